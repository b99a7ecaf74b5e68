/*
 * Shows a swipeable gallery of zoomable images from a list of paths. Each page is loaded by Glide
 * behind a placeholder. A failed load shows an error panel and shrinks the image to a 100dp square
 * error icon, while a successful one sizes it to the screen width. Because getItemPosition always
 * answers POSITION_NONE, a tap on a failed page calls notifyDataSetChanged, the pager rebuilds its
 * live pages and the load is retried. A tap on a loaded page goes to the registered click
 * listener.
 */
package com.sohu.auto.news.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.news.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class AtlasAdapter extends PagerAdapter {

    private List<String> mImagePaths;
    private LayoutInflater mInflater;
    private ViewGroup.LayoutParams mParams;
    private int mWidth;
    private int mErrorWidth;
    private boolean isLoadError = false;
    private Activity mContext;

    /**
     * The screen width in pixels comes from the activity window's display metrics and sizes every
     * loaded image. The error icon size is fixed at 100dp.
     */
    public AtlasAdapter(Activity context, List<String> imagePaths) {
        mImagePaths = imagePaths;
        mContext = context;
        mInflater = LayoutInflater.from(context);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mErrorWidth = DeviceInfo.dip2px(context, 100);
    }

    public void updateImages(List<String> imagePaths) {
        // Appends to the same list passed to the constructor, so the caller's list grows too.
        mImagePaths.addAll(imagePaths);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all live
        // pages. The retry on tap depends on this.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and is attached to the container at the end of
        // this method.
        View view = mInflater.inflate(R.layout.item_atlas, null);
        RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_atlas_item_content);
        final PhotoView ivAtlasImage = (PhotoView) view.findViewById(R.id.iv_atlas_item);
        final LinearLayout llAtlasError = (LinearLayout) view.findViewById(R.id.ll_atlas_item_error);
        // Each page resizes its own LayoutParams instance and keeps its own load state.
        if (mParams == null)
            mParams = ivAtlasImage.getLayoutParams();
        // This is the image view's own LayoutParams object. The Glide listener below resizes it
        // and reapplies it.
        final ViewGroup.LayoutParams params = ivAtlasImage.getLayoutParams();
        // A one-element array lets the Glide listener and both click handlers share a per-page
        // failure flag. Taps read only this flag, not the adapter-wide field.
        final boolean[] pageLoadError = {false};
        ivAtlasImage.setMaxWidth(mWidth);
        // The image is capped at twice the screen width in height.
        ivAtlasImage.setMaxHeight(mWidth * 2);
        Glide.with(mContext)
                .load(mImagePaths.get(position))
                .placeholder(R.mipmap.img_place_holder_atlas)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        LogUtils.i(AtlasAdapter.class, "onException()");
                        isLoadError = true;
                        pageLoadError[0] = true;
                        llAtlasError.setVisibility(View.VISIBLE);
                        params.width = mErrorWidth;
                        params.height = mErrorWidth;
                        ivAtlasImage.setLayoutParams(params);
                        SVGDrawableUtils.setImage(ivAtlasImage, R.drawable.v_atlas_load_error);
                        // Returning true marks the failure as handled, so Glide does not put its
                        // own error drawable over the icon set here.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        isLoadError = false;
                        pageLoadError[0] = false;
                        llAtlasError.setVisibility(View.GONE);
                        params.width = mWidth;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        ivAtlasImage.setLayoutParams(params);
                        // Returning false lets Glide set the loaded drawable into the view as
                        // usual.
                        return false;
                    }
                })
                .into(ivAtlasImage);
        ivAtlasImage.setZoomable(true);
        // PhotoView consumes taps on the image itself. The same retry-or-notify logic is therefore
        // repeated for the surrounding container's clicks.
        ivAtlasImage.setOnViewTapListener((view1, x, y) -> {
            if (pageLoadError[0]) {
                notifyDataSetChanged();
            } else {
                if (onAtlasClickListener != null)
                    onAtlasClickListener.onClickAtlas();
            }
        });

        rlContent.setOnClickListener(v -> {
            if (pageLoadError[0]) {
                notifyDataSetChanged();
            } else {
                if (onAtlasClickListener != null)
                    onAtlasClickListener.onClickAtlas();
            }
        });

        // The page view itself is returned as the page key, which is what the identity check in
        // isViewFromObject expects.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnAtlasClickListener {
        void onClickAtlas();
    }

    private OnAtlasClickListener onAtlasClickListener;

    public void setOnAtlasClickListener(OnAtlasClickListener onAtlasClickListener) {
        this.onAtlasClickListener = onAtlasClickListener;
    }
}
