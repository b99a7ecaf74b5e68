/*
 * Builds banner pages for a ViewPager from a list of Banner entries, each either a news item or an
 * activity, chosen by banner.type. Each page loads its cover with Glide, center-cropped over a
 * placeholder, and forwards cover clicks to the registered OnBannerClickListener through the
 * method that matches its type. A null list counts as zero pages.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.BannerActivity;
import com.sohu.auto.sohuauto.entities.news.News;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private List<Banner> mBanners;
    private Context mContext;

    public BannerAdapter(Context context, List<Banner> banners) {
        mContext = context;
        mBanners = banners;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mBanners == null ? 0 : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = mInflater.inflate(R.layout.banner_news_old_item, null);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_banner_news_pic);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_banner_news_title);
        final Banner banner = mBanners.get(position);
        // Type 1 reads banner.activity and type 0 reads banner.news. Any other value leaves the
        // inflated page with no image load, no title change and no click handler.
        switch (banner.type) {
            // activity banner
            case 1:
                final BannerActivity bannerActivity = banner.activity;
                // Using the application context means Glide does not tie this request to an
                // activity's lifecycle.
                Glide.with(mContext.getApplicationContext())
                        .load(bannerActivity.getImage())
                        .placeholder(R.mipmap.img_place_holder_banner)
                        .centerCrop()
                        .into(ivCover);
                // Activity banners carry no title, so the title text is set empty.
                tvTitle.setText("");

                ivCover.setOnClickListener(v -> {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onClickBannerActivity(bannerActivity);
                    }
                });

                break;
            // news banner
            case 0:
                final News news = banner.news;
                Glide.with(mContext.getApplicationContext())
                        .load(news.getImage())
                        .placeholder(R.mipmap.img_place_holder_banner)
                        .centerCrop()
                        .into(ivCover);
                tvTitle.setText(news.getTitle());

                ivCover.setOnClickListener(v -> {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onClickBannerNews(ivCover, news);
                    }
                });


                break;
        }

        // The view that is added is also returned, since isViewFromObject compares the page with
        // the key by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The click lambdas read this field when a click happens, so a listener set after the pages
     * were built still receives the clicks.
     */
    private OnBannerClickListener onBannerClickListener;

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    public interface OnBannerClickListener {
        void onClickBannerNews(View view, News news);

        void onClickBannerActivity(BannerActivity bannerActivity);
    }
}
