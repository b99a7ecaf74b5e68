/*
 * Backs an expandable list with a pinned group header. The first three groups are fixed sections
 * with one child each: a grid of four common tools, a grid of hot recommended search conditions
 * with a link to a condition search, and a grid of hot car brands. Every later group g is the
 * CarBrand at g - HEADER_SIZE, and its children are that brand's Brand entries. init_data runs
 * from the constructor and again from getIndexList; it derives the side index entries, the hot car
 * list and the recommendation list from mListCarBrand and hotcar_id. Taps on the hot car grid go
 * to an OnGridItemClickListener set by the caller.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarBrand;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.CommonGridInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchByBrandAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    /**
     * Both are rebuilt each time getChildView creates the hot car section, so they hold the most
     * recent grid and its adapter.
     */
    public GridView mGridView;
    public HotCarAdapter mGridViewAdapter;
    /**
     * One entry per group, in group order: two blanks, the hot section marker, then one entry per
     * brand.
     */
    private List<String> mListIndex;
    private List<CarBrand> mListCarBrand;
    private List mCommonToolList;
    private List<Brand> mListHotCar;
    public OnGridItemClickListener onGridItemClickListener;
    private SearchCarToolGridAdapter mCommonToolAdapter;
    /**
     * Eight fixed conditions, built in init_data and shown by the second fixed section's grid.
     */
    private ArrayList<CarConditionItem> mHotRecommendList;
    private GridView mCommonToolGv;
    /**
     * Also the brand offset used throughout; it must stay equal to the number of the
     * LIST_HEADER_* constants.
     */
    public static final int HEADER_SIZE = 3;
    public static final int LIST_HEADER_0 = 0;
    public static final int LIST_HEADER_1 = 1;
    public static final int LIST_HEADER_2 = 2;
    /**
     * Both arrays are read from the application's resources once, when the class is initialized,
     * not per instance. init_data reads indexes 0 to 7 of this array and 0 to 3 of PRICE_ARRAY.
     */
    public static final String[] HOT_RECOMMEND_ARRAY = BaseApplication.getBaseApplication().getApplicationContext().getResources().getStringArray(R.array.searchcar_hot_recommend_condition);
    public static final String[] PRICE_ARRAY = BaseApplication.getBaseApplication().getApplicationContext().getResources().getStringArray(R.array.searchcar_price_condition);
    /**
     * Brand ids, in the order their brands appear in the hot car grid.
     */
    private int[] hotcar_id;

    /**
     * init_data uses both arguments directly, so neither may be null.
     */
    public SearchByBrandAdapter(List<CarBrand> list, int[] hotcar_id) {
        mListCarBrand = list;
        this.hotcar_id = hotcar_id;
        init_data();
    }

    /**
     * Brand groups follow the three fixed groups, so 20 brands give 23 groups.
     */
    @Override
    public int getGroupCount() {
        return mListCarBrand.size() + HEADER_SIZE;
    }

    /**
     * Each fixed group holds one child, which is the whole section view. A brand group maps back
     * to mListCarBrand by subtracting HEADER_SIZE, so group 5 is brand 2. A brand with a null list
     * has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        switch (groupPosition) {
            case LIST_HEADER_0:
            case LIST_HEADER_1:
            case LIST_HEADER_2:
                return 1;
            default:
                List<Brand> brands = mListCarBrand.get(groupPosition - HEADER_SIZE).list;
                return brands == null ? 0 : brands.size();
        }
    }

    @Override
    public boolean getChildLastView(int groupPosition) {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sets up the floating header for the group at the top of the list. The text is first made
     * visible because the same header view is reused across groups. For fixed groups it becomes
     * INVISIBLE, which keeps its space, while brand groups show their cap string.
     */
    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        TextView txt = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        txt.setVisibility(View.VISIBLE);
        int section = groupPosition;
        if (section < HEADER_SIZE) {
            txt.setText("xxfff");
            txt.setVisibility(View.INVISIBLE);
        } else {
            txt.setText(mListCarBrand.get(section - HEADER_SIZE).cap);

        }
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        return ALL_GROUP_EXPAND_NO_CLICK;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child ids repeat across groups, which fits hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Works only for brand groups: a fixed group yields a negative index into mListCarBrand and
     * throws.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListCarBrand.get(groupPosition - HEADER_SIZE).list.get(childPosition);
    }

    /**
     * As in getChild, only positions from HEADER_SIZE on map to a CarBrand; lower positions give a
     * negative index.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mListCarBrand.get(groupPosition - HEADER_SIZE);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reuses convertView when one is passed in. Fixed groups hide their text with GONE, so they
     * take no space, unlike the INVISIBLE pinned header. Visibility is reset first because a
     * recycled view may come from a fixed group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, null);
        }
        TextView txt = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        txt.setVisibility(View.VISIBLE);
        if (groupPosition < HEADER_SIZE) {
            txt.setText("xxxxx");
            txt.setVisibility(View.GONE);
        } else {
            txt.setText(mListCarBrand.get(groupPosition - HEADER_SIZE).cap);

        }
        return convertView;
    }

    /**
     * Caches a brand row's name and logo views in the row's tag.
     */
    private class ViewHolder {
        TextView text;
        ImageView image;

    }

    /**
     * The fixed sections always inflate a fresh view, ignore convertView and set no tag.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        switch (groupPosition) {
            case LIST_HEADER_0:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchcar_recommend_tool,
                        parent, false);
                // Builds the tool grid from four entries with ids 100 to 103, each using a string
                // and an icon from the child view's resources.
                mCommonToolGv = (GridView) convertView.findViewById(R.id.common_tool_gv);
                mCommonToolList = new ArrayList<>();
                mCommonToolList.add(new CommonGridInfo(100, convertView.getContext
                        ().getResources().getString(R.string.searchcar_mycollect), R.drawable.v_searchcar_favorite));
                mCommonToolList.add(new CommonGridInfo(101, convertView.getContext
                        ().getResources().getString(R.string.searchcar_car_publish), R.drawable.v_newcar_publish));
                mCommonToolList.add(new CommonGridInfo(102, convertView.getContext()
                        .getResources().getString(R.string.searchcar_sell_rank), R.drawable.v_sell_rank));
                mCommonToolList.add(new CommonGridInfo(103, convertView.getContext
                        ().getResources().getString(R.string.searchcar_scan_history), R.drawable.v_scan_history));
                mCommonToolAdapter = new SearchCarToolGridAdapter(mCommonToolList);
                mCommonToolGv.setAdapter(mCommonToolAdapter);
                break;
            case LIST_HEADER_1:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchcar_hot_recommend,
                        parent, false);
                GridView gridView = (GridView) convertView.findViewById(R.id.hot_recommend_gv);
                TextView moreSelect = (TextView) convertView.findViewById(R.id.condition_select_tv);
                // The grid shows mHotRecommendList as built by the latest init_data call.
                SearchCarLabelAdapter hotRecommendAdapter = new SearchCarLabelAdapter(mHotRecommendList);
                gridView.setAdapter(hotRecommendAdapter);
                // Records the event with MobclickAgent, then asks RouterManager to open the
                // condition result route.
                moreSelect.setOnClickListener(v ->{
                    MobclickAgent.onEvent(parent.getContext(), "Auto_DB_Specific");
                    RouterManager.getInstance()
                            .createUri("/searchCar/conditionResult")
                            .buildByUri();
                });
                break;
            case LIST_HEADER_2:
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_grid_5_white, parent,
                        false);


                // The grid shows mListHotCar in hotcar_id order, so the position passed to
                // onGridItemClickListener indexes that list.
                mGridView = (GridView) convertView.findViewById(R.id.hotCarGridview);
                mGridViewAdapter = new HotCarAdapter(mListHotCar);
                mGridView.setAdapter(mGridViewAdapter);
                mGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap is ignored when no listener has been set.
                        if (SearchByBrandAdapter.this.onGridItemClickListener != null) {
                            SearchByBrandAdapter.this.onGridItemClickListener.onGridItemClick(view, position);
                        }
                    }
                });
                break;
            default:
                ViewHolder holder;
                // A recycled view from a fixed section carries no tag, so a missing tag forces a
                // fresh brand row instead of a failed cast.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(
                                    R.layout.list_item_carbrand, parent,
                                    false);
                    holder = new ViewHolder();
                    holder.text = (TextView)convertView.findViewById(R.id.txt_carband);
                    holder.image = (ImageView) convertView.findViewById(R.id.pic_carbrand);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Every bind reloads the logo into the cached ImageView, so a recycled row
                // switches to the new brand's image.
                String url = mListCarBrand.get(groupPosition - HEADER_SIZE).list.get(childPosition).logoUrl;

                ImageLoadUtils.load(parent.getContext(),R.drawable.shape_rectangle_bg_g1, url, holder.image);

                holder.text.setText(mListCarBrand.get(groupPosition - HEADER_SIZE).list.get(childPosition).name);

                break;
        }
        return convertView;
    }

    public interface OnGridItemClickListener {
        public void onGridItemClick(View view, int position);
    }

    /**
     * Runs init_data before returning the index, so the result reflects the current mListCarBrand.
     * The call also replaces mListHotCar and mHotRecommendList.
     */
    public List<String> getIndexList() {
        init_data();
        return mListIndex;
    }

    /**
     * Creates all three derived lists anew, so a second call replaces the old entries instead of
     * adding to them.
     */
    public void init_data() {
        mListIndex = new ArrayList<String>();
        mListHotCar = new ArrayList<Brand>();
        List<Brand> ListCarBrand = new ArrayList<Brand>();

        // These three entries line up with the three fixed groups, which keeps index entry i
        // matched to group i.
        mListIndex.add("");
        mListIndex.add("");
        mListIndex.add("热");

        // A brand with a null list still adds a blank index entry to keep that alignment, but adds
        // nothing to the pool searched for hot cars. Any other brand adds the first character of
        // cap, so cap must not be empty.
        for (CarBrand carbrand : mListCarBrand) {
            if (carbrand.list == null) {
                mListIndex.add("");
                continue;
            }
            mListIndex.add(carbrand.cap.substring(0, 1));
            for (Brand carbean : carbrand.list) {
                ListCarBrand.add(carbean);
            }

        }
        // For each id, in hotcar_id order, the first pool brand with that id is added and the
        // search stops; ids with no match are skipped. Example: hotcar_id {7, 3} over pool ids 3,
        // 5, 7 gives hot cars 7, then 3.
        for (int i = 0; i < hotcar_id.length; i++) {
            for (Brand carbean : ListCarBrand) {
                if (hotcar_id[i] == carbean.id) {
                    mListHotCar.add(carbean);
                    break;
                }
            }
        }

        // Items 0 to 3 take their first argument from PRICE_ARRAY and carry guidePrice. Items 4 to
        // 6 use fixed strings with bodyType, and item 7 uses energyType. Item i takes
        // HOT_RECOMMEND_ARRAY[i].
        mHotRecommendList = new ArrayList<>();
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[0], HOT_RECOMMEND_ARRAY[0], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[1], HOT_RECOMMEND_ARRAY[1], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[2], HOT_RECOMMEND_ARRAY[2], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[3], HOT_RECOMMEND_ARRAY[3], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem("3", HOT_RECOMMEND_ARRAY[4], 0, "bodyType"));
        mHotRecommendList.add(new CarConditionItem("1,2", HOT_RECOMMEND_ARRAY[5], 0, "bodyType"));
        mHotRecommendList.add(new CarConditionItem("4", HOT_RECOMMEND_ARRAY[6], 0, "bodyType"));
        mHotRecommendList.add(new CarConditionItem("5,6,7", HOT_RECOMMEND_ARRAY[7], 0, "energyType"));

    }

    /**
     * Passing null turns off tap forwarding from the hot car grid.
     */
    public void setOnGridItemClickListener(
            OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }
}
