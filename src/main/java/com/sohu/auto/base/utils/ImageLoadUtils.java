/*
 * Loads network images into ImageViews through Glide with a placeholder drawable, in several
 * display modes: centre-cropped, circular, fit-centre and untransformed. Each view-loading method
 * returns without loading when the view is null or the address empty, puts "https:" in front of an
 * address not starting with "http", and swaps a destroyed Activity for the application context
 * before calling Glide.with. The overloads taking a prefix and postfix build an address with a
 * resize segment and pass it to the centre-cropped load with the default placeholder. LoadPic
 * instead fetches a Bitmap synchronously, and loadLocalSvg shows a local drawable resource.
 */
package com.sohu.auto.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.R;
import com.sohu.auto.base.config.GlideCircleTransform;

import java.util.concurrent.ExecutionException;

/**
 * 图片加载工具类
 */
public class ImageLoadUtils {


    @TargetApi(17)
    public static void loadCircle(Context context, @DrawableRes int defaultDrawableId, String imgAddress, ImageView imageView) {
        if (imageView == null || StringUtils.isEmpty(imgAddress)) {
            return;
        }
        if (!(imgAddress.startsWith("http") || imgAddress.startsWith("https"))) {
            imgAddress = "https:" + imgAddress;
        }
        // Glide refuses to start a load for a destroyed Activity, so the application context from
        // BaseApplication is used instead; the request is then not tied to that Activity's
        // lifecycle.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                context = BaseApplication.getBaseApplication();
            }
        }
        // DiskCacheStrategy.SOURCE keeps the original downloaded data in the disk cache rather
        // than the transformed result, and GlideCircleTransform supplies the circular shape.
        Glide.with(context).load(imgAddress)
                .placeholder(defaultDrawableId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param defaultDrawableId 默认图片
     * @param imgAddress        图片地址 百度图片等
     * @param imageView
     */
    @TargetApi(17)
    public static void load(Context context, @DrawableRes int defaultDrawableId, String imgAddress, ImageView imageView) {
        if (imageView == null || StringUtils.isEmpty(imgAddress)) {
            return;
        }
        if (!(imgAddress.startsWith("http") || imgAddress.startsWith("https"))) {
            imgAddress = "https:" + imgAddress;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                context = BaseApplication.getBaseApplication();
            }
        }
        Glide.with(context).load(imgAddress)
                .placeholder(defaultDrawableId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param defaultDrawableId
     * @param imgAddress
     * @param imageView
     */
    @TargetApi(17)
    public static void loadFitCenter(Context context, @DrawableRes int defaultDrawableId, String imgAddress, ImageView imageView) {
        if (imageView == null || StringUtils.isEmpty(imgAddress)) {
            return;
        }
        if (!(imgAddress.startsWith("http") || imgAddress.startsWith("https"))) {
            imgAddress = "https:" + imgAddress;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                context = BaseApplication.getBaseApplication();
            }
        }
        // Differs from load only in fitCenter, which scales the whole image to fit inside the view
        // instead of cropping it.
        Glide.with(context).load(imgAddress)
                .placeholder(defaultDrawableId)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Shorthand for the centre-cropped load with the default placeholder img_place_holder_style_1.
     */
    public static void load(Context context, String imgAddress, ImageView imageView) {
        load(context, R.mipmap.img_place_holder_style_1, imgAddress, imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param defaultDrawableId 默认图片
     * @param imgAddress        图片地址 百度图片等
     * @param imageView
     */
    @TargetApi(17)
    public static void loadOriginal(Context context, @DrawableRes int defaultDrawableId, String imgAddress, ImageView imageView) {
        if (imageView == null || StringUtils.isEmpty(imgAddress)) {
            return;
        }
        if (!(imgAddress.startsWith("http") || imgAddress.startsWith("https"))) {
            imgAddress = "https:" + imgAddress;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                context = BaseApplication.getBaseApplication();
            }
        }
        // No centerCrop or fitCenter is requested here, unlike the other view-loading methods.
        Glide.with(context).load(imgAddress)
                .placeholder(defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 加载图片，用于文章列表页图片加载
     *
     * @param context
     * @param imageView
     * @param imgAddressPrefix  图片加载模版路径
     * @param imgAddressPostfix 图片地址 用于拼接在图片加载模版路径后面
     * @param imgDefaultWidth   默认加载模版转换后的宽度
     */
    public static void load(Context context, ImageView imageView, String imgAddressPrefix, String imgAddressPostfix,
                            int imgDefaultWidth) {
        // Nothing is loaded if the view or either part is empty. With prefix "p", postfix "q" and
        // width 300 the address is "p/c_zoom,w_300/q", which then still goes through the scheme
        // check in load.
        if (imageView != null && !StringUtils.isEmpty(imgAddressPrefix) && !StringUtils.isEmpty(imgAddressPostfix)) {
            String imgAddress = imgAddressPrefix + "/" + "c_zoom,w_" + imgDefaultWidth + "/" + imgAddressPostfix;
            load(context, R.mipmap.img_place_holder_style_1, imgAddress, imageView);
        }
    }

    /**
     * 加载人物图片
     *
     * @param context
     * @param imageView
     * @param imgAddressPrefix  图片加载模版路径
     * @param imgAddressPostfix 图片地址 用于拼接在图片加载模版路径后面
     * @param imgDefaultWidth   默认加载模版转换后的宽度
     */
    public static void loadPeople(Context context, ImageView imageView, String imgAddressPrefix, String imgAddressPostfix,
                                  int imgDefaultWidth, int imgDefaultHeight) {
        // With prefix "p", postfix "q", width 100 and height 200 the address becomes
        // "p/c_fill,w_100,h_200,g_north/q".
        if (imageView != null && !StringUtils.isEmpty(imgAddressPrefix) && !StringUtils.isEmpty(imgAddressPostfix)) {
            String imgAddress = imgAddressPrefix + "/" + "c_fill,w_" + imgDefaultWidth + "," + "h_" + imgDefaultHeight + ",g_north" + "/" + imgAddressPostfix;
            load(context, R.mipmap.img_place_holder_style_1, imgAddress, imageView);
        }
    }

    /**
     * Returns null for an empty path or when the load is interrupted or fails. Unlike the view
     * methods, the path gets no "https:" prefix and a destroyed Activity context is not replaced.
     */
    public static Bitmap LoadPic(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // get() blocks the calling thread until Glide has decoded the bitmap at its original
            // size.
            bitmap = Glide.with(context).load(path).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void loadLocalSvg(int resourceId, ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, Glide is given a null model so it shows the fallback drawable
            // resourceId, with fit-centre scaling and a cross-fade.
            Glide.with(imageView.getContext()).load((String)null).fitCenter().fallback(resourceId).crossFade().into(imageView);
        }else {
            // Below Lollipop the view must be an AppCompatImageView, or this cast throws
            // ClassCastException; the resource is then set on it directly.
            AppCompatImageView targetImageView = (AppCompatImageView)imageView;
            targetImageView.setImageResource(resourceId);
        }
    }
}
