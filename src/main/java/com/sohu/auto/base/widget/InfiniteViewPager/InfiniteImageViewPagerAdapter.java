/*
 * Builds the image pages for the looping pager: each real item becomes an ImageView whose picture
 * is loaded from a URL, and an empty data set gets one placeholder image. The base adapter calls
 * createItemView with a position already mapped to a real list index, and that index is used to
 * read mImageUrlList.
 */
package com.sohu.auto.base.widget.InfiniteViewPager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * InfiniteViewPager图片适配器
 */
public class InfiniteImageViewPagerAdapter extends InfiniteViewPagerAdapter<String> {

    private List<String> mImageUrlList = null;

    public InfiniteImageViewPagerAdapter(List<String> dataList, boolean enableClickListener) {
        super(dataList, enableClickListener);
        setImageUrlList(dataList);
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(R.mipmap.img_place_holder_style_1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.loadFitCenter(container.getContext(), R.mipmap.img_place_holder_style_1, mImageUrlList.get(position), imageView);
        return imageView;
    }

    /**
     * Replaces only the URL list that createItemView reads; the page count still comes from the
     * list given to the constructor. A null list becomes an empty one.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.mImageUrlList = imageUrlList;
        if (this.mImageUrlList == null) {
            this.mImageUrlList = new ArrayList<>();
        }
    }

}
