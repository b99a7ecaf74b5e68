/*
 * Drives an expandable condition list in which each group is a titled heading with exactly one
 * child, inflated from the layout resource stored as the group entry's value. When a listener has
 * been set, getChildView hooks up the child's choice widget or price range bar, so each change is
 * reported as the group position plus a string value. Earlier choices are read back from the
 * shared position-keyed map to restore the widget. Group rows and the pinned header both show the
 * entry's key.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.component.ConditionSelectCarTextCommonView;
import com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchbyConditionNewAdapter extends BaseExpandableListAdapter implements
		IphoneTreeView.PinnedHeaderAdapter {
	/**
	 * Ordered groups: the key is the heading text and the value is the layout resource inflated
	 * for that group's single child.
	 */
	private List<Map.Entry<String, Integer>> lstConditionGroups;
	/**
	 * Saved choice per group position, read here to restore widgets but never written by this
	 * class; range entries use the form "left|right".
	 */
	private HashMap<Integer, String> hmChoiceResults;
	private CategoryCheckedChangedListener checkedChangedListener;
	private Context context;

	public interface CategoryCheckedChangedListener {
		void OnCategoryCheckedValueChanged(int groupPosition,
				String selectedValue);
	}

	public SearchbyConditionNewAdapter(Context context,
			List<Map.Entry<String, Integer>> lstConditionGroups,
			HashMap<Integer, String> hmChoiceResults) {
		this.lstConditionGroups = lstConditionGroups;
		this.hmChoiceResults = hmChoiceResults;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		// A null group list yields an empty list instead of failing.
		return lstConditionGroups == null ? 0 : lstConditionGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group holds one child, the whole widget for that condition, so getChild has no data
		// object to return.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lstConditionGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_drawer_group, null);
		}

		TextView groupTextView = (TextView) convertView
				.findViewById(R.id.textview_listitem_drawer_group);
		groupTextView.setText(lstConditionGroups.get(groupPosition).getKey());
		return convertView;
	}

	/**
	 * A new view is inflated on every call and convertView is ignored, since different groups may
	 * use different layouts. Callbacks are attached only if a listener was set before this view is
	 * built, so setCheckedChangedListener must be called first.
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// the group entry's value is the layout resource of its child view
		View childLayout = LayoutInflater.from(parent.getContext()).inflate(
				lstConditionGroups.get(groupPosition).getValue(), parent,
				false);
		if (checkedChangedListener != null) {
			final ConditionSelectCarTextCommonView textCommonView = (ConditionSelectCarTextCommonView) childLayout
					.findViewById(R.id.groupView);
			if (textCommonView != null) {
				textCommonView
						.setCheckedChangedListener(new ConditionSelectCarTextCommonView.CheckedChangedListener() {
							@Override
							public void OnCheckedValueChanged(long status) {
								// Reports the widget's status as a decimal string, e.g. status 6
								// becomes "6".
								checkedChangedListener
										.OnCategoryCheckedValueChanged(
												groupPosition,
												Long.toString(status));
							}
						});
				textCommonView.setSelecteItems(hmChoiceResults
						.get(groupPosition));
			}
			final RangeBar rangePriceBar = (RangeBar) childLayout
					.findViewById(R.id.priceView);
			if (rangePriceBar != null) {
				rangePriceBar
						.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

							@Override
							public void onChangedListener(int leftPinIndex,
									int rightPinIndex) {
								// Encodes both pin indices as "left|right": pins 2 and 5 give
								// "2|5", the same form getPriceMin and getPriceMax parse back.
								checkedChangedListener.OnCategoryCheckedValueChanged(
										groupPosition, leftPinIndex + "|"
												+ rightPinIndex);
							}

							@Override
							public void onChangeListener(com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar rangeBar,
									String minValue) {
							}
						});
				// The saved range is applied in the bar's create callback rather than immediately,
				// and only when a saved value exists.
				if (!StringUtils.isEmpty(hmChoiceResults.get(groupPosition))) {

					rangePriceBar
							.setOnRangeBarCteateListener(new RangeBar.OnCreateListener() {
								@Override
								public void onCreate() {
									rangePriceBar
											.setValue(
													getPriceMin(hmChoiceResults
															.get(groupPosition)),
													getPriceMax(hmChoiceResults
															.get(groupPosition)));

								}
							});

				}
			}
		}
		return childLayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		return 2;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		TextView tv_header = (TextView) header
				.findViewById(R.id.textview_listitem_drawer_group);
		tv_header.setText(lstConditionGroups.get(groupPosition).getKey());
	}

	@Override
	public boolean getChildLastView(int listViewCalculateHeight) {
		return false;
	}

	@Override
	public List<String> getIndexList() {
		return null;
	}

	public void setCheckedChangedListener(
			CategoryCheckedChangedListener checkedChangedListener) {
		this.checkedChangedListener = checkedChangedListener;
	}

	/**
	 * Returns the part before the first "|" as an int, e.g. "2|5" gives 2; empty input gives 0.
	 */
	private int getPriceMin(String priceStr) {
		int price = 0;
		if (!StringUtils.isEmpty(priceStr)) {
			String[] arrSource = priceStr.split("\\|");
			price = getSafeIntegerVal(arrSource[0]);
		}
		return price;
	}

	/**
	 * Returns the part after the first "|", e.g. "2|5" gives 5; empty input gives 0.
	 */
	private int getPriceMax(String priceStr) {
		int price = 0;
		if (!StringUtils.isEmpty(priceStr)) {
			price = getSafeIntegerVal(priceStr.split("\\|")[1]);
		}
		return price;
	}

	/**
	 * Parses an int, falling back to 0 for empty or non-numeric text such as "abc", after printing
	 * the stack trace.
	 */
	private int getSafeIntegerVal(String intStr) {
		int val = 0;
		if (!StringUtils.isEmpty(intStr)) {
			try {
				val = Integer.parseInt(intStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return val;
	}
}
