/*
 * Feeds an IphoneTreeView an expandable, letter-grouped brand list (one group per CarBrand, one
 * row per Brand) and lets the user toggle brands on and off. Selection lives in the mSelectedList
 * map passed in by the caller. Its outer key is a condition's categoryType, and its inner map
 * holds the chosen items keyed by name. getChildView reads that map to draw each row's check icon.
 * A row tap flips the entry, swaps the icon and then reports the item to onGridItemClickListener.
 * init_data derives the side index letters from the group captions and runs again on every
 * getIndexList call.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarBrand;
import com.sohu.auto.searchcar.entity.CarConditionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 品牌筛选器适配器
 */
public class SearchCarConditoinBrandAdapter extends BaseExpandableListAdapter implements
        IphoneTreeView.PinnedHeaderAdapter
{
    /**
     * Held by reference, not copied; every group and child lookup indexes straight into it.
     */
    final List<CarBrand> mListCarBrand;
    public OnGridItemClickListener onGridItemClickListener;

    /**
     * One entry per group, in group order, so index entry n belongs to group n.
     */
    private List<String> mListIndex;
    /**
     * Shared with the caller, so toggles made here show up in the caller's map directly. The shape
     * is categoryType -> (name -> item).
     */
    private TreeMap<String, TreeMap<String, CarConditionItem>> mSelectedList;

    public interface OnGridItemClickListener
    {
        void onGridItemClick(CarConditionItem item);
    }

    /**
     * The raw TreeMap is assigned to the typed field unchecked, so its values must really be
     * TreeMaps of CarConditionItem for the lookups in getChildView to work.
     */
    public SearchCarConditoinBrandAdapter(List<CarBrand> mListCarBrand, TreeMap selectList)
    {
        this.mListCarBrand = mListCarBrand;
        this.mSelectedList = selectList;
        init_data();
    }

    @Override
    public int getGroupCount()
    {

        return mListCarBrand.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A CarBrand with a null list counts as an empty group here.
        List<Brand> list = mListCarBrand.get(groupPosition).list;
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition)
    {
        // Every position reports the same pinned-header state.
        return ALL_GROUP_EXPAND_NO_CLICK;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha)
    {
        // The pinned header reuses the group row's text view id and shows the caption of the group
        // currently at the top.
        TextView textView = (TextView) header
                .findViewById(R.id.textview_listitem_drawer_group);
        textView.setVisibility(View.VISIBLE);
        textView.setText(mListCarBrand.get(groupPosition).cap);
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids are only unique within a group (each group's first child is 0); hasStableIds
        // returns false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mListCarBrand.get(groupPosition).list.get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mListCarBrand.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_drawer_group_brand_condtion, null);
        }
        TextView groupTextView = (TextView) convertView
                .findViewById(R.id.textview_listitem_drawer_group);
            groupTextView.setVisibility(View.VISIBLE);
        groupTextView.setText(mListCarBrand.get(groupPosition).cap);
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled view without a tag is inflated afresh, so only views already carrying a
        // ViewHolder are reused.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_searchcar_condition_carbrand, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.txt_carband);
            holder.image = (ImageView) convertView.findViewById(R.id.pic_carbrand);
            holder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Brand brand = mListCarBrand.get(groupPosition).list.get(childPosition);
        // A new item is built on every bind. containsValue compares by equals, so matching it
        // against a stored entry depends on how CarConditionItem defines equality.
        final CarConditionItem item = new CarConditionItem(brand.id + "", brand.name,
                0, "rootBrandId");
        String url = brand.logoUrl;
        // Glide loads the logo centre-cropped into the row's image view, replacing whatever the
        // recycled view last showed.
        Glide.with(parent.getContext()).load(url).centerCrop().into(holder.image);
        holder.text.setText(brand.name);
        boolean indexClick = false;
        // A brand counts as selected only if its category has an inner map and that map holds an
        // equal item.
        if (mSelectedList.get(item.categoryType) != null && mSelectedList.get(item.categoryType).containsValue(item))
        {
            indexClick = true;
        }
        if(indexClick)
            holder.select_iv.setImageResource(R.drawable.v_condition_brand_selected);
        else
            holder.select_iv.setImageResource(R.drawable.v_condition_brand_unselected);

        // Copied into a final local so the lambda below uses the holder bound in this call.
        final ViewHolder holderTemp = holder;
        convertView.setOnClickListener(v -> {
            // Selection is read again at tap time, since the map may have changed after this row
            // was bound.
            boolean indexClickTemp = false;
            if (mSelectedList.get(item.categoryType) != null && mSelectedList.get(item.categoryType).containsValue(item))
            {
                indexClickTemp = true;
            }

            if(indexClickTemp) {
                holderTemp.select_iv.setImageResource(R.drawable.v_condition_brand_unselected);
                // Removal and insertion are keyed by name, so two brands with the same name share
                // one entry.
                mSelectedList.get(item.categoryType).remove(item.name);
            } else {
                holderTemp.select_iv.setImageResource(R.drawable.v_condition_brand_selected);
                // Requires the caller to have put an inner map for this category into
                // mSelectedList beforehand.
                mSelectedList.get(item.categoryType).put(item.name, item);
            }
            // The listener is told after the icon and map change, so it sees the new state. It has
            // to be set through setOnGridItemClickListener before any tap.
            onGridItemClickListener.onGridItemClick(item);
        });

        return convertView;
    }

    @Override
    public List<String> getIndexList()
    {
        // The index is rebuilt from the current group list on each call, so it follows changes to
        // mListCarBrand.
        init_data();
        return mListIndex;
    }

    @Override
    public boolean getChildLastView(int groupPosition)
    {
        return false;
    }


    private class ViewHolder
    {
        TextView text;
        ImageView image;
        ImageView select_iv;
    }


    public void init_data()
    {
        List<Brand> allList = new ArrayList<>();
        mListIndex = new ArrayList<String>();
        for (CarBrand carbrand : mListCarBrand)
        {
            // Groups with no brand list still get an empty index entry, which keeps index
            // positions aligned with groups.
            if (carbrand.list == null)
            {
                mListIndex.add("");
                continue;
            }
            // Only the first character of the caption is kept; for example, a cap of "A" or "ABC"
            // both give "A".
            mListIndex.add(carbrand.cap.substring(0,1));
            for (Brand brand : carbrand.list)
            {
                allList.add(brand);
            }
        }
    }


    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener)
    {
        this.onGridItemClickListener = onGridItemClickListener;
    }
}
