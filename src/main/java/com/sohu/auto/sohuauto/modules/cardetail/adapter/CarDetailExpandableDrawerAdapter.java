/*
 * Shows the values of an ordered map of named groups as one flat list with sticky group headers,
 * colouring each entry as selected or not. Every position lookup walks the groups in insertion
 * order, adding up list sizes until the running total passes the position. Header ids, header
 * labels, entry text and checked state all use this same flattening. A second map under the same
 * keys holds the selected indexes within each group.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

//implements StickyListHeadersAdapter - pinned section listview
public class CarDetailExpandableDrawerAdapter extends BaseAdapter implements StickyListHeadersAdapter{

	/**
	 * If either map is passed as null, the constructor replaces it with an empty one.
	 */
	private LinkedHashMap<String,List<String>> mContentMap;//key=分组名(如在售或者停售),value=对应的list
	private LinkedHashMap<String, List<Integer>> mCheckedMap; //key与mContentMap的key对应,value=对应选中的位置
	
	public int selectColor;
	public int unSelectColor;
	
	/**
	 * A group under this key gets a blank header view instead of a label.
	 */
	public static final String EMPTY_HEADER_KEY = "emptyheader";
	
	public CarDetailExpandableDrawerAdapter(LinkedHashMap<String,List<String>> content, 
			LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
		super();
		mContentMap = content;
		mCheckedMap = checkedMap;
		if (mContentMap == null) {
			mContentMap = new LinkedHashMap<String,List<String>>();
		}
		if (mCheckedMap == null) {
			mCheckedMap = new LinkedHashMap<String, List<Integer>>();
		}
		this.selectColor = selectColor;
		this.unSelectColor = unSelectColor;
	}

	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// No label is drawn when there are no groups or when the only group is the empty-header
		// key. A plain empty View is returned in its place.
		if (mContentMap == null || (mContentMap.keySet().size() == 1 && mContentMap.keySet().contains("emptyheader"))
			||	mContentMap.keySet().size() == 0) {
			return new View(parent.getContext());
		}
		String groupContent = getHeaderContentByPosition(position);
		if (groupContent != null && groupContent.equals("emptyheader")) {
			return new View(parent.getContext());
		}
		View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, parent, false);
		TextView groupText = (TextView)groupView.findViewById(R.id.textview_listitem_drawer_group);
		groupText.setText(groupContent);
		return groupView;
	}

	@Override
	public long getHeaderId(int position) {
		
		// Returns the index of the group that contains the position. With groups of 2 and 3
		// entries, positions 0 and 1 give 0 and positions 2 to 4 give 1. Null keys are skipped and
		// not counted.
		if (mContentMap != null && mContentMap.keySet().size() > 0) {
			int splitFlag = 0;
			int count = 0;
			for (String contentKey : mContentMap.keySet()) {
				if (contentKey != null) {
					splitFlag += mContentMap.get(contentKey) == null ? 0 : mContentMap.get(contentKey).size();
					if (splitFlag >= position + 1) {
						return count;
					} else {
						count++;
					}
				}
			}
		}
		return 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		
		if (mContentMap != null) {
			int contentCount = 0;
			for (List<String> contentList : mContentMap.values()) {
				if (contentList != null) {
					contentCount += contentList.size();
				}
			}
			return contentCount;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_child, parent, false);
			holder.text = (TextView)convertView.findViewById(R.id.textview_listitem_drawer_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.text.setText(getContentByPosition(position));
		// An entry is highlighted either when some checked-map key contains its text, or when its
		// index within its group is listed as checked.
		boolean isSelected = isContentString(getContentByPosition(position)) || isChecked(position);
		if (isSelected) {
			holder.text.setTextColor(selectColor);
		} else {
			holder.text.setTextColor(unSelectColor);
		}
		
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
	
	/**
	 * 获取当前position的内容
	 * @param position
	 * @return
	 */
	private String getContentByPosition(int position) {
		
		if (mContentMap != null) {
			int calculatePosition = 0;
			// Null or empty lists are skipped. Once the group is found, subtracting its size gives
			// the group's start, so the index into the list is local. A position past the end, or
			// a null entry, yields an empty string.
			for (List<String> valueList : mContentMap.values()) {
				if (valueList != null && valueList.size() != 0) {
					calculatePosition += valueList.size();
					if (calculatePosition >= position + 1) {
						calculatePosition -= valueList.size();
						String content = valueList.get(position - calculatePosition);
						return content == null ? "" : content;
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * 当前position是否被选中
	 * @param position
	 * @return
	 */
	private boolean isChecked(int position) {
		
		if (mContentMap != null && mCheckedMap != null && mCheckedMap.size() != 0) {
			// Made 1-based to compare with the running totals. With groups of 2 and 3 entries,
			// position 3 becomes 4; the second group's total of 5 reaches it, and the local index
			// is 4 - (5 - 3) - 1 = 1. That index is then looked up in the group's checked indexes.
			position += 1;
			int contentCount = 0;
			
			for (String contentKey : mContentMap.keySet()) {
				if (contentKey != null) {
					List<String> valueContentList = mContentMap.get(contentKey);
					if (valueContentList != null && valueContentList.size() != 0) {
						contentCount += valueContentList.size();
						if (contentCount >= position) {
							//计算当前的position在对应列表里面的位置
							position = position - (contentCount - valueContentList.size()) - 1;
							List<Integer> checkedList = mCheckedMap.get(contentKey);
							if (checkedList != null && checkedList.size() != 0) {
								for (Integer index : checkedList) {
									if (index != null && position == index.intValue()) {
										return true;
									}
								}
							}
							return false;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 根据给定的position获取整个header的名字
	 * @param position
	 * @return
	 */
	private String getHeaderContentByPosition(int position) {
		
		if (mContentMap != null && mContentMap.size() != 0) {
			int numberPosition = 0;
			for (String headerKey : mContentMap.keySet()) {
				if (headerKey != null) {
					numberPosition += mContentMap.get(headerKey) == null ? 0 : mContentMap.get(headerKey).size();
					if (numberPosition > position) {
						// The keys onsale and offsale are shown as fixed Chinese labels for
						// on-sale and discontinued models; any other key is shown as is.
						if (headerKey.equals("onsale")) {
							return "在售车款";
						} else if (headerKey.equals("offsale")) {
							return "停售车款";
						}
						return headerKey;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 查看指定字符串是否存在于map的key中
	 * @param key
	 * @return
	 */
	private boolean isContentString(String key) {
		if (mCheckedMap != null) {
			Set<String> keys = mCheckedMap.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String keyItem = iterator.next();
				// Substring match against each key; entry text that is null or empty never
				// matches.
				if (key != null && key.length() != 0 && keyItem.contains(key)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Only updates the fields; views already drawn keep their colours until they are bound again.
	 */
	public void setSelectColor(int select, int unSelect) {
		this.selectColor = select;
		this.unSelectColor = unSelect;
	}
	
	private class ViewHolder {
		public TextView text;
	}
}
