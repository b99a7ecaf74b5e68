/*
 * Binds a flat list of car pictures into a three-column grid of image cells. Each cell gets
 * margins by its column and by whether it sits in the last row, then shows a resized image or a
 * placeholder. A click reports the cell's adapter position through the listener the caller sets.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class CarDetailConditionPicsAdapter extends RecyclerView.Adapter {

	private Context mContext;
	private List<CarPic> mPicList;
	private int dp10;
	private int dp5;
	private OnItemClickListener mListener;
	
	public CarDetailConditionPicsAdapter(Context context, List<CarPic> carPicList) {
		mContext = context;
		// A null list is replaced by an empty one, so the adapter shows no items instead of
		// failing on size or get.
		mPicList = carPicList;
		if (mPicList == null) {
			mPicList = new ArrayList<CarPic>();
		}
		// Pixel margins are computed once from the context's screen density.
		dp10 = ToolUtil.dipToPx(context, 10);
		dp5 = ToolUtil.dipToPx(context, 5);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_detail_pics_pic, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		ViewHolder vh = (ViewHolder)viewHolder;
		// Stored so a later click reports the position this holder was last bound to.
		vh.position = i;
		CarPic pic = mPicList.get(i);
		if (pic != null) {
			boolean isAtBottom = false;
			int count = this.getItemCount();
			// The number of items in the last row is count % 3, or a full row of 3 when count
			// divides evenly. With 7 pictures only index 6 is at the bottom (dtb 0 < 1); with 6
			// pictures indexes 3 to 5 are (dtb 2, 1, 0 < 3).
			int endLineNumber = count%3;
			if (endLineNumber == 0) {
				endLineNumber = 3;
			}
			int dtb = (count - i - 1);
			if (dtb < endLineNumber) {
				isAtBottom = true;
			}
			
			// Column 0 gets the wide outer margin on the left and column 2 on the right, while the
			// middle column has narrow margins on both sides. Only the bottom row gets a bottom
			// margin, so the grid ends with spacing below.
			if (i%3 == 0) {
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (isAtBottom) {
					lp1.setMargins(dp10, dp10, dp5, dp10);
				} else {
					lp1.setMargins(dp10, dp10, dp5, 0);
				}
				vh.imageView.setLayoutParams(lp1);
			} else if (i%3 == 2) {
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (isAtBottom) {
					lp2.setMargins(dp5, dp10, dp10, dp10);
				} else {
					lp2.setMargins(dp5, dp10, dp10, 0);
				}
				vh.imageView.setLayoutParams(lp2);
			} else {
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (isAtBottom) {
					lp3.setMargins(dp5, dp10, dp5, dp10);
				} else {
					lp3.setMargins(dp5, dp10, dp5, 0);
				}
				vh.imageView.setLayoutParams(lp3);
			}
			
			// With no URL the image is cleared and the small default drawable is shown as
			// background, so a recycled cell doesn't keep an earlier picture.
			if (StringUtils.isEmpty(pic.PicUrl)) {
				vh.imageView.setImageDrawable(null);
				vh.imageView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_small));
			} else {
				// Requests a 220 by 147 variant of the URL; both URLs are logged only when
				// resizing changed it.
				final String picUrl = StringUtils.resizePicsOfCarDetailPics(pic.PicUrl.trim(), 220, 147);
				if (!picUrl.equals(pic.PicUrl.trim())) {
					LogUtil.d("ImageLoader", pic.PicUrl.trim());
					LogUtil.d("ImageLoader", picUrl);
				}
				ImageLoaderUtils.loadImage(picUrl, vh.imageView);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mPicList != null ? mPicList.size() : 0;
	}

	private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public int position;
		public ImageView imageView;
		
		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView)itemView.findViewById(R.id.imageview_listitem_car_detail_pics);
			if (imageView != null) {
				imageView.setOnClickListener(this);
			}
		}
		
		@Override
		public void onClick(View v) {
			// Clicks are dropped until a listener has been set.
			if (mListener != null){
				mListener.onPicItemClicked(position);
			}
		}
		
	}
	
	//==============================Listener=====================================
	public interface OnItemClickListener{
		void onPicItemClicked(int position);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}
}
