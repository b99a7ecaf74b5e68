/*
 * Pages a list of image paths in a ViewPager, one zoomable PhotoView per page, each loaded through
 * Glide. The constructor reads the screen width once; that width caps each image's size and sets
 * its width after a successful load. A failed load shrinks the image to a fixed square error icon
 * and shows the error layout. Each page keeps its own failure flag, so a tap on a failed page asks
 * the pager to rebuild its pages, which loads the image again, while a tap on a loaded page goes
 * to the registered click listener.
 */
package com.sohu.auto.sohuauto.ui.adapters;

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
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class AtlasAdapter extends PagerAdapter {

    private Activity mContext;
    private List<String> mImagePaths;
    private LayoutInflater mInflater;
    private int mWidth;
    private ViewGroup.LayoutParams mParams;
    private boolean isLoadError = false;
    private int mErrorWidth;

    public AtlasAdapter(Activity context, List<String> imagePaths) {
        mImagePaths = imagePaths;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in pixels of the default display, read once here. It caps each image's width, and
        // twice this value caps its height.
        mWidth = dm.widthPixels;
        // 100 dp converted to pixels by ToolUtils.dip2px, used as both width and height of the
        // image after a failed load.
        mErrorWidth = ToolUtils.dip2px(context, 100.0F);
    }

    public void updateImages(List<String> imagePaths) {
        // Appends to the list given to the constructor rather than replacing it, so that list must
        // accept additions. With POSITION_NONE the refresh also rebuilds pages that already exist.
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
        // Makes ViewPager treat every existing page as gone on notifyDataSetChanged, so it
        // destroys and re-instantiates them; the tap-to-retry path relies on this to run the Glide
        // load again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_atlas, null);

        RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_atlas_item_content);
        PhotoView ivAtlasImage = (PhotoView) view.findViewById(R.id.iv_atlas_item);
        LinearLayout llAtlasError = (LinearLayout) view.findViewById(R.id.ll_atlas_item_error);

        if (mParams == null) {
            mParams = ivAtlasImage.getLayoutParams();
        }
        // Each page resizes its own LayoutParams instance and keeps its own load state.
        ViewGroup.LayoutParams params = ivAtlasImage.getLayoutParams();
        // A one-element array lets the Glide callbacks and the tap lambdas share a flag they can
        // change, since captured locals must be effectively final.
        boolean[] pageLoadError = {false};

        ivAtlasImage.setMaxWidth(mWidth);
        // For example, a 1080 px wide screen gives a 1080 px maximum width and a 2160 px maximum
        // height.
        ivAtlasImage.setMaxHeight(mWidth * 2);

        Glide.with(mContext)
                .load(mImagePaths.get(position))
                .placeholder(R.mipmap.img_place_holder_atlas)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Debug.i(AtlasAdapter.class, "onException()");
                        isLoadError = true;
                        pageLoadError[0] = true;
                        llAtlasError.setVisibility(View.VISIBLE);
                        params.width = mErrorWidth;
                        params.height = mErrorWidth;
                        ivAtlasImage.setLayoutParams(params);
                        SVGDrawableUtils.setImage(ivAtlasImage, R.drawable.v_atlas_load_error);
                        // Returning true tells Glide the failure was handled, so Glide does not
                        // apply its own error handling over the SVG error image set above.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        isLoadError = false;
                        pageLoadError[0] = false;
                        llAtlasError.setVisibility(View.GONE);
                        params.width = mWidth;
                        // A successful load undoes any earlier error sizing: full screen width,
                        // and the parent's height.
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        ivAtlasImage.setLayoutParams(params);
                        // Returning false lets Glide place the loaded drawable into the view as
                        // usual.
                        return false;
                    }
                })
                .into(ivAtlasImage);

        ivAtlasImage.setZoomable(true);
        ivAtlasImage.setOnViewTapListener((tappedView, x, y) -> {
            // While this page's last load has failed, a tap calls notifyDataSetChanged instead
            // of the click listener.
            if (pageLoadError[0]) {
                notifyDataSetChanged();
            } else {
                if (onAtlasClickListener != null) {
                    onAtlasClickListener.onClickAtlas();
                }
            }
        });

        // Gives taps on the surrounding layout outside the image the same retry-or-click routing
        // as the photo's tap listener.
        rlContent.setOnClickListener(v -> {
            if (pageLoadError[0]) {
                notifyDataSetChanged();
            } else {
                if (onAtlasClickListener != null) {
                    onAtlasClickListener.onClickAtlas();
                }
            }
        });


        // The view that is added is also returned as the page key, because isViewFromObject
        // matches pages by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private OnAtlasClickListener onAtlasClickListener;

    public void setOnAtlasClickListener(OnAtlasClickListener onAtlasClickListener) {
        this.onAtlasClickListener = onAtlasClickListener;
    }

    public interface OnAtlasClickListener {
        void onClickAtlas();
    }
}
