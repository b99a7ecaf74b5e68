/*
 * Turns a list of PromotionInfo items into recycler rows, each showing a picture, a title and a
 * start-to-end date range. onCreateViewHolder inflates one row layout per holder, and the base
 * adapter then hands each holder an item through setData. setData fills the views and makes a row
 * click open the item's URL and title in the simple web page route.
 */
package com.sohu.auto.me.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.PromotionInfo;

public class PromotionAdapter extends SHBaseAdapter<PromotionInfo> {

    /**
     * The context passed in at construction; it is used only for image loading, while inflation
     * uses the parent's context.
     */
    private Context mContext;

    public PromotionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<PromotionInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler view attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_promotion, parent, false);
        return new PromotionViewHolder(view);
    }

    private class PromotionViewHolder extends BaseViewHolder<PromotionInfo> {

        private ImageView ivPic;
        private TextView tvTitle;
        private TextView tvTime;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_promotion_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_promotion_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_promotion_time);
        }

        @Override
        public void setData(PromotionInfo feed, int position) {
            // The listener is set again on every bind, so a recycled row replaces the previous
            // item's listener and always opens the item it currently shows.
            itemView.setOnClickListener(v -> RouterManager.getInstance().createUri("/web/simple")
                    .addParams("url", feed.getUrl()).addParams("title", feed.getTitle()).buildByUri());
            // The bundled placeholder is shown until the picture URL has loaded.
            ImageLoadUtils.loadOriginal(mContext, R.mipmap.img_place_holder_style_1, feed.getPicUrl(), ivPic);
            tvTitle.setText(feed.getTitle());
            // Builds two yyyy-MM-dd dates joined by " 至 ", the start date first and the end date
            // second.
            String combinationTime = TimeUtils.formatDate(feed.getStartTime(), "yyyy-MM-dd") + " 至 " + TimeUtils.formatDate(feed.getEndTime(), "yyyy-MM-dd");
            tvTime.setText(combinationTime);

        }
    }
}
