/*
 * Lists News items in a RecyclerView using two row layouts, chosen by each item's getType(): type
 * 0 gets the simple one-picture row and any other type gets the picture row. Data arrives through
 * setDataSource, which replaces the list and redraws every row; until then getItemCount reports
 * zero. Both binders fill the title, favorite count and display time, hide the author and load the
 * image with Glide. A tap wraps the News with Parceler into a Bundle and starts NewsActivity for
 * type 0 rows or AtlasActivity for the others. A long press goes to an optional listener with the
 * view and the current adapter position.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.NewsActivity;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import java.util.List;

import org.parceler.Parcels;

public class CollectionContentAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; type 0 news maps to SectionNewsONE and every other type to SectionNewsTWO.
     */
    public static final int SectionNewsONE = 0;
    public static final int SectionNewsTWO = 1;
    private Context mContext;
    private List<News> mNews;

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Pixel sizes for 150 dp by 100 dp, worked out once in the constructor and passed to Glide's
     * override for simple-row images.
     */
    private int mSimpleWidth;
    private int mSimpleHeight;

    public CollectionContentAdapter(Context context) {
        this.mContext = context;
        this.mSimpleWidth = ToolUtils.dip2px(mContext, 150);
        this.mSimpleHeight = ToolUtils.dip2px(mContext, 100);
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged, so every visible row is
     * rebound from the new data.
     */
    public void setDataSource(List<News> lstNews) {
        this.mNews = lstNews;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case SectionNewsONE:
                viewHolder = new SectionNewsOneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_style_1_simple, parent, false));
                break;
            case SectionNewsTWO:
            // Any view type other than SectionNewsONE falls through to the picture-row holder, so
            // onCreateViewHolder always returns a holder.
            default:
                viewHolder = new SectionNewsTwoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_style_4_pics, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case SectionNewsONE:
                bindSectionNewsOne((SectionNewsOneViewHolder) holder, position);
                break;
            case SectionNewsTWO:
                bindSectionNewsTwo((SectionNewsTwoViewHolder) holder, position);
                break;
            // getItemViewType only returns the two codes above, so nothing is bound in this
            // branch.
            default:
                break;
        }
    }


    private void bindSectionNewsOne(SectionNewsOneViewHolder holder, int position) {
        holder.tvTitle.setText(mNews.get(position).getTitle());
        holder.tvAuthor.setVisibility(View.GONE);
        // The count is joined with an empty string to pass a String; TextView.setText(int) would
        // treat a bare int as a resource id.
        holder.tvCount.setText(mNews.get(position).getFavoriteCount() + "");
        holder.tvTime.setText(ToolUtils.getNewsShowTime(mNews.get(position).getPublishedAt()));
        // override decodes the image at the fixed 150x100 dp size, and the style-1 placeholder
        // shows until loading ends.
        Glide.with(mContext).load(mNews.get(position).getImage()).centerCrop()
                .override(mSimpleWidth, mSimpleHeight).placeholder(R.mipmap.img_place_holder_style_1).into(holder.ivPicture);
        holder.rlContent.setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                // The position is read when pressed, so a row that has moved since binding reports
                // its current index.
                int pos = holder.getAdapterPosition();
                onItemLongClickListener.onItemLongClick(view, pos);
            }
            // True only when a listener exists, which consumes the long press and stops the click
            // from also firing; otherwise the press is left to the default handling.
            return onItemLongClickListener != null;
        });

        holder.rlContent.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            Intent toNewsActivity = new Intent(mContext, NewsActivity.class);
            Bundle bundle = new Bundle();
            // Parcels.wrap turns the News into a Parcelable so it can travel in the Bundle under
            // "news"; the Bundle itself goes under the "news_bundle" extra.
            bundle.putParcelable("news", Parcels.wrap(mNews.get(pos)));
            toNewsActivity.putExtra("news_bundle", bundle);
            mContext.startActivity(toNewsActivity);
        });
    }


    private void bindSectionNewsTwo(SectionNewsTwoViewHolder holder, int position) {

        holder.tvTitle.setText(mNews.get(position).getTitle());
        holder.tvAuthor.setVisibility(View.GONE);
        holder.tvCount.setText(mNews.get(position).getFavoriteCount() + "");
        holder.tvTime.setText(ToolUtils.getNewsShowTime(mNews.get(position).getPublishedAt()));
        // Unlike style-1 rows, no override is given, so Glide sizes the image to the ImageView,
        // with the style-4 placeholder shown while loading.
        Glide.with(mContext).load(mNews.get(position).getImage()).centerCrop()
                .placeholder(R.mipmap.img_place_holder_style_4).into(holder.ivPicture);

        holder.rlContent.setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                int pos = holder.getAdapterPosition();
                onItemLongClickListener.onItemLongClick(view, pos);
            }
            return onItemLongClickListener != null;
        });

        holder.rlContent.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            Intent toAtlasActivity = new Intent(mContext, AtlasActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("news", Parcels.wrap(mNews.get(pos)));
            // Same "news" key inside the Bundle, but the Bundle goes under "atlas_bundle" for
            // AtlasActivity.
            toAtlasActivity.putExtra("atlas_bundle", bundle);
            mContext.startActivity(toAtlasActivity);
        });
    }

    @Override
    public int getItemCount() {
        // Gives 0 when setDataSource has not been called or was given null, so onBindViewHolder
        // and getItemViewType are not reached without data.
        return mNews != null && mNews.size() != 0 ? mNews.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A type 0 item gets SectionNewsONE; any other value, such as 3, gets SectionNewsTWO.
        switch (mNews.get(position).getType()) {
            case 0:
                return SectionNewsONE;
            default:
                return SectionNewsTWO;
        }
    }


    /**
     * The caller gets only the view and adapter position and looks up the News in its own list.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(final View view, final int position);
    }

    /**
     * Holds the views of the style-1 simple layout; rlContent is the area that takes taps and long
     * presses.
     */
    class SectionNewsOneViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlContent;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvCount;
        TextView tvTime;
        ImageView ivPicture;

        public SectionNewsOneViewHolder(View itemView) {
            super(itemView);

            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_1_content);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_style_1_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_1_author);
            tvCount = (TextView) itemView.findViewById(R.id.tv_news_style_1_favorite);
            tvTime = (TextView) itemView.findViewById(R.id.tv_news_style_1_time);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_news_style_1_pic);
        }
    }


    /**
     * Holds the views of the style-4 picture layout, with the same roles as the style-1 holder but
     * different view ids.
     */
    class SectionNewsTwoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlContent;
        TextView tvTitle;
        ImageView ivPicture;
        TextView tvAuthor;
        TextView tvCount;
        TextView tvTime;

        public SectionNewsTwoViewHolder(View itemView) {
            super(itemView);

            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_4_content);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_style_4_title);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_news_style_4_pic);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_4_author);
            tvCount = (TextView) itemView.findViewById(R.id.tv_news_style_4_favorite_count);
            tvTime = (TextView) itemView.findViewById(R.id.tv_news_style_4_time);
        }
    }
}
