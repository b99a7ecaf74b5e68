/*
 * Pages through car pictures in a ViewPager, one zoomable PhotoView per page, loading each URL
 * through ImageLoaderUtils with one shared set of display options. Each page view is tagged with
 * its picture's Index, so destroyItem can find it again and remove it from the container.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class FullPicNormalAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Holds only the page view created most recently.
     */
    private PhotoView imageView;
    private ArrayList<CarPic> picList;
    private int picCount;
    private DisplayImageOptions option;


    public FullPicNormalAdapter(Context context, ArrayList<CarPic> mList) {
        this.mContext = context;
        this.picList = mList;
        // The options are built once and reused for every page: one placeholder for loading, empty
        // URI and failure, memory and disk caching, the view cleared before each load, RGB_565 to
        // halve bitmap memory, and integer subsampling on decode.
        initImageLoaderOption();

    }

    /**
     * 初始化displayOption
     */
    private void initImageLoaderOption() {
        // ImageLoader显示图片使用的option
        option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_img_default_small)
                .showImageForEmptyUri(R.drawable.ic_img_default_small)
                .showImageOnFail(R.drawable.ic_img_default_small)
                .cacheInMemory(true).cacheOnDisk(true)// 设置是否加载缓存中的图片
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    public void setList(ArrayList<CarPic> mList) {
        this.picList = mList;
        // Notifying makes the pager query getCount again for the new list.
        this.notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Creates a new PhotoView for every page; page views are never reused.
        imageView = new PhotoView(mContext);
        ImageLoaderUtils.loadImage(picList.get(position).PicUrl, imageView, option);
        container.addView(imageView);
        imageView.setTag(Long.valueOf(picList.get(position).Index));
        return imageView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the page by the Index tag set in instantiateItem, so picList must still hold an
        // entry at this position.
        container.removeView(container.findViewWithTag(picList
                .get(position).Index));
    }

}
