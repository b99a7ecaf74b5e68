/*
 * An expandable list adapter where each group is one CarModelSeries and its children are that
 * series' cars. A group row shows the series name. A child row shows the brand and model name, a
 * price range and the model picture, or a default image when the URL is empty. As a pinned-header
 * adapter it fills the pinned header with the group name and builds an index list from the group
 * names.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelSeries;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜车中车系品牌数据填充
 */
public class CarModelSeriesAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    /**
     * The caller's list is held, not copied, so changes to it show up once the list view redraws.
     */
    private List<CarModelSeries> mStringLists;
    public CarModelSeriesAdapter(List<CarModelSeries> stringLists) {
        mStringLists = stringLists;
    }

    @Override
    public int getGroupCount() {
        return mStringLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mStringLists.get(groupPosition).cars.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mStringLists.get(groupPosition).name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mStringLists.get(groupPosition).cars.get(childPosition).modelName;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds returns false, so the ids do not follow items when
        // the list changes.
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

        // A new row is inflated only when no recycled view is passed in; a recycled one is rebound
        // below.
        if (convertView == null) {
            if (parent == null)
                LogUtil.e(getClass().toString(), "parent null");
            if (parent.getContext() == null)
                LogUtil.e(getClass().toString(), "context null");
            LogUtil.e(getClass().toString(),parent.getContext().toString());
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, parent, false);
        }

        TextView groupTextView = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        groupTextView.setText(mStringLists.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_by_condition_result, parent, false);

        CarModel carModel = mStringLists.get(groupPosition).cars.get(childPosition);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_search_result_name);
        // Brand and model names are joined with no separator.
        nameTv.setText(carModel.rootBrandNameZh + carModel.modelName);

        TextView priceTv = (TextView) convertView.findViewById(R.id.tv_search_result_price);
        // Gives "min ~ max 万", for example "10.98 ~ 15.98 万".
        priceTv.setText(mStringLists.get(groupPosition).cars.get(childPosition).minPrice + " ~ " + mStringLists.get(groupPosition).cars.get(childPosition).maxPrice + " 万");

        ImageView carPicImageView = (ImageView) convertView.findViewById(R.id.iv_search_result_img);
        // The URL is trimmed, so one made only of spaces counts as empty and shows the default
        // picture.
        String url = mStringLists.get(groupPosition).cars.get(childPosition).modelUrl.trim();
        if(StringUtils.isEmpty(url)){
            carPicImageView.setImageResource(R.drawable.ic_img_default_small);
        }
        else
            PicLoaderUtils.LoadImageByUrl(url,carPicImageView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // Returns 2 for every group and child, so the pinned header state never depends on scroll
        // position.
        return 2;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {

        // The pinned header uses the group row's text view id and ignores alpha.
        TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        textView.setText(mStringLists.get(groupPosition).name);
    }
    @Override
    public boolean getChildLastView(int childPosition) {
        return false;
    }

    @Override
    public List<String> getIndexList(){
        // One entry per group, in group order, with duplicate names kept.
        List<String> strings=new ArrayList<>();
        for(CarModelSeries carSeries:mStringLists){
            strings.add(carSeries.name);
        }
        return strings;
    }

}
