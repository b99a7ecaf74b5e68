/*
 * Pages through car pictures, creating a new PhotoView for each page and loading the entry's
 * PicUrl into it via PicLoaderUtils. Each view is tagged with its entry's Index. destroyItem finds
 * the page to remove by that tag rather than by the passed object, so Index values should differ
 * between pages attached at the same time. setList swaps the whole list and tells the pager to
 * refresh.
 */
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

public class FullPicNormalAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<CarPic> picList;
	private int picCount;
	private PhotoView imageView;
	private DisplayImageOptions option;

	public FullPicNormalAdapter(Context context, ArrayList<CarPic> mList) {
		this.mContext = context;
		this.picList = mList;
		initImageLoaderOption();
	}

	private void initImageLoaderOption() {
		option = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_img_default_small)
				.showImageForEmptyUri(R.drawable.ic_img_default_small)
				.showImageOnFail(R.drawable.ic_img_default_small)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	public void setList(ArrayList<CarPic> mList) {
		this.picList = mList;
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		imageView = new PhotoView(mContext);
		PicLoaderUtils.LoadImageByUrl(picList.get(position).PicUrl, imageView);
		container.addView(imageView);
		// destroyItem relies on this tag to find the view again.
		imageView.setTag(picList.get(position).Index);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(container.findViewWithTag(picList.get(position).Index));
	}

}
