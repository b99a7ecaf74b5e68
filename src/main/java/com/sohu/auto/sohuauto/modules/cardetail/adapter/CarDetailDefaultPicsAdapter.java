/*
 * Turns a list of pictures that each carry a header name into a sectioned grid for the SuperSLiM
 * layout manager. updateItems flattens the list into header rows, each followed by its picture
 * rows. onBindViewHolder then gives every row GridSLM layout params with three columns, the
 * section's first position and margins based on its column. Header display flags built in the
 * constructor decide whether headers are sticky, whether they overlay content, and how wide they
 * are. A click on a header label or a picture passes that row's header name, URL and kind to the
 * listener.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicture;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CarDetailDefaultPicsAdapter extends RecyclerView.Adapter {

	private static final int VIEW_TYPE_CONTENT = 0;
	private static final int VIEW_TYPE_HEADER = 1;

	private final Context mContext;
	private int mHeaderDisplay;
	private boolean mMarginsFixed;

	private ArrayList<LineItem> mItems;
	private List<CarPicture> pictureList;
	private int dp10;
	private int dp5;
	private OnItemClickListener mListener;

	public CarDetailDefaultPicsAdapter(Context context, int headerMarginStart, boolean marginsFixed,
			boolean headersOverlay, boolean headersSticky, List<CarPicture> picturelist) {
		mContext = context;
		// mHeaderDisplay is still 0 here, so this reduces to headerMarginStart. The next two steps
		// set or clear the overlay and sticky bits from the boolean flags.
		mHeaderDisplay = (mHeaderDisplay & GridSLM.LayoutParams.HEADER_OVERLAY) | headerMarginStart
				| (mHeaderDisplay & GridSLM.LayoutParams.HEADER_STICKY);
		mHeaderDisplay = headersOverlay ? mHeaderDisplay | GridSLM.LayoutParams.HEADER_OVERLAY : mHeaderDisplay
				& ~GridSLM.LayoutParams.HEADER_OVERLAY;
		mHeaderDisplay = headersSticky ? mHeaderDisplay | GridSLM.LayoutParams.HEADER_STICKY : mHeaderDisplay
				& ~GridSLM.LayoutParams.HEADER_STICKY;
		mMarginsFixed = marginsFixed;
		pictureList = picturelist == null ? new ArrayList<CarPicture>() : picturelist;
		//设置dataset
		updateItems();
		dp10 = ToolUtil.dipToPx(context, 10);
		dp5 = ToolUtil.dipToPx(context, 5);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view;
		if (viewType == VIEW_TYPE_HEADER) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_detail_pics_header, parent, false);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_detail_pics_pic, parent, false);
		}

		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ItemViewHolder lp = (ItemViewHolder) holder;
		LineItem item = mItems.get(position);
		final View view = lp.itemView;

		// Copied onto the holder so that a click reports the row currently bound, not the row the
		// holder was created for.
		lp.url = item.url;
		lp.header = item.header;
		lp.isHeader = item.isHeader;
		if (item.isHeader) {
			lp.headerName.setText(item.header);
		} else {
			if (StringUtils.isEmpty(item.url)) {
				lp.pic.setImageDrawable(null);
				lp.pic.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_small));
			} else {
				final String picUrl = StringUtils.resizePicsOfCarDetailPics(item.url.trim(), 220, 147);
				if (!picUrl.equals(item.url.trim())) {
					LogUtil.d("ImageLoader", item.url.trim());
					LogUtil.d("ImageLoader", picUrl);
				}
				ImageLoaderUtils.loadImage(picUrl, lp.pic);
			}
		}

		GridSLM.LayoutParams layoutParams = GridSLM.LayoutParams.from(view.getLayoutParams());
		if (item.isHeader) {
			layoutParams.headerDisplay = mHeaderDisplay;
			// Inline headers, and fixed-margin headers that don't overlay, span the full width;
			// any other header only wraps its text.
			if (layoutParams.isHeaderInline() || (mMarginsFixed && !layoutParams.isHeaderOverlay())) {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			// Auto start and end margins let the layout manager size the header margins unless
			// fixed margins were requested.
			layoutParams.headerEndMarginIsAuto = !mMarginsFixed;
			layoutParams.headerStartMarginIsAuto = !mMarginsFixed;
			layoutParams.topMargin = 0;
			layoutParams.bottomMargin = 0;
		} else {
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.topMargin = dp10;

			// The header sits at offset 0, so pictures start at 1. Offsets 1, 4, 7 form the left
			// column (%3 == 1), offsets 3, 6 the right column (%3 == 0), and offsets 2, 5 the
			// middle.
			int positionInHader = position - item.sectionFirstPosition;
			// In sections of more than 3 pictures, the first row (offsets 1 to 3) has no bottom
			// margin and later rows do; smaller sections give every picture one. The count scans
			// every row on each bind.
			if (getItemCountUnderHeader(item.header) > 3) {
				if (positionInHader > 3) {
					layoutParams.bottomMargin = dp10;
				} else {
					layoutParams.bottomMargin = 0;
				}
			} else {
				layoutParams.bottomMargin = dp10;
			}

			if (positionInHader % 3 == 1) {
				layoutParams.leftMargin = dp10;
				layoutParams.rightMargin = dp5;
			} else if (positionInHader % 3 == 0) {
				layoutParams.leftMargin = dp5;
				layoutParams.rightMargin = dp10;
			} else {
				layoutParams.leftMargin = dp5;
				layoutParams.rightMargin = dp5;
			}
		}

		// Set on header and picture rows alike, so the layout manager groups each section from its
		// header position.
		layoutParams.setNumColumns(3);
		layoutParams.setSlm(GridSLM.ID);
		layoutParams.setFirstPosition(item.sectionFirstPosition);
		view.setLayoutParams(layoutParams);
	}

	@Override
	public int getItemViewType(int position) {
		return mItems.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}
	
	/**
	 * Replaces the data and rebuilds the rows but does not notify the RecyclerView itself.
	 */
	public void setPictureList(List<CarPicture> list){
		pictureList = list == null ? new ArrayList<CarPicture>() : list;
		updateItems();
	}

	private void updateItems() {
		mItems = new ArrayList<LineItem>();
		String currentHeader = "";
		int headerPosition = 0;
		int index = 0;
		// A header row is inserted whenever a picture's header name differs from the previous
		// one's, so a name that reappears later starts a new section. headerPosition adds the
		// number of headers already inserted. For headers A, A, B the rows are header A (0), A, A,
		// header B (3), B, and each row carries its section start.
		for (int i = 0; i < pictureList.size(); i++) {
			String headerName = pictureList.get(i).header;
			if (!TextUtils.equals(currentHeader, headerName)) {
				headerPosition = i + index;
				currentHeader = headerName;
				mItems.add(new LineItem(headerName, pictureList.get(i).url, true, headerPosition));
				index++;
			}
			mItems.add(new LineItem(headerName, pictureList.get(i).url, false, headerPosition));
		}
	}

	/**
	 * Counts picture rows only, matched by header name across the whole list.
	 */
	private int getItemCountUnderHeader(String headerName) {
		int count = 0;
		for (LineItem item : mItems) {
			if (!item.isHeader && TextUtils.equals(item.header, headerName)) {
				count++;
			}
		}
		return count;
	}

	// ============================Listener======================================
	public interface OnItemClickListener {
		public void onItemClicked(String headerName, String url, boolean isHeader);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mListener = onItemClickListener;
	}

	/**
	 * 内部实现了OnClickListener，便于一次实现
	 * */
	private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public String header;
		public String url;
		public boolean isHeader;
		public TextView headerName;
		public ImageView pic;

		public ItemViewHolder(View itemView) {
			super(itemView);
			headerName = (TextView) itemView.findViewById(R.id.textview_car_detail_pics_header_type);
			pic = (ImageView) itemView.findViewById(R.id.imageview_listitem_car_detail_pics);
			if (headerName != null) {
				headerName.setOnClickListener(this);
			}
			if (pic != null) {
				pic.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onItemClicked(header, url, isHeader);
			}
		}

	}

	/**
	 * 相当于listView数据分组的每个小组 
	 * */
	private static class LineItem {

		public boolean isHeader;
		public String header;
		public String url;
		public int sectionFirstPosition;

		public LineItem(String header, String url, boolean isHeader, int sectionFirstPosition) {
			this.isHeader = isHeader;
			this.header = header;
			this.url = url;
			this.sectionFirstPosition = sectionFirstPosition;
		}

	}
}
