/*
 * Drives a vertical list of car comparison rows with sticky headers, where each row holds its own
 * horizontal HListView of per-car values. It keeps all those horizontal lists and the car header
 * list scrolled together. Rows come from paraNames, the values of row n are element n of every
 * list in paraValues, and groupIndexs maps each row to its group name in paraGroupNames for the
 * sticky headers. Touching any horizontal list makes it the scroll source: its first visible
 * position and left offset go into shared fields and are pushed to every other registered list,
 * and each newly bound row is positioned from the same fields.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Description: 车款对比明细 适配器<br>
 */
public class CompareDetailsAdapter extends android.widget.BaseAdapter implements StickyListHeadersAdapter{
	/**
	 * Left edge in pixels of the first visible child in the list last scrolled; it is reapplied
	 * together with currentPosition to keep all lists aligned.
	 */
	private int currentLeft = 0;
	private int currentPosition = 0;
	/**
	 * The list that currently drives the sync. Only this list carries the scroll listener, so
	 * lists moved by code do not send their scroll back.
	 */
	private HListView currentHListView = null;
	private OnInquiryPriceBtnClickListener onInquiryPriceBtnClickListener;
	/**
	 * The horizontal list of each bound row, keyed by row position; binding the same position
	 * again replaces its entry.
	 */
	private Map<Integer, HListView> hListViewMap = new HashMap<>();
	private HListView headerCars;
	private List<String> paraGroupNames;
	private List<String> paraNames;
	private List<List<String>> paraValues;
	private List<String> groupIndexs;
	private List<String> trimStatus;

	/**
	 * Installed on the header list and on every row's list. Returning false lets the touched list
	 * handle the event and scroll normally.
	 */
	private class HListViewOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (v instanceof HListView) {
				// Removing the listener from the previous source leaves only one list reporting
				// scrolls.
				if (currentHListView != null){
					currentHListView.setOnScrollListener(null);
				}

				currentHListView = (HListView) v;
				currentHListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsHListView view, int scrollState) {

					}

