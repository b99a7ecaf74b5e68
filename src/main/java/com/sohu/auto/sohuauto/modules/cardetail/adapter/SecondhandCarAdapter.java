/*
 * Lists second-hand cars in a RecyclerView, with a progress row appended after the last car while
 * isShowFooter is true. getItemCount and getItemViewType both read that flag, so toggling it
 * through showFooter moves where the footer sits. Each row trims brand and model out of the
 * listing title, then adds seller tags that are built lazily on the first onCreateViewHolder call
 * and shared by all rows. Taps are reported as the car's list index through an optional
 * OnItemClickListener.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCar;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车Fragment适配器
 *
 */
public class SecondhandCarAdapter extends RecyclerView.Adapter {

    /**
     * Defaults to true, so a new adapter reports one extra item even when the list is empty.
     */
    private boolean isShowFooter = true;//是否显示底部加载更多的进度条
    // 声明两个itemType的常量
    private final int TYPE_NORMAL = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Built once and shared by every row; created in onCreateViewHolder because they need a
     * Context, which comes from the parent.
     */
    private SpannableString tagIndividual, tagBusiness, tagCertification;

    private List<SecondhandCar> mContentList;

    private OnItemClickListener mListener;

    /**
     * The given list is held by reference; null is replaced by an empty list so size() and get()
     * can always be called.
     */
    public SecondhandCarAdapter(List<SecondhandCar> secondhandCarList) {
        mContentList = secondhandCarList;
        if (mContentList == null) {
            mContentList = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tag is created only while still null, so later holder creations reuse the first
        // ones; all three use the same dimension resource and differ only in text and style.
        if (tagIndividual == null) {
            tagIndividual = TagUtils.createTag(parent.getContext(), "个人", (int) parent.getContext().getResources().getDimension(R.dimen.listitem_view_distance),
                    R.style.tag_red);
        }
        if (tagBusiness == null) {
            tagBusiness = TagUtils.createTag(parent.getContext(), "商家", (int) parent.getContext().getResources().getDimension(R.dimen.listitem_view_distance),
                    R.style.tag_blue);
        }
        if (tagCertification == null) {
            tagCertification = TagUtils.createTag(parent.getContext(), "认证", (int) parent.getContext().getResources().getDimension(R.dimen.listitem_view_distance),
                    R.style.tag_blue);
        }
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_NORMAL:
                holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_secondhand_car_fragment, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_base_progress, parent, false));
                break;
            default:
                holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_secondhand_car_fragment, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's type rather than the position, so the footer holder is skipped and
        // never cast to ViewHolder.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SecondhandCar secondhandCar = mContentList.get(position);
            // Stored so that a click on this row reports the index it was last bound to.
            viewHolder.position = position;
            String title = secondhandCar.title;
            // Strips every occurrence of brand, then of model, then one leading dash: title
            // "Foo-Bar 1.6L" with brand "Foo" and model "Bar" becomes "-Bar 1.6L", then "- 1.6L",
            // then " 1.6L". The length check guards a title emptied by the removals.
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(secondhandCar.brand))
                    title = title.replace(secondhandCar.brand, "");
                if (!TextUtils.isEmpty(secondhandCar.model))
                    title = title.replace(secondhandCar.model, "");
                if (title.length() > 0 && title.charAt(0) == '-')
                    title = title.substring(1, title.length());
            }
            // An empty or null title skips trimming and is passed to unescapeHtml as is.
            viewHolder.title.setText(StringUtils.unescapeHtml(title));
            viewHolder.time.setText(secondhandCar.createDate);
            viewHolder.info.setText(String.format("%s/%s万公里", secondhandCar.dateYear, secondhandCar.mileage));
            viewHolder.price.setText(String.format("%s万", secondhandCar.price));
            // car_type 1 adds the individual tag, 2 the business tag, 3 business then
            // certification, and any other value adds none; this runs after setText so it acts on
            // this row's new title.
            switch (secondhandCar.car_type) {
                case 1:
                    TagUtils.addTag(viewHolder.title, tagIndividual);
                    break;
                case 2:
                    TagUtils.addTag(viewHolder.title, tagBusiness);
                    break;
                case 3:
                    TagUtils.addTag(viewHolder.title, tagBusiness);
                    TagUtils.addTag(viewHolder.title, tagCertification);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (!isShowFooter) {
            return TYPE_NORMAL;
        }
        // With the footer on, only the last position is the footer: 5 cars give 6 items and
        // position 5 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return isShowFooter ? mContentList.size() + 1 : mContentList.size();
    }

    /**
     * Only sets the flag and requests no redraw; the count and the last item's type change from
     * the next query on.
     */
    public void showFooter(boolean isShow) {
        this.isShowFooter = isShow;
    }

    public boolean isFooterShow() {
        return isShowFooter;
    }

    public interface OnItemClickListener {
        void onItemClicked(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, time, info, price;

        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.textview_listitem_secondhand_car_fragment_title);
            info = (TextView) itemView.findViewById(R.id.textview_listitem_secondhand_car_fragment_info);
            time = (TextView) itemView.findViewById(R.id.textview_listitem_secondhand_car_fragment_time);
            price = (TextView) itemView.findViewById(R.id.textview_listitem_secondhand_car_fragment_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (mListener != null) {
                mListener.onItemClicked(position);
            }
        }
    }

    /**
     * ui显示 上拉加载更多
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
