/*
 * Feeds an IphoneTreeView with brand groups keyed by first letter. Each BrandContent becomes a
 * group: its letter is the header text and its childList supplies the rows. The same letters, in
 * group order, form the index list returned to the tree view. Group and child views are recycled.
 * The pinned header is refilled with the letter of whichever group the tree view passes to
 * configurePinnedHeader.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.saa.BrandListDrawerFragment.BrandChildContent;
import com.sohu.auto.sohuauto.modules.saa.BrandListDrawerFragment.BrandContent;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand list of the forum side panel: grouped by first letter, children are brand names, a child View's tag is the brand id (taken on click).
 */
public class BrandListAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    private Context mContext;
    private List<BrandContent> mList;
    /**
     * Letter of each group, in the same order as mList, so entry i names group i; it is built
     * once, in the constructor.
     */
    private List<String> mListIndex;

    /**
     * The list is kept by reference, not copied, and must be non-null because the loop walks it at
     * once. Groups added to it later get no entry in mListIndex.
     */
    public BrandListAdapter(Context context, List<BrandContent> list) {
        mContext = context;
        mList = list;
        mListIndex = new ArrayList<>();
        for (BrandContent content : mList) {
            mListIndex.add(content.letter);
        }
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).childList.get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so an id only means something for the
     * current contents.
     */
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_drawer_group, parent, false);
        }
        TextView group = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        group.setText(mList.get(groupPosition).letter);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_drawer_child, parent, false);
        }
        BrandChildContent child = mList.get(groupPosition).childList.get(childPosition);
        TextView text = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_child);
        text.setText(child.name);
        // The brand id is stored on the row view as its tag, so a click handler can read it
        // without going back to the data. It is set on every bind because convert views are
        // reused.
        convertView.setTag(child.id);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns one fixed state for every group and child position.
     */
    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        return ALL_GROUP_EXPAND_NO_CLICK;
    }

    /**
     * The header is searched for the same text id as the group row, so the header layout must
     * contain textview_listitem_drawer_group; alpha and childPosition are not used.
     */
    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        textView.setText(mList.get(groupPosition).letter);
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
