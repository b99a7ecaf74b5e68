/*
 * Shows groups of strings from a LinkedHashMap as one flat list for a StickyListHeaders list, with
 * each group's title as a sticky header. Every position is turned back into a group and an index
 * inside it by walking the groups in insertion order and adding up their sizes; the row text, the
 * selection color and the header title and id each use this same walk. The checked map uses the
 * same group keys and holds the in-group indices that are selected. getView reads the two public
 * colors on every bind, so a change made with setSelectColor only shows on rows bound after it.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * <p>
 * 车型抽屉菜单的listView的adapter，分组标题采用可悬停的header形式
 * </p>
 */
public class CarDetailExpandableDrawerAdapter extends android.widget.BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Group key to row texts; the map's insertion order sets the order of rows and headers.
     */
    private LinkedHashMap<String, List<String>> mContentMap;
    /**
     * Group key to the in-group indices of selected rows; isContentString also matches row texts
     * against these keys.
     */
    private LinkedHashMap<String, List<Integer>> mCheckedMap;
    /**
     * A group with this key gets a blank view instead of a title header.
     */
    public static final String EMPTY_HEADER_KEY = "emptyheader";
    public int selectColor;
    public int unSelectColor;

    /**
     * @param contentmap 需要显示的数据的map，key：分组名，其中onsale（在售车款）、offsale（停售车款）
     * @param checkedmap 已经选择的数据的map，key：分组名，value：分组内选中项的位置
     * @param selectColor 已选择的颜色
     * @param unSelectColor 未选择的颜色
     */
    public CarDetailExpandableDrawerAdapter(LinkedHashMap<String, List<String>> contentmap,
            LinkedHashMap<String, List<Integer>> checkedmap, int selectColor, int unSelectColor) {

        // Null maps are swapped for empty ones, so the other methods always get a map to walk.
        this.mContentMap = contentmap;
        this.mCheckedMap = checkedmap;
        if (mContentMap == null) {
            this.mContentMap = new LinkedHashMap<String, List<String>>();
        }
        if (mCheckedMap == null) {
            this.mCheckedMap = new LinkedHashMap<String, List<Integer>>();
        }
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row can be clicked, headers are drawn apart by the sticky-header list.
        return true;
    }

    @Override
    public boolean isEnabled(final int position) {
        return true;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mContentMap != null) {
            for (List<String> list : mContentMap.values()) {
                if (list != null) {
                    count += list.size();
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(final int position) {
        // Rows have no item object or stable id, so callers must work from the position alone.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // The inflated row keeps its TextView in a ViewHolder tag, so a recycled row skips
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_child, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(getContentByPosition(position));

        // A row uses selectColor when its text is a substring of any checked-map key, or when its
        // in-group index is listed as checked for its group, and unSelectColor otherwise.
        if (isContentString(getContentByPosition(position)) || isChecked(position)) {

            holder.text.setTextColor(selectColor);
        } else {
            holder.text.setTextColor(unSelectColor);

        }

        return convertView;
    }

    @Override
    public int getItemViewType(final int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so an AdapterView treats this list as non-empty even when getCount is 0.
        return false;
    }

    private class ViewHolder {
        public TextView text;
    }

    /**
     * 获取子列表里面的位置为index的内容
     * 
     * @param position
     * @return
     */

    private String getContentByPosition(final int position) {
        if (mContentMap == null) {
            return "";
        }
        int count = 0;
        // Example: groups A=[a,b] and B=[c,d,e], position 3: after A count is 2, below 4; after B
        // count is 5, so it drops back to 2 and returns B.get(1), "d". A position past the end
        // gives "".
        for (List<String> list : mContentMap.values()) {
            if (list == null || list.size() == 0) {
                continue;
            }
            count += list.size();
            if (count >= position + 1) {
                count -= list.size();
                String content = list.get(position - count);

                return content == null ? "" : content;
            }
        }
        return "";
    }

    /**
     * 当前个位置是否有选中项
     * 
     * @param position
     */
    private boolean isChecked(final int position) {
        // An empty or missing checked map means no row is checked by index.
        if (mContentMap == null || mCheckedMap == null || mCheckedMap.size() == 0) {
            return false;
        }
        int count = 0;
        for (String key : mContentMap.keySet()) {
            if (key == null) {
                continue;
            }
            List<String> list = mContentMap.get(key);
            if (list == null || list.size() == 0) {
                continue;
            }
            count += list.size();
            // With A=[a,b], B=[c,d,e] and position 3, this stops at B with count reset to 2, so
            // the row is checked only if B's index list holds 1.
            if (count > position) {
                // 换算为分组内的位置
                count -= list.size();
                List<Integer> indexList = mCheckedMap.get(key);
                if (indexList == null || indexList.size() == 0) {
                    return false;
                }
                for (Integer index : indexList) {
                    if (index == null) {
                        continue;
                    }
                    if (position - count == index) {

                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 获取position所在分组的标题
     * 
     * @param position
     * @return
     */
    private String getHeaderContentByPosition(final int position) {
        // Returns null for an empty map or a position past the last row.
        if (mContentMap == null || mContentMap.size() == 0) {
            return null;
        }

        int count = 0;

        for (String key : mContentMap.keySet()) {
            if (key == null) {
                continue;
            }

            count += mContentMap.get(key) == null ? 0 : mContentMap.get(key).size();

            if (count > position) {
                // The keys onsale and offsale are shown as their display titles; any other key is
                // shown as it is.
                if (key.equals("onsale")) {
                    return "在售车款";
                } else if (key.equals("offsale")) {
                    return "停售车款";
                }
                return key;
            }
        }

        return null;
    }

    @Override
    public View getHeaderView(final int position, View convertView, final ViewGroup parent) {
        // A blank view stands in for the header when there are no groups or the only group is the
        // empty-header one.
        if (mContentMap == null || mContentMap.keySet().size() == 1 && mContentMap.keySet().contains(EMPTY_HEADER_KEY)
                || mContentMap.keySet().size() == 0) {
            // 没有可显示的分组时返回空的header
            return new View(parent.getContext());
        }
        String contentString = getHeaderContentByPosition(position);
        if (contentString != null && contentString.equals(EMPTY_HEADER_KEY)) {
            // EMPTY_HEADER分组不显示标题
            return new View(parent.getContext());
        }

        // The group layout is inflated anew on every call; convertView is not reused.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, parent, false);
        TextView groupTextView = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        groupTextView.setText(contentString);

        return convertView;
    }

    @Override
    public long getHeaderId(final int position) {
        // The id is the group's index among non-null keys, so rows in one group share one header.
        if (mContentMap == null || mContentMap.keySet().size() <= 0) {
            return 0;
        }
        int count = 0;
        int index = 0;
        for (String key : mContentMap.keySet()) {
            if (key != null) {
                count += mContentMap.get(key) == null ? 0 : mContentMap.get(key).size();
                // With A=[a,b] and B=[c,d,e], positions 0 to 1 give id 0 and positions 2 to 4 give
                // id 1; a position past the end gives 0.
                if (count >= position + 1) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    /**
     * 判断已选择的map中是否有分组名包含当前内容
     * 
     * @param content
     * @return
     */
    private boolean isContentString(final String content) {

        if (mCheckedMap == null) {
            return false;
        }
        // Content here is a row text from getContentByPosition, which gives "" rather than null.
        Set<String> keySet = mCheckedMap.keySet();
        for (String key : keySet) {
            // The substring test runs from the key's side. An empty content string would be
            // contained in every key, so it matches none.
            if (content.length() != 0 && key.contains(content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * New colors take effect on rows bound after this call.
     */
    public void setSelectColor(final int selectColor, final int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;

    }

}
