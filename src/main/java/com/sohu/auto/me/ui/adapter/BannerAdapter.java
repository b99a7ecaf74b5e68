/*
 * Pages through a list of banners, one cropped image per page; tapping a page opens its link and
 * title on the simple web route. The adapter keeps its own list, which setData replaces as a
 * whole.
 */
package com.sohu.auto.me.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.BannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotion banner: one picture per page; a click opens its link in a web page.
 */
public class BannerAdapter extends PagerAdapter {

    private final List<BannerModel> mBanners = new ArrayList<>();

    /**
     * Copies the given items, so later changes to the caller's list do not reach the pager; null
     * leaves no pages.
     */
    public void setData(List<BannerModel> banners) {
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, the one returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerModel banner = mBanners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.loadOriginal(container.getContext(), R.mipmap.img_place_holder_style_1, banner.picUrl, imageView);
        // The listener captures the banner at this position when the page is built.
        imageView.setOnClickListener(v -> RouterManager.getInstance().createUri("/web/simple")
                .addParams("url", banner.url)
                .addParams("title", banner.title)
                .buildByUri());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
