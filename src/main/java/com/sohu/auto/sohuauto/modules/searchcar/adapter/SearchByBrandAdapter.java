/*
 * Feeds an expandable list with pinned headers. Group 0 holds the caller's tab view, and group 1
 * holds a grid of hot cars. Group 2 holds the tag grid when the first brand has tags, and
 * otherwise that brand's cars. Each later group holds one brand's cars, and group g reads brand g
 * - 2. init_data builds the hot-car list and the letter index from the brands and the hot-car ids;
 * the constructor runs it once and getIndexList runs it again. Taps in the hot-car grid go to the
 * listener set through setOnGridItemClickListener, while tag taps open the result screen directly.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SearchCarResultActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;
import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 按车品牌查
public class SearchByBrandAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter
{

    /**
     * Brands in display order; brand i backs group i + 2, and its list holds the cars shown as
     * that group's children.
     */
    private List<CarBrand> mListCarBrand;

    /**
     * Section letters, one per group: two blanks for the header groups, then one per brand.
     */
    private List<String> mListIndex;

    /**
     * Cars whose ids appear in hotcar_id, kept in the order of those ids; group 1's grid shows
     * them.
     */
    private List<CarBean> mListHotCar;

    private int[] hotcar_id;
    /**
     * Receives taps from the hot-car grid; while it is null those taps do nothing.
     */
    public OnGridItemClickListener onGridItemClickListener;
    /**
     * Replaced by a new adapter, together with mGridView, each time group 1's child view is built.
     */
    public HotCarAdapter mGridViewAdapter;
    public GridView mGridView;

    private RelativeLayout searchByBrandTab;
    /**
     * Neither the brand list nor hotcar_id may be null, because init_data iterates both from here.
     */
    public SearchByBrandAdapter(List<CarBrand> mListCarBrand, int[] hotcar_id, RelativeLayout searchByBrandTab)
    {
        this.mListCarBrand = mListCarBrand;
        this.hotcar_id = hotcar_id;
        this.searchByBrandTab = searchByBrandTab;
        init_data();
    }

    @Override
    public int getGroupCount()
    {
        // Two extra groups come before the brands: the tab group and the hot-car group.
        return mListCarBrand.size() + 2;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        int count = 0;

        // Groups 0 and 1 hold one child each. Group 2 holds one child, the tag grid, only when
        // brand 0 has tags; otherwise it falls through to default and counts brand 0's cars like
        // any later group.
        switch (groupPosition)
        {
            case 0:
                count = 1;
                break;
            case 1:
                count = 1;
                break;
            case 2:
                if(mListCarBrand.get(groupPosition - 2).lstTags!= null)
                {
                    count = 1;
                    break;
                }
            default:
                // A brand with no car list gives an empty group.
                count = mListCarBrand.get(groupPosition - 2).list == null ? 0 : mListCarBrand.get(groupPosition - 2).list.size();
                break;
        }

        return count;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha)
    {
        TextView item = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        item.setVisibility(View.VISIBLE);
        // 如果是头布局
        if (groupPosition < 3)
        {
            // Groups below 3 have no letter of their own, so the header text is kept INVISIBLE and
            // still takes up its space; the text set here is never seen.
            item.setText("xxfff");
            item.setVisibility(View.INVISIBLE);
        }
        else
        {
            // The brand index is groupPosition - 2, so group 3 shows brand 1's cap.
            item.setText(mListCarBrand.get(groupPosition - 2).cap);
        }
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition)
    {
        // Every group and child get the same constant state, whatever the scroll position.
        return 2;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mListCarBrand.get(groupPosition - 2).list.get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mListCarBrand.get(groupPosition - 2);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    /*
     * 得到每一个组的view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // 如果为null
        if (convertView == null)
        {
            // Inflated without a parent, so the layout's root layout_ attributes are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, null);
        }
        TextView group = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        group.setVisibility(View.VISIBLE);
        // 如果是头布局，则隐藏groupview
        if (groupPosition < 3)
        {
            // GONE, unlike the pinned header's INVISIBLE, so groups 0 to 2 take no height in the
            // list.
            group.setText("xxxxx");
            group.setVisibility(View.GONE);
        }
        else
        {
            group.setText(mListCarBrand.get(groupPosition - 2).cap);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        switch (groupPosition) {
            case 0:
                // The same caller-owned tab view is returned on every call, given list-style
                // params so the list can host it; convertView is ignored.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                searchByBrandTab.setLayoutParams(lp);
                return searchByBrandTab;
            case 1:
                // The grid is inflated fresh on every call rather than reusing convertView, and
                // its item taps are forwarded with the tapped position.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_5_white, parent, false);
                mGridView = (GridView) convertView.findViewById(R.id.hotCarGridview);
                mGridViewAdapter = new HotCarAdapter(mListHotCar);

                mGridView.setAdapter(mGridViewAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onGridItemClickListener != null) {
                            onGridItemClickListener.onGridItemClick(view, position);
                        }
                    }
                });
                return convertView;
            case 2:
                //第三行是标签选车
                if (mListCarBrand.get(0).lstTags != null) {
                    // Only brand 0's tags reach this branch; without them control falls through to
                    // the normal car row.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_selected_car, parent, false);
                    createTagsViews(convertView, mListCarBrand.get(0).lstTags);
                    return convertView;
                }
            default:
                //正常的车品牌列表
                ViewHolder vh;
                // Views without a holder tag, such as the hot-car grid, are replaced by a fresh
                // brand row instead of being reused.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_carbrand, parent, false);
                    vh = new ViewHolder();
                    vh.text = (TextView) convertView.findViewById(R.id.txt_carband);
                    vh.image = (ImageView) convertView.findViewById(R.id.pic_carbrand);
                    convertView.setTag(vh);
                } else {
                    vh = ((ViewHolder) convertView.getTag());
                }
                // A later brand that has tags shows one tag name per child instead of a car, while
                // its child count still comes from the brand's car list.
                if (mListCarBrand.get(groupPosition - 2).lstTags != null) {
                    vh.text.setText(mListCarBrand.get(groupPosition - 2).lstTags.get(childPosition).getName());
                } else {
                    PicLoaderUtils.LoadImageByUrl(mListCarBrand.get(groupPosition - 2).list.get(childPosition).logoUrl,
                            vh.image);
                    vh.text.setText(mListCarBrand.get(groupPosition - 2).list.get(childPosition).nameZh);
                }
                break;
        }
        return convertView;
    }

    /**
     * 加载标签选车列表
     */
    private void createTagsViews(View rootView, final List<TagSelectedCarInfo> lstTags) {
        // With no tags the grid gets no adapter and shows nothing.
        if (lstTags == null || lstTags.size() == 0) {
            return;
        }
        GridView gridView = (GridView) rootView.findViewById(R.id.gv_tagSelectedCars);
        TagSelectedCarAdapter tagSelectedCarAdapter = new TagSelectedCarAdapter(lstTags);
        gridView.setAdapter(tagSelectedCarAdapter);

        // Each tap logs an analytics event, then opens the result screen in tag mode with the
        // tapped tag's id.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            MobclickAgent.onEvent(parent.getContext().getApplicationContext(), "Auto_DB_HotTag");

            Intent toResultIntent = new Intent(parent.getContext(), SearchCarResultActivity.class);
            toResultIntent.putExtra("isTagSearchCars", true);
            toResultIntent.putExtra("tagId", lstTags.get(position).getId());
            parent.getContext().startActivity(toResultIntent);
        });
    }

    @Override
    public boolean getChildLastView(int childPosition)
    {
        return false;
    }

    /*
     * 初始化data数据
     */
    public void init_data()
    {
        // Both lists are recreated, so repeated calls don't pile up entries.
        mListIndex = new ArrayList<String>();
        mListHotCar = new ArrayList<CarBean>();
        List<CarBean> allList = new ArrayList<CarBean>();
        // The two blanks stand for the tab and hot-car groups, keeping index entry i aligned with
        // group i.
        mListIndex.add("");
        mListIndex.add("");

        for (CarBrand carbrand : mListCarBrand)
        {
            // A brand without cars still gets a blank entry so later letters stay aligned; its cap
            // is not read.
            if (carbrand.list == null)
            {
                mListIndex.add("");
                continue;
            }
            // Takes the first character of cap, so cap must hold at least one character; cap "B"
            // gives "B".
            mListIndex.add(carbrand.cap.substring(0, 1));
            for (CarBean car : carbrand.list)
            {
                allList.add(car);
            }
        }

        // 循环添加
        for (int i = 0; i < hotcar_id.length; i++)
        {
            // Each id scans all cars and the break keeps only the first match, while ids with no
            // match are skipped. For example, ids {7, 3} with both cars present give [car 7, car
            // 3].
            for (CarBean carbean : allList)
            {
                if (hotcar_id[i] == carbean.id)
                {
                    mListHotCar.add(carbean);
                    break;
                }
            }
        }
    }

    private class ViewHolder {
        TextView text;
        ImageView image;
    }

    @Override
    public List<String> getIndexList()
    {
        // Rebuilds both lists from the current brands before returning, so changes to
        // mListCarBrand show up in the index.
        init_data();
        return mListIndex;
    }

    public interface OnGridItemClickListener
    {
        void onGridItemClick(View v, int position);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener)
    {
        this.onGridItemClickListener = onGridItemClickListener;
    }
}
