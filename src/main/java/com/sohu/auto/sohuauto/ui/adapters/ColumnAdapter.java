/*
 * Binds NewsColumn entries to tiles. Each tile shows a Glide-loaded, tinted icon and the column
 * name, and a tap logs an analytics event and opens ColumnActivity. Margins depend on a tile's
 * position, so only the first and last tiles get the wider 15dp outer edge.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.ui.activities.ColumnActivity;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter {

    private List<NewsColumn> mNewsColumns;
    private Context mContext;
    private LayoutInflater mInflater;
    int marginPx = 0;
    int marginPxCenter = 0;
    private int mWidth;

    public ColumnAdapter(Context context, List<NewsColumn> newsColumns) {
        this.mContext = context;
        this.mNewsColumns = newsColumns;
        mInflater = LayoutInflater.from(context);
        // Converted once here and reused on every bind: 10dp between tiles, 15dp at the outer
        // edges and bottom, and 100dp as the icon load size.
        marginPxCenter = ToolUtils.dip2px(context, 10);
        marginPx = ToolUtils.dip2px(context, 15);
        mWidth = ToolUtils.dip2px(context, 100);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the tile takes no layout parameters from the RecyclerView at
        // this point.
        return new SectionViewHolder(mInflater.inflate(R.layout.item_news_section, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        final NewsColumn newsColumn = mNewsColumns.get(position);
        //  加载图片
        Glide.with(mContext).load(newsColumn.getIcon())
                .placeholder(R.mipmap.img_place_holder_column)
                .centerCrop()
                .override(mWidth, mWidth)
                .error(R.mipmap.img_place_holder_column)
                .into(sectionViewHolder.ivSectionImage);
        //设置蒙层
        sectionViewHolder.ivSectionImage.setColorFilter(ContextCompat.getColor(mContext,
                R.color.home_fragment_column_filter));
        sectionViewHolder.tvSectionTitle.setText(newsColumn.getName());
        sectionViewHolder.rlSection.setOnClickListener((View view) -> {
            MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Home_Columns");
            Intent intent = new Intent(mContext, ColumnActivity.class);
            Bundle bundle = new Bundle();
            // ColumnActivity gets the id under column_id inside a bundle stored as the
            // column_bundle extra.
            bundle.putInt("column_id", newsColumn.getId());
            intent.putExtra("column_bundle", bundle);
            mContext.startActivity(intent);
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                sectionViewHolder.rlSection.getLayoutParams();
        // With three columns: item 0 gets left 15dp, item 1 gets left 10dp, and item 2 gets left
        // 10dp and right 15dp; every tile has a 15dp bottom. A single column takes the first
        // branch, so it has no right margin.
        if (position == 0) {
            layoutParams.setMargins(marginPx, 0, 0, marginPx);
        } else if (position == mNewsColumns.size() - 1) {
            layoutParams.setMargins(marginPxCenter, 0, marginPx, marginPx);
        } else {
            layoutParams.setMargins(marginPxCenter, 0, 0, marginPx);
        }
        sectionViewHolder.rlSection.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return mNewsColumns.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSectionImage;
        TextView tvSectionTitle;
        RelativeLayout rlSection;

        public SectionViewHolder(View itemView) {
            super(itemView);
            rlSection = (RelativeLayout) itemView.findViewById(R.id.rl_news_section);
            ivSectionImage = (ImageView) itemView.findViewById(R.id.iv_news_section_image);
            tvSectionTitle = (TextView) itemView.findViewById(R.id.tv_news_section_title);
        }
    }
}
