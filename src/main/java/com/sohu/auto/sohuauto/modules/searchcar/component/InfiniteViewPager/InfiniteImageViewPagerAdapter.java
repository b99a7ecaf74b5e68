/*
 * Supplies image pages to the looping pager: with no data it shows a single default placeholder
 * image, otherwise each page is a center-cropped ImageView whose picture is loaded from the URL at
 * the page's data index. The parent adapter maps pager positions to data indices and decides which
 * of the two factory methods runs, so this class only builds views.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager
 */
public class InfiniteImageViewPagerAdapter extends InfiniteViewPagerAdapter<String> {
    private List<String> mImageUrlList;
    private DisplayImageOptions option;

    public InfiniteImageViewPagerAdapter(List<String> dataList, boolean isClickListenerEnable) {
        super(dataList, isClickListenerEnable);
        initImageLoaderOption();
        // The same list is handed to the parent, which counts pages and maps positions from it, so
        // the indices it passes to createItemView line up with these URLs.
        setImageUrlList(dataList);
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        ImageView imageView = new ImageView(container.getContext());
        // Used only when the parent maps a position to -1, which happens when the data list is
        // empty.
        imageView.setImageResource(R.drawable.ic_img_default_small);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position is already the data index from toRealPosition (0 to size-1), not the raw pager
        // position.
        PicLoaderUtils.LoadImageByUrl(
            mImageUrlList.get(position),
            imageView
        );
        return imageView;
    }

    private void initImageLoaderOption() {
        option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_img_default_small)
                .showImageForEmptyUri(R.drawable.ic_img_default_small)
                .showImageOnFail(R.drawable.ic_img_default_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    public void setImageUrlList(List<String> mImageUrlList) {
        // A null argument is replaced by an empty list, so the field is never null afterwards.
        this.mImageUrlList = mImageUrlList;

        //处理空list
        if (this.mImageUrlList == null)
            this.mImageUrlList = new ArrayList<>();
    }
}
