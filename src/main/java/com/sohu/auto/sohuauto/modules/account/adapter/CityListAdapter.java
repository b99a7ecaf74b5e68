/*
 * Maps the expandable list's group positions onto two sources: position 0 reads the hot list, and
 * any later position g reads item g-1 of the lettered list. groupTitle and child keep that offset
 * in one place, and the counts, views and pinned header go through it. The constructor also builds
 * the letter index that IphoneTreeView reads through getIndexList. Hot-city rows post their city
 * to the given Handler, while lettered rows drop any listener that a recycled view carried.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity.BrandChildContent;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity.BrandContent;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker list: group 0 is the hot cities (a click sends a what=0 message to handler with the city tapped),
 * then groups by first letter (group i is item i-1 of dataList; clicks are handled by the list's OnChildClickListener).
 */
public class CityListAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    /**
     * Title of group 0, used as its header text and as the first entry of the letter index.
     */
    private static final String HOT_TITLE = "热门";

    private Context mContext;
    private List<BrandContent> mDataList;
    private List<BrandChildContent> mHotList;
    private Handler mHandler;
    private List<String> mListIndex;

    public CityListAdapter(Context context, List<BrandContent> dataList, List<BrandChildContent> hotList, Handler handler) {
        mContext = context;
        mDataList = dataList;
        mHotList = hotList;
        mHandler = handler;
        // Built once here. Entry 0 is the hot title and entry i is the letter of dataList item
        // i-1, so letters A and B give [hot, A, B], in step with the three groups. Later changes
        // to dataList do not reach this list.
        mListIndex = new ArrayList<>();
        mListIndex.add(HOT_TITLE);
        for (BrandContent content : mDataList) {
            mListIndex.add(content.letter);
        }
    }

    private String groupTitle(int groupPosition) {
        // Example: with letters A and B, group 2 shows dataList.get(1).letter, which is B.
        return groupPosition == 0 ? HOT_TITLE : mDataList.get(groupPosition - 1).letter;
    }

    private BrandChildContent child(int groupPosition, int childPosition) {
        return groupPosition == 0 ? mHotList.get(childPosition)
                : mDataList.get(groupPosition - 1).childlist.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        // One extra group sits in front for hot cities, so an empty dataList still gives one
        // group.
        return mDataList.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition == 0 ? mHotList.size() : mDataList.get(groupPosition - 1).childlist.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group 0 returns the whole hot list, not a BrandContent, so callers cannot cast every
        // group to one type.
        return groupPosition == 0 ? mHotList : mDataList.get(groupPosition - 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id identifies a row only within
        // the current data.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_drawer_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textview_listitem_drawer_group)).setText(groupTitle(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_drawer_child, parent, false);
        }
        // Looked up once and captured by the click listener, so a click reports the city bound to
        // this row at bind time.
        final BrandChildContent city = child(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.textview_listitem_drawer_child)).setText(city.name);
        if (groupPosition == 0) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = city;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            // A lettered row may reuse a view that held a hot-city listener. Clearing it and
            // making the row non-clickable leaves the tap to the list's child-click handling.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        return ALL_GROUP_EXPAND_NO_CLICK;
    }

    /**
     * Sets the pinned header to the title of the group now at the top, using the same offset rule
     * as getGroupView.
     */
    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        ((TextView) header.findViewById(R.id.textview_listitem_drawer_group)).setText(groupTitle(groupPosition));
    }

    @Override
    public List<String> getIndexList() {
        return mListIndex;
    }

    @Override
    public boolean getChildLastView(int groupPosition) {
        return false;
    }
}
