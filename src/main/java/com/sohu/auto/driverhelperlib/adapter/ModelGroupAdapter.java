/*
 * Feeds an expandable list of model groups: each group row shows the group name, and each child
 * row shows a model name and a picture loaded by Picasso. Group and child positions index straight
 * into mModelGroups and each group's models list. It also serves IphoneTreeView's pinned-header
 * protocol by putting the current group's name into the pinned header. It builds an index list
 * from the group names in group order.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.ModelGroup;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ModelGroupAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show up here.
     */
    private List<ModelGroup> mModelGroups;
    private AutoApplication mAutoApplication;


    public ModelGroupAdapter(Context context, List<ModelGroup> stringLists) {
        this.context = context;
        this.mModelGroups = stringLists;
        // The cast requires the application context to be an AutoApplication, or it throws
        // ClassCastException.
        mAutoApplication = (AutoApplication) context.getApplicationContext();
    }


    @Override
    // 添加要显示数据的组数
    public int getGroupCount() {
        return mModelGroups.size();
    }

    @Override
    // 每组中数据的个数
    public int getChildrenCount(int groupPosition) {
        // Each group's models list must be non-null.
        return mModelGroups.get(groupPosition).models.size();//返回每个子类的集合中的元素个数
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's name string, not the ModelGroup.
        return mModelGroups.get(groupPosition).name;// 组元素对象
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mModelGroups.get(groupPosition).models.get(childPosition).name;//获得子元素对象
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group only, so children of different groups share ids, which
        // fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    // 获取显示指定组的视图对象
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_series_group,null);
        }
        TextView groupTextView = (TextView) convertView.findViewById(R.id.groupTextView);
        groupTextView.setText(mModelGroups.get(groupPosition).name);
        return convertView;
    }

    @Override
    // 这一步通过groupPosition和groupChildPosition,获取所在组的指定位置的view视图对象 。
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_series_child, null);
        }
        TextView childTextView = (TextView) convertView.findViewById(R.id.childTextView);
        childTextView.setText(mModelGroups.get(groupPosition).models.get(childPosition).name);

        ImageView carPicImageView =(ImageView) convertView.findViewById(R.id.carPicImageView);
        // Picasso shows the placeholder until the image loads and the error drawable if loading
        // fails, and it loads into the recycled ImageView.
        Picasso.with(context)
                .load(mModelGroups.get(groupPosition).models.get(childPosition).pic)
                .placeholder(R.drawable.image_car_default)
                .error(R.drawable.bg_error)
                .into(carPicImageView);
        return convertView;
    }

    @Override
    //  接口的一个方法，获取指定路径的对象是否可选
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    // PinedHeaderListView 显示在最上面的头部,位置变化的时候调用
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // Returns 2 for every group and child position, so the header state never depends on the
        // scroll position.
        return 2;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The header view must contain a groupTextView, just like the group row layout. The alpha
        // argument is not used.
        TextView textView = (TextView) header.findViewById(R.id.groupTextView);
        textView.setText(mModelGroups.get(groupPosition).name);
    }

    @Override
    public boolean getChildLastView(int childPosition) {
        return false;
    }

    @Override
    // 返回各组名称作为索引
    public List<String> getIndexList() {

        // One entry per group in group order, so index i matches group position i. Duplicate names
        // are kept.
        List<String> strings = new ArrayList<>();
        for(ModelGroup modelGroup: mModelGroups){
            strings.add(modelGroup.name);
        }
        return strings;
    }
}