					@Override
					public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if (currentHListView != null && currentHListView.getChildCount() > 0) {

							LogUtil.e("HListViewOnTouchListener", "onScroll");

							// The left edge of child 0 and the first visible position together
							// give the exact scroll offset, which setSelectionFromLeft reproduces
							// on the other lists.
							View subView = currentHListView.getChildAt(0);
							if (subView != null) {
								currentLeft = subView.getLeft();
								currentPosition = currentHListView.getFirstVisiblePosition();
								updateHListView(currentHListView);
							}
						}
					}
				});
			}

			return false;
		}
	}

	public CompareDetailsAdapter(HListView headerCars, List<String> paraGroupNames, List<String> paraNames,
								 List<List<String>> paraValues, List<String> groupIndexs, List<String> trimStatus) {
		this.headerCars = headerCars;
		this.headerCars.setOnTouchListener(new HListViewOnTouchListener());
		this.paraGroupNames = paraGroupNames;
		this.paraNames = paraNames;
		this.paraValues = paraValues;
		this.groupIndexs = groupIndexs;
        this.trimStatus = trimStatus;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		StickyHeaderHolder headerHolder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.list_item_compare_config_v_sticky_header, null);
			headerHolder = new StickyHeaderHolder(convertView);
			convertView.setTag(headerHolder);
		} else {
			headerHolder = (StickyHeaderHolder) convertView.getTag();
		}
		// With isIndexOnly true the row's raw group index comes back and is used directly as the
		// position in paraGroupNames.
		long headerId = getHeaderIdIndex(position, true);
		headerHolder.tvTitle.setText(paraGroupNames.get((int)headerId));

		// The legend is hidden only on the header drawn for the first row.
		if (position == 0) {
			headerHolder.tvLegend.setVisibility(View.INVISIBLE);
		} else {
			headerHolder.tvLegend.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return getHeaderIdIndex(position, false);
	}

	@Override
	public int getCount() {
		return paraNames.size();
	}

	@Override
	public Object getItem(int position) {
		return paraNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ConfigItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.list_item_compare_config_v_content, null);
			itemHolder = new ConfigItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ConfigItemHolder) convertView.getTag();
		}

		// A fresh id on each bind lets the holder's async visibility check drop a result meant for
		// an earlier row. The id must be set before setData captures it.
		itemHolder.setId(UUID.randomUUID().toString());
		// Collects one value per car for this row: with three lists in paraValues, row 2 gets
		// element 2 of each list. Every inner list must therefore hold at least getCount()
		// entries.
		List<String> values = new ArrayList<>();
		for (List<String> perPara : paraValues) {
			values.add(perPara.get(position));
		}

		// Only the row at position 1 gets the inquiry price buttons.
		if (position == 1) {
            itemHolder.setData(values, true, this.trimStatus);//设置询价按钮是否显示
        } else {
            itemHolder.setData(values, false, this.trimStatus);//设置询价按钮是否显示
        }

		// Registers this row's horizontal list so updateHListView can move it.
		hListViewMap.put(position, itemHolder.rvContent);
		itemHolder.tvLabel.setText(paraNames.get(position));

		/**
		 * 设置改变背景色
		 */
		if (values.size() > 1) {
			Boolean isValuesDiff = false;
			String firstValue = values.get(0);

            //原始数据含有空的字段,最后一个字段作特殊处理
            int compareSize = values.size();
            // With values ["a","a","b"], compareSize is 2, so only index 1 is checked against
            // index 0 and the row stays white. With eight values whose last is not empty, or with
            // more than eight values, every value is compared.
            if (values.size() < 8 || (values.size() == 8 && values.get(7).equals(""))) {
                compareSize = values.size() - 1;
            }
			for (int i = 1; i < compareSize; i++) {
				if (!firstValue.equals(values.get(i))) {
					isValuesDiff = true;
					break;
				}
			}

			if (isValuesDiff) {
				convertView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.car_compare_bg_highlight));
			}
			else {
				convertView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.W));
			}
		}

		// The new listener and the saved offset make a recycled row line up with the others at
		// once.
		itemHolder.rvContent.setOnTouchListener(new HListViewOnTouchListener());
		itemHolder.rvContent.setSelectionFromLeft(currentPosition, currentLeft);
		return convertView;
	}

	/**
	 * Moves every registered row list and the header list to the stored offset. The source list is
	 * skipped because it is already there.
	 */
	private void updateHListView(HListView view) {
		if (hListViewMap == null || hListViewMap.size() == 0)
			return;
		for (Integer key : hListViewMap.keySet()) {
			HListView temp = hListViewMap.get(key);
			if (view != temp && temp != null) {
				temp.setSelectionFromLeft(currentPosition, currentLeft);
			}
		}

		if (headerCars != null && headerCars != view) {
			headerCars.setSelectionFromLeft(currentPosition, currentLeft);
		}
	}

	/**
	 * With isIndexOnly false, counts the entries before the first one not below the row's group
	 * index. For groupIndexs ["0","0","2","2","5"], row 3 (index 2) gives 2 and row 4 gives 4, so
	 * rows of one group share an id while the indexes ascend. Every entry must parse as an
	 * integer.
	 */
	private long getHeaderIdIndex(int i, boolean isIndexOnly) {
		if (!isIndexOnly) {
			int currentIndex = Integer.valueOf(groupIndexs.get(i));
			int count = 0;
			for (String str : groupIndexs) {
				if (Integer.valueOf(str) < currentIndex) {
					count++;
				}

				if (Integer.valueOf(str) >= currentIndex) {
					break;
				}
			}
			return count;
		}

		return Integer.valueOf(groupIndexs.get(i));
	}

	/**
	 * 数据赋值
	 * @param paraGroupNames 配置分类名称
	 * @param paraNames 配置名称
	 * @param paraValues 配置值
     */
	public void setData(HListView headerCars, List<String> paraGroupNames, List<String> paraNames,
                        List<List<String>> paraValues, List<String> groupIndexs, List<String> trimStatus) {
		// Replaces every input list and the header reference, then notifies the list so that all
		// rows are bound again.
		this.headerCars = headerCars;
		this.paraGroupNames = paraGroupNames;
		this.paraNames = paraNames;
		this.paraValues = paraValues;
		this.groupIndexs = groupIndexs;
        this.trimStatus = trimStatus;
		super.notifyDataSetChanged();
	}

	public void setOnInquiryPriceBtnClickListener(OnInquiryPriceBtnClickListener onInquiryPriceBtnClickListener) {
		this.onInquiryPriceBtnClickListener = onInquiryPriceBtnClickListener;
	}

	public interface OnInquiryPriceBtnClickListener {
		void onClick(int trimPosition);
	}

	/**
	 * Holder for one row; it is stored in the row view's tag and reused with that view.
	 */
	class ConfigItemHolder {
		View itemView;

		TextView tvLabel;

		HListView rvContent;

		String id;

		public ConfigItemHolder(View itemView) {
			this.itemView = itemView;
			this.tvLabel = (TextView) itemView.findViewById(R.id.tv_h_label);
			this.rvContent = (HListView) itemView.findViewById(R.id.hlv_h_content);
		}

		public void setData(List<String> values, boolean showInquiryButton, List<String> trimStatus) {
			// The id is captured before the async check, so the later comparison can detect a
			// rebind that happened in between.
			String uid = id;
			// Hide the row when every value is empty; results for an outdated id are dropped
			Observable.from(values)
					.exists(s->!StringUtils.isEmpty(s))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.filter(hasValue-> uid==id)
					.subscribe(visible-> itemView.setVisibility(visible?View.VISIBLE : View.GONE));

			// A new ConfigDetailsAdapter is built on each bind, and its ask-price clicks go to
			// whatever listener this adapter holds at click time.
			ConfigDetailsAdapter adapter = new ConfigDetailsAdapter(values, showInquiryButton, trimStatus);
			rvContent.setAdapter(adapter);
			adapter.setOnAskPriceBtnClickListener(new ConfigDetailsAdapter.OnAskPriceBtnClickListener() {
				@Override
				public void onClick(int trimPosition) {
					if (onInquiryPriceBtnClickListener != null) {
						onInquiryPriceBtnClickListener.onClick(trimPosition);
					}
				}

			});
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * 固定HeaderView<br>
	 */
	private class StickyHeaderHolder {
		View itemView;

		TextView tvTitle;
		TextView tvLegend;

		public StickyHeaderHolder(View itemView) {
			this.itemView = itemView;
			this.tvTitle = (TextView) itemView.findViewById(R.id.tv_v_sticky_header_title);
			this.tvLegend = (TextView) itemView.findViewById(R.id.tv_v_sticky_header_legend);
		}
	}
}
