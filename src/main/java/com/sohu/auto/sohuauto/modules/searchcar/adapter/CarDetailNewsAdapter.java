/*
 * Lists news items for a car in a RecyclerView, with an optional trailing progress footer.
 * getItemViewType picks one of three row kinds: with picture, without picture, or footer.
 * onCreateViewHolder inflates a matching layout, and onBindViewHolder fills it from the list. Each
 * news holder records the position it was bound to, so a tap reports that list index to the
 * registered OnItemClickListener. showFooter switches the extra footer row on or off and redraws
 * the whole list.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarNews;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CarDetailNewsAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final int ITEM_NORMAL_PIC = 0;
    private final int ITEM_NORMAL_NO_PIC = 1;
    private final int ITEM_FOOTER = 2;

    private List<CarNews> mNewsList;
    private OnItemClickListener mListener;

    /**
     * When true, getItemCount reports one row more than the list holds, and that last row is the
     * progress footer.
     */
    private boolean isShowFooter = true;

    /**
     * The given list is kept by reference, not copied, and a null list is replaced by an empty
     * one. Every other method can therefore call size() and get() without a null check.
     */
    public CarDetailNewsAdapter(List<CarNews> newsList) {
        this.mNewsList = newsList;
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder;
        switch (position) {
            case ITEM_NORMAL_PIC: {
                viewHolder = new ItemPicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_news_pic_car_detail, viewGroup, false));
            }
            break;
            case ITEM_NORMAL_NO_PIC: {
                viewHolder = new ItemNoPicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_news_no_pic_detail, viewGroup, false));
            }
            break;
            case ITEM_FOOTER: {
                viewHolder = new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_base_progress, viewGroup, false));
            }
            break;
            default: {
                viewHolder = new ItemNoPicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_news_no_pic_detail, viewGroup, false));
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemPicViewHolder itemPicViewHolder;
        ItemNoPicViewHolder itemNoPicViewHolder;
        FooterViewHolder footerViewHolder;
        // Dispatches on the holder's own type, so every cast below matches the holder created for
        // that type.
        switch (holder.getItemViewType()) {
            case ITEM_NORMAL_PIC: {
                itemPicViewHolder = (ItemPicViewHolder) holder;
                ImageLoaderUtils.loadImage(mNewsList.get(position).picUrl, itemPicViewHolder.ivPic);
                itemPicViewHolder.tvTitle.setText(mNewsList.get(position).title);
                // A blank or null media name is shown as the author_no_name string.
                itemPicViewHolder.tvAuthor.setText(TextUtils.isEmpty(mNewsList.get(position).media) ?
                        holder.itemView.getContext().getString(R.string.author_no_name) : mNewsList.get(position).media);
                itemPicViewHolder.tvReply.setText("" + mNewsList.get(position).comments);
                // Stored so the holder's onClick can report the list index without asking the
                // adapter.
                itemPicViewHolder.position = position;
            }
            break;
            case ITEM_NORMAL_NO_PIC: {
                itemNoPicViewHolder = (ItemNoPicViewHolder) holder;
                itemNoPicViewHolder.tvTitle.setText(mNewsList.get(position).title);
                itemNoPicViewHolder.tvAuthor.setText(TextUtils.isEmpty(mNewsList.get(position).media) ?
                        holder.itemView.getContext().getString(R.string.author_no_name) : mNewsList.get(position).media);
                itemNoPicViewHolder.tvReply.setText("" + mNewsList.get(position).comments);
                itemNoPicViewHolder.position = position;
            }
            break;
            case ITEM_FOOTER: {
                footerViewHolder = (FooterViewHolder) holder;
                // The footer has no data to bind; it only keeps its progress bar spinning.
                footerViewHolder.progressBar.setIndeterminate(true);
            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_NORMAL_NO_PIC;
        if (position < mNewsList.size()) {
            if (TextUtils.isEmpty(mNewsList.get(position).picUrl)) {
                type = ITEM_NORMAL_NO_PIC;
            } else {
                LogUtil.d(CarDetailNewsAdapter.class.getSimpleName(), mNewsList.get(position).picUrl);
                type = ITEM_NORMAL_PIC;
            }
        } else {
            type = ITEM_FOOTER;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Example: 10 news items give 11 rows with the footer shown, or 10 with it hidden.
        return isShowFooter ? mNewsList.size() + 1 : mNewsList.size();
    }

    /**
     * Redraws every row, because the row count changes by one.
     */
    public void showFooter(boolean show) {
        isShowFooter = show;
        notifyDataSetChanged();
    }

    private class ItemPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivPic;
        private TextView tvTitle;
        private TextView tvAuthor;
        private TextView tvReply;
        private int position;

        public ItemPicViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.imageview_news);
            tvTitle = (TextView) itemView.findViewById(R.id.textview_news_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.textview_news_author);
            tvReply = (TextView) itemView.findViewById(R.id.textview_news_reply);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped silently until a listener is set. The position passed is the list
            // index saved in onBindViewHolder.
            if (mListener != null) {
                mListener.onItemClicked(position);
            }
        }
    }

    private class ItemNoPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvAuthor;
        private TextView tvReply;
        private int position;

        public ItemNoPicViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.textview_news_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.textview_news_author);
            tvReply = (TextView) itemView.findViewById(R.id.textview_news_reply);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClicked(position);
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Receives the list index of the tapped news row; footer taps are never reported.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
