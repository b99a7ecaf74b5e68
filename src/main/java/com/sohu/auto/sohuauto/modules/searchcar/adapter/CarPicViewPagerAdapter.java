package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager over a window of the album's pictures. picCount is the album total set by setPicCount and
 * compared against each picture's Index.
 */
public class CarPicViewPagerAdapter extends PagerAdapter{
    private Context mContext;
    private int picCount;
    DisplayImageOptions option;
    public CarPicViewPagerAdapter(Context context, ArrayList<CarPic> mList) {
        mContext = context;
        picList = mList;
        initImageLoaderOption();
    }
    private ArrayList<CarPic> picList;
    @Override
    public int getCount() {
        return picList.size();
    }
    public void setPicCount(int count){
        this.picCount = count;
    }
    /**
     * RGB_565 uses half the memory per pixel of ARGB_8888. IN_SAMPLE_INT decodes downscaled by a
     * whole-number factor.
     */
    private void initImageLoaderOption() {
        option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_img_default_small) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_img_default_small) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_img_default_small) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }
    public void setList(ArrayList<CarPic> mList){
        this.picList = mList;
        notifyDataSetChanged();
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    PhotoView imageView;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The field is overwritten on every call. destroyItem removes the page object it is given,
        // not this field.
        imageView = new PhotoView(mContext);
        PicLoaderUtils.LoadImageByUrl(picList.get(position).PicUrl,imageView);
        container.addView(imageView);
        // Index is compared with 1 and picCount, so it is the 1-based place in the whole album. It
        // is also set as the page's tag.
        int positionInAll = (int) picList.get(position).Index;
        imageView.setTag(picList.get(position).Index);
        // ask for more pictures at either end of the loaded page, unless it is the very first or last picture
        if(!(positionInAll == 1 || positionInAll ==picCount) ) {
            if (position == 0 && onNeedMorePicListener != null)
                onNeedMorePicListener.onNeedMorePic(0);
            else if (position == picList.size() - 1&& onNeedMorePicListener != null)
                onNeedMorePicListener.onNeedMorePic(1);
        }
        return  imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned, whatever the current list holds.
        container.removeView((View) object);
    }
    OnNeedMorePicListener onNeedMorePicListener;
    public void setOnNeedMorePicListener(OnNeedMorePicListener listener){
        this.onNeedMorePicListener = listener;
    }
    public interface OnNeedMorePicListener{
        /**
         *
         * @param i 0 前面   1 后面
         */
         void onNeedMorePic(int i);
    }
}
