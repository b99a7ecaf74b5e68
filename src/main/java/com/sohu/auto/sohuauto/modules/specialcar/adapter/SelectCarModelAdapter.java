/*
 * Feeds an expandable list of car brands grouped under index letters. Each group is a CarBrand
 * whose cap is the group title, and its children are the CarBean entries in that brand's list,
 * each shown with its logo and Chinese name. It also serves IphoneTreeView as a pinned-header
 * adapter, writing the current group's cap into the floating header and supplying the index list.
 * That index list is built by initData from the constructor, so if the brand list changes later,
 * initData has to be called again to keep the index in step with the groups.
 */
package com.sohu.auto.sohuauto.modules.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.components.IphoneTreeView;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCarModelAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    // 上下文
    private Context mContext;
    // 所有品牌
    private List<CarBrand> mListCarBrand;
    // 索引列表
    private List<String> mListIndex;

    public SelectCarModelAdapter(Context context, List<CarBrand> list) {
        mContext = context;
        this.mListCarBrand = list;
        initData();
    }

    @Override
    public int getGroupCount() {
        return mListCarBrand.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's own list, so a brand with an empty list is a group with no children.
        return mListCarBrand.get(groupPosition).list.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The pinned header must contain the same text view id as the group layout; it then shows
        // the same title as the group row under it.
        TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        String title = mListCarBrand.get(groupPosition).cap;
        textView.setText(title);
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // The same value comes back for every group and child, so the header state never depends
        // on position.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions inside a group, so they repeat across groups; this fits
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListCarBrand.get(groupPosition).list.get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListCarBrand.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_drawer_group, null);
        }
        TextView group = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        group.setText(mListCarBrand.get(groupPosition).cap);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag is inflated afresh rather than cast, so only views built here are
        // reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_carbrand, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.txt_carband);
            holder.image = (ImageView) convertView.findViewById(R.id.pic_carbrand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Logo and name are set on every call so a recycled row never shows the previous child.
        ImageLoaderUtils.loadImage(mListCarBrand.get(groupPosition).list.get(childPosition).logoUrl, holder.image);
        holder.text.setText(mListCarBrand.get(groupPosition).list.get(childPosition).nameZh);

        return convertView;
    }

    private class ViewHolder {
        TextView text;
        ImageView image;
    }

    @Override
    public List<String> getIndexList() {
        return mListIndex;
    }

    @Override
    public boolean getChildLastView(int childPosition) {
        return false;
    }

    /**
     * 放数据
     */
    public void initData() {

        // One index entry per brand, in group order. Duplicates are kept, so caps A, A, B give A,
        // A, B, and each entry lines up with its group position.
        mListIndex = new ArrayList<>();
        List<CarBean> allList = new ArrayList<>();
        for (CarBrand carbrand : mListCarBrand) {
            mListIndex.add(carbrand.cap);
            for (CarBean carBean : carbrand.list) {
                allList.add(carBean);
            }
        }
    }

}
