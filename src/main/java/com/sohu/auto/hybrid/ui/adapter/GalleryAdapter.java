/*
 * Pages a list of images in a ViewPager and gives each page one ViewHolder, all built in the
 * constructor and reused by instantiateItem and destroyItem. instantiateItem chooses the large URL
 * on Wi-Fi and the small one otherwise, stores it in the holder and loads it into the PhotoView
 * with Glide. The progress bar is hidden once loading ends in success or error. setPrimaryItem
 * rebinds the shared save button so it saves the current page's URL to the MediaStore, and tapping
 * a photo finishes the host activity.
 */
package com.sohu.auto.hybrid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.hybrid.R;
import com.sohu.auto.hybrid.entity.Image;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * @desp：Gallery 页面 Adapter
 */
public class GalleryAdapter extends PagerAdapter {

    private Context mContext;
    private List<Image> mImages;
    /**
     * Indexed like mImages; for example, five images means five layouts inflated at construction
     * rather than when pages are first shown.
     */
    private List<ViewHolder> mViewHolder;
    private TextView tvSave;

    public GalleryAdapter(Context context, List<Image> images, TextView tvSave) {
        mContext = context;
        mImages = images;
        this.tvSave = tvSave;
        mViewHolder = new ArrayList<>();
        for (Image image : images) {
            mViewHolder.add(new ViewHolder(context, image, tvSave));
        }
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns holder.vContent itself, so identity is the right test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = mViewHolder.get(position);
        Image image = mImages.get(position);
        // Wi-Fi is checked each time a page is instantiated, so a page re-created after the
        // network changes may load the other size.
        boolean isWifiEnabled = DeviceInfo.isWifiEnabled(mContext);
        // 显示进度条
        holder.pbProgress.setVisibility(View.VISIBLE);
        // 根据当前的网络状况选择加载小图还是大图
        final String url = isWifiEnabled ? image.large : image.small;
        // Recording the chosen URL lets setPrimaryItem save the same variant that is displayed.
        holder.url = url;
        setImage(holder, url);
        container.addView(holder.vContent);
        return holder.vContent;
    }

    /**
     * 设置显示图片
     */
    private void setImage(final ViewHolder holder, String url) {
        // Both listener branches hide the spinner, so it disappears whether the image loads or
        // fails; the placeholder shows while loading and the break image on error.
        Glide.with(mContext).load(url)
                .placeholder(R.mipmap.img_place_holder_atlas)
                .error(R.mipmap.img_place_holder_atlas_break)
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.pbProgress.setVisibility(View.GONE);
                        // False lets Glide apply the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.pbProgress.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable on the PhotoView with the
                        // cross-fade.
                        return false;
                    }
                })
                .into(holder.pvContent);
    }

    /**
     * 保存图片
     */
    private void saveImage(String url) {
        // Loads the URL again as a Bitmap and inserts it with null title and description.
        Glide.with(mContext)
                .load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The toast is shown only when insertImage succeeds.
                        String saved = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), resource, null, null);
                        if (saved != null) {
                            ToastUtils.show(mContext, mContext.getString(R.string.toast_save_success));
                        }
                    }
                });
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // 设置图片保存函数
        final String url = mViewHolder.get(position).url;
        tvSave.setOnClickListener(view -> saveImage(url));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder = mViewHolder.get(position);
        // Only the view is detached; the holder stays in mViewHolder and is added again if the
        // page is re-instantiated.
        container.removeView(holder.vContent);
    }

    class ViewHolder {
        public Context mContext;
        public View vContent;
        public PhotoView pvContent;
        public ProgressBar pbProgress;
        public String url;

        public ViewHolder(Context context, Image image, TextView tvSave) {
            this.mContext = context;
            // Inflated with a null parent, so the layout's root params are not applied until
            // ViewPager adds it.
            this.vContent = LayoutInflater.from(context).inflate(R.layout.item_gallery_fragment, null);
            this.pvContent = (PhotoView) vContent.findViewById(R.id.pv_gallery_fragment_image);
            this.pbProgress = (ProgressBar) vContent.findViewById(R.id.pb_gallery_fragment_progress);

            // The context must be an Activity for this cast; a tap anywhere on the photo closes
            // the gallery.
            pvContent.setOnPhotoTapListener((view, x, y) -> {
                ((Activity) mContext).finish();
            });
        }
    }
}
