/*
 * An ImageView that skips redundant updates by remembering the hash code of the last bitmap it
 * displayed. One method swaps the bitmap in directly, the other fades it in from transparent over
 * 200 ms, and both share the stored hash. A null bitmap is ignored and leaves the current image in
 * place.
 */
package com.sohu.http.center;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class SohuImageView extends ImageView {

	/**
	 * Starts at 0, so any first bitmap whose hash code is non-zero gets displayed.
	 */
	private int currentBitmapHash = 0;

	public SohuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SohuImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setDisplayImage(Bitmap bitmap)
	{
		if(bitmap != null)
		{
			int nowHashCode = bitmap.hashCode();
			// A bitmap whose hash code equals the stored one is treated as already shown, and
			// nothing is redrawn.
			if(currentBitmapHash != nowHashCode)
			{
				setImageBitmap(bitmap);
				currentBitmapHash = nowHashCode;
			}
		}
	}

	public void setDisplayImageInAnimation(Bitmap bitmap) {
		if (bitmap != null) {
			int nowHashCode = bitmap.hashCode();
			if(currentBitmapHash != nowHashCode)
			{
				TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(Color.TRANSPARENT),
						new BitmapDrawable(getResources(), bitmap) });
				// The local variable still holds the drawable strongly, so get() returns it here
				// and the plain setImageBitmap branch is not reached.
				WeakReference<TransitionDrawable> reference = new WeakReference<TransitionDrawable>(drawable);
				TransitionDrawable wrDrawable = reference.get();
				if (wrDrawable != null){
					setImageDrawable(reference.get());
					int duration = 200;
					
					wrDrawable.startTransition(duration);
				}else{
					setImageBitmap(bitmap);
				}
				// The hash is stored whichever branch drew the bitmap, so both entry points see
				// the same last-shown state.
				currentBitmapHash = nowHashCode;
			}
		}
	}
	
}
