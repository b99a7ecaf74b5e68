/*
 * Pages a list of images in a ViewPager, each page a zoomable photo with a progress spinner. The
 * constructor inflates one ViewHolder per image up front. instantiateItem loads a page's image,
 * choosing the large URL on Wi-Fi and the small one otherwise, and adds the holder's view;
 * destroyItem removes that view again. setPrimaryItem points the shared save button at the current
 * page's URL, and saveImage stores that image in the device's image store.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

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
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryAdapter extends PagerAdapter {

    private Context mContext;
    private List<Image> mImages;
    private TextView tvSave;

    /**
     * Indexed like mImages; the views are kept for reuse instead of being inflated again when a
     * page comes back.
     */
    private List<ViewHolder> mViewHolder;


    public GalleryAdapter(Context context, List<Image> images, TextView tvSave) {
        this.mContext = context;
        this.mImages = images;
        this.tvSave = tvSave;


        this.mViewHolder = new ArrayList<ViewHolder>();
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
        // instantiateItem returns the page's view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = mViewHolder.get(position);

        Image image = mImages.get(position);
        // Wi-Fi is checked on every instantiation, so a page recreated after a network change may
        // load the other size.
        boolean isWifiEnabled = DeviceInfo.isWifiEnabled(mContext);

        holder.pbProgress.setVisibility(View.VISIBLE);

        final String large = isWifiEnabled ? image.large : image.small;

        // Recorded so setPrimaryItem can hand the same URL to the save button.
        holder.url = large;
        setImage(holder, large);

        container.addView(holder.vContent);
        return holder.vContent;
    }

    private void setImage(final ViewHolder holder, final String url) {
        Glide.with(mContext).load(url)
                .placeholder(R.mipmap.img_place_holder_atlas)
                .error(R.mipmap.img_place_holder_atlas_break)
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks hide the spinner and return false, so Glide still shows the
                    // loaded image or the error placeholder.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.pbProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.pbProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.pvContent);
    }

    /**
     * Loads the URL as a Bitmap and inserts it into the MediaStore images. The success toast
     * appears only when insertImage returns a non-null URI; on failure nothing is shown.
     */
    private void saveImage(String large) {
        Glide.with(mContext).load(large)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (MediaStore.Images.Media.insertImage(mContext.getContentResolver(), resource, null, null) != null) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.toast_save_success));
                        }

                    }
                });
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The save button saves the page shown.
        final String url = mViewHolder.get(position).url;
        tvSave.setOnClickListener(v -> saveImage(url));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view but keeps the holder, so the next instantiateItem adds the same
        // view again.
        container.removeView(mViewHolder.get(position).vContent);
    }


    class ViewHolder {

        public Context mContext;
        public View vContent;

        public PhotoView pvContent;
        public ProgressBar pbProgress;
        public String url;

        public ViewHolder(Context context, Image image, TextView tvSave) {
            this.mContext = context;
            this.vContent = LayoutInflater.from(context).inflate(R.layout.item_gallery_fragment, null);

            pvContent = (PhotoView) vContent.findViewById(R.id.pv_gallery_fragment_image);
            pbProgress = (ProgressBar) vContent.findViewById(R.id.pb_gallery_fragment_progress);

            // Tapping the photo closes the gallery; the context must be an Activity.
            pvContent.setOnPhotoTapListener((view, x, y) -> ((Activity) mContext).finish());
        }
    }
}
