/*
 * Loads images by URL with Glide: two calls fill an ImageView asynchronously with a placeholder,
 * and one fetches a full-size Bitmap synchronously.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sohu.auto.sohuauto.R;

import java.util.concurrent.ExecutionException;

public class PicLoaderUtils {

	/**
	 * 根据图片url获取图片并加载到imageView
	 * 
	 * @param url
	 * @param imageView
	 */
	public static void LoadImageByUrl(final String url, ImageView imageView) {
		// An empty url or null view does nothing, leaving the view's current image.
		if (!StringUtils.isEmpty(url) && imageView != null) {
			// Glide is bound to the view's context and fits the image centered, crossfading from
			// the placeholder.
			Glide.with(imageView.getContext()).load(url).fitCenter().placeholder(R.drawable.ic_img_default_small)
					.crossFade().into(imageView);
		}
	}

	/**
	 * 根据图片url获取图片并加载到imageView，不设置渐变效果
	 * 
	 * @param url
	 * @param imageView
	 */
	public static void LoadImageByUrlDontAnimate(final String url, ImageView imageView) {
		if (!StringUtils.isEmpty(url) && imageView != null) {
			Glide.with(imageView.getContext()).load(url).fitCenter().placeholder(R.drawable.ic_img_default_small)
					.dontAnimate().into(imageView);
		}
	}

	// 同步加载原始尺寸的图片，失败时返回null
	public static Bitmap LoadPic(Context context, final String url) {
		Bitmap myBitmap = null;
		if (!StringUtils.isEmpty(url)) {
			try {
				// Blocks the calling thread until the image arrives, so call it off the main
				// thread.
				myBitmap = Glide.with(context).load(url).asBitmap()
						.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
			} catch (InterruptedException e) {
				// An interrupt or load failure only logs, leaving null as the result.
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		return myBitmap;
	}

}
