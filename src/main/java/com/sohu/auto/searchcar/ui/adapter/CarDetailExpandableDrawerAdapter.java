/*
 * Flattens a LinkedHashMap of group key to item texts into one sticky-header list, numbering items
 * consecutively across groups in map order. getView, getHeaderId and getHeaderView each find a
 * position's group by walking the map and summing group sizes until the running total passes the
 * position. A second map with the same keys holds the offsets inside each group that are drawn in
 * the select colour; otherwise rows use the unselect colour. A group keyed EMPTY_HEADER_KEY gets a
 * blank header view, and when it is the only group, no header text appears at all.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CarDetailExpandableDrawerAdapter extends android.widget.BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Group key to item texts; the map's insertion order fixes the numbering, e.g.
     * {"A":[a,b],"B":[c]} gives positions 0=a, 1=b, 2=c.
     */
    private LinkedHashMap<String, List<String>> mContentMap;
    /**
     * Keyed like mContentMap, each value lists offsets inside that group; isContentString also
     * matches item text against these keys.
     */
    private LinkedHashMap<String, List<Integer>> mCheckedMap;

    public static final String EMPTY_HEADER_KEY = "emptyheader";
    public int selectColor;
    public int unSelectColor;

    public CarDetailExpandableDrawerAdapter(LinkedHashMap<String, List<String>> content, LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        this.mContentMap = content;
        this.mCheckedMap = checkedMap;
        // Null maps become empty ones, so getCount returns 0 and the position walks find nothing
        // instead of failing.
        if (this.mContentMap == null) this.mContentMap = new LinkedHashMap<>();
        if (this.mCheckedMap == null) this.mCheckedMap = new LinkedHashMap<>();
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // With no groups, or only the EMPTY_HEADER_KEY group, every header is a bare View, so no
        // header text is drawn.
        if (mContentMap == null || mContentMap.keySet().size() == 1 && mContentMap.keySet().contains(EMPTY_HEADER_KEY) || mContentMap.keySet().size() == 0) {
            return new View(parent.getContext());
        }
        String headerContent = getHeaderContentByPosition(position);
        View view = null;
        if (headerContent != null && headerContent.equals(EMPTY_HEADER_KEY)) {
            view = new View(parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.textview_listitem_drawer_group);
            tv.setText(headerContent);
        }
        return view;
    }

    /**
     * Returns the index of the group holding the position, counting non-null keys in map order;
     * groups with null or empty lists still take an index. With {"A":[a,b],"B":[c]}, position 2
     * gives running totals 2 then 3, so it returns 1; a position past the end returns 0.
     */
    @Override
    public long getHeaderId(int position) {
        int countScore = 0;
        int index = 0;
        if (null != mContentMap && mContentMap.keySet().size() > 0) {
            for (String key : mContentMap.keySet()) {
                if (key != null) {
                    countScore += mContentMap.get(key) == null ? 0 : mContentMap.get(key).size();
                    if (countScore >= position + 1) {
                        return index;
                    } else {
                        index++;
                    }
                }
            }
        }
        return 0;
    }

    private class ViewHolder {
        public TextView text;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Sums every group's size, counting a null list as 0, so this total matches the range the
     * position walks cover.
     */
    @Override
    public int getCount() {
        int countSum = 0;
        if (null != mContentMap) {
            for (List<String> values : mContentMap.values()) {
                if (values != null) {
                    countSum += values.size();
                }
            }
        }
        return countSum;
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

    /**
     * Holder pattern: one child layout is inflated per recycled view and its TextView cached in
     * the tag; text and colour are reset on every bind because recycled views keep the previous
     * row's colour.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_child, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getContentByPosition(position));
        // The select colour is used when the text occurs inside any checked-map key or when the
        // row's offset within its group is listed as checked.
        if (isContentString(getContentByPosition(position)) || isChecked(position)) {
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
        // Always false, so the list never reports itself empty, even when getCount is 0.
        return false;
    }

    /**
     * Adds group sizes until the total covers position, then subtracts the last group back to get
     * the offset inside it; with {"A":[a,b],"B":[c]}, position 2 reaches 3, steps back to 2 and
     * reads index 0, giving "c". Null or empty groups are skipped, and an out-of-range position or
     * a null entry yields "".
     */
    private String getContentByPosition(int position) {
        int countScore = 0;
        String result = "";
        if (null != mContentMap) {
            for (List<String> mValues : mContentMap.values()) {
                if (mValues != null && mValues.size() != 0) {
                    countScore += mValues.size();
                    if (countScore >= position + 1) {
                        countScore -= mValues.size();
                        result = mValues.get(position - countScore);
                        if (result == null) {
                            result = "";
                        }
                        break;
                    }
                }

            }
        }
        return result;
    }

    /**
     * Subtracts group sizes from position until it goes negative, then adds the last size back to
     * get the offset in that group and looks it up in that group's checked list; with
     * {"A":[a,b],"B":[c]} and B checked at [0], position 2 gives 0 and returns true.
     */
    private boolean isChecked(int position) {
        // remaining offset of the position inside the current group
        int countScore = position;
        boolean result = false;
        // An empty checked map means nothing is checked, so the walk is skipped.
        if (null != mContentMap && null != mCheckedMap && mCheckedMap.size() != 0) {
            for (String key : mContentMap.keySet()) {
                if (key != null) {
                    List<String> mValues = mContentMap.get(key);
                    if (mValues != null && mValues.size() != 0) {
                        countScore -= mValues.size();
                        if (countScore < 0) {
                            countScore += mValues.size();
                            List<Integer> mChecks = mCheckedMap.get(key);
                            if (mChecks != null && mChecks.size() != 0) {
                                for (Integer check : mChecks) {
                                    if (check != null && countScore == check) {
                                        result = true;
                                        break;
                                    }
                                }

                            }
                            break;
                        }
                    }

                }


            }
        }
        return result;
    }

    /**
     * Same walk as getHeaderId, but returns the group key itself; null when position is past the
     * last item.
     */
    private String getHeaderContentByPosition(int position) {
        if (null != mContentMap && mContentMap.size() != 0) {
            int count = 0;
            for (String key : mContentMap.keySet()) {
                if (key != null) {
                    count += mContentMap.get(key) == null ? 0 : mContentMap.get(key).size();
                    if (count > position) {
                        // These two keys are shown as fixed display labels; any other key is shown
                        // as written.
                        if (key.equals("onsale")) {
                            key = "在售车款";
                        }
                        if (key.equals("offsale")) {
                            key = "停售车款";
                        }
                        return key;
                    }
                }

            }
        }
        return null;
    }

    /**
     * Substring match of the item text against every checked-map key; empty text never matches,
     * since "" is contained in every string.
     */
    private boolean isContentString(String content) {
        if (mCheckedMap != null) {
            Set<String> keySet = mCheckedMap.keySet();
            Iterator<String> iterateor = keySet.iterator();
            while (iterateor.hasNext()) {
                String tmp = iterateor.next();
                if (content.length() != 0 && tmp.contains(content)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Colours are only read in getView, so rows change when next bound; this method does not
     * refresh the list itself.
     */
    public void setSelectColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }
}
