/*
 * Shows a swipeable gallery of car pictures, one PhotoView page per CarPic, and uses a no-data
 * layout for entries whose id is -3. setList swaps in a new list and triggers a refresh, during
 * which getItemPosition forces the pages tagged 0 or 1 to be rebuilt. Each page is tagged with its
 * position so that destroyItem can find it again and remove it. Instantiating the first or last
 * picture page notifies the need-more listener, and tapping a photo notifies the visible-click
 * listener.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarPic;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CarPicViewPagerAdapter extends PagerAdapter {
    private ArrayList<CarPic> picList = new ArrayList<CarPic>();
    private Context mContext;

    public CarPicViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    /**
     * 如果设置为 PagerAdapter.POSITION_NONE，每次调用notifyDataSetChanged()方法都会去调用 destroyItem 和
     * instantiateItem 方法来刷新整个界面。该方面可以保证整个界面的重绘更新，但可能会影响性能 <br>
     * <br>
     * 如果设置为 PagerAdapter.POSITION_UNCHANGED，不会执行任何操作，所视图也不会被更新
     * <br>
     * <br>
     * 当页面重绘的时候，存在视图，那么就不会调用destroyItem 和 instantiateItem 方法
     */
    @Override
    public int getItemPosition(Object object) {
        // The Integer casts rely on the tag that instantiateItem sets to the page position on
        // every page it creates.
        View view = (View) object;
        // Only the pages at positions 0 and 1 are recreated on notifyDataSetChanged, and every
        // other page keeps its existing view.
        if (((Integer) view.getTag()) == 0 || ((Integer) view.getTag()) == 1) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * The given list is stored by reference, so getCount and getItem read it directly after the
     * refresh.
     */
    public void setList(ArrayList<CarPic> mList) {
        this.picList = mList;
        notifyDataSetChanged();
    }

    public CarPic getItem(int position) {
        // Returns null when the list is null or position is past its end, for example position 5
        // on a 5-item list.
        if (picList != null && picList.size() > position) {
            return picList.get(position);
        } else {
            return null;
        }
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
    OnVisibleClickListener mClickListener;

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new PhotoView is assigned to the field on every call, including for placeholder pages
        // that return the inflated layout instead.
        imageView = new PhotoView(mContext);
        // id -3 marks the placeholder page without picture data
        if (getItem(position).id == -3L) {
            // Placeholder pages return early, so they get no picture load, no need-more callback
            // and no tap listener.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.car_pic_nodata, null);
            container.addView(layout);
            layout.setTag(position);
            return layout;
        }
        ImageLoadUtils.loadFitCenter(mContext, R.mipmap.image_place_holder_black, getItem(position).origin, imageView);
        container.addView(imageView);
        imageView.setTag(position);
        // The last-page check runs first, so with a one-item list position 0 reports 256 and never
        // 257.
        if (position == picList.size() - 1 && onNeedMorePicListener != null) {
            onNeedMorePicListener.onNeedMorePic(256);
        } else if (position == 0 && onNeedMorePicListener != null) {
            onNeedMorePicListener.onNeedMorePic(257);
        }
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                mClickListener.onVisibleClick();

            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by its position tag instead of through object, so it depends on
        // the tag set in instantiateItem.
        View view = container.findViewWithTag(position);
        container.removeView(view);
    }

    OnNeedMorePicListener onNeedMorePicListener;

    public void setOnNeedMorePicListener(OnNeedMorePicListener onNeedMorePicListener) {
        this.onNeedMorePicListener = onNeedMorePicListener;
    }

    public interface OnNeedMorePicListener {
        public void onNeedMorePic(int type);
    }

    public interface OnVisibleClickListener {
        public void onVisibleClick();
    }

    public void setOnVisbleClickListener(OnVisibleClickListener listener) {
        this.mClickListener = listener;
    }

}
