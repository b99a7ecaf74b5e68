/*
 * Shows a fixed set of car-search options as toggleable tags and reports the picked set as one
 * bitmask. The constructor reads the `category` and `cols` attributes first, because
 * `initDataSource` chooses its option array by `category` and the grid layout needs `cols`. Most
 * options go in a grid through `GridViewAdapter`. The last two entries of the engine and equipment
 * arrays go in `lstSpecialHandle` and are drawn as views in a row below the grid. Every toggle and
 * `setSelecteItems` share the `ItemInfo.index` bit numbering: `calculateChoicesValue` sums `1 <<
 * index` over the selected items of both lists.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.widget.NoScrollGridView;
import com.sohu.auto.searchcar.R;

import java.util.ArrayList;
import java.util.List;

public class ConditionSelectCarTextCommonView extends LinearLayout {

    /**
     * Items shown in the grid; the adapter holds this same list, so flags changed here show on the
     * next redraw.
     */
    private List<ItemInfo> lst;
    /**
     * Views created for `lstSpecialHandle`, in the same order; each view's tag is its `ItemInfo`,
     * which `setSelecteItems` uses to find it.
     */
    private List<View> lstDynamicCreate;
    /**
     * Items drawn below the grid rather than in it; only the engine and equipment categories fill
     * this list.
     */
    private List<ItemInfo> lstSpecialHandle = new ArrayList<ItemInfo>();
    private GridView gridView;
    private GridViewAdapter adapter;
    private CheckedChangedListener checkedChangedListener;
    private String category;
    private int gridViewColumnCount;
    private Context context;
    /**
     * Pixel width of one grid column, worked out from the screen width; the row items below the
     * grid use it as their minimum width.
     */
    private int columnWidth;

    public ConditionSelectCarTextCommonView(Context context) {
        this(context, null);
    }

    public ConditionSelectCarTextCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.cW1);
        this.context = context;
        // Must run before `initDataSource`, which switches on `category`, and before
        // `initGridView`, which uses `gridViewColumnCount`.
        initParmeters(attrs);
        initDataSource();
        initGridView();
    }

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    private void initDataSource() {
        lstDynamicCreate = new ArrayList<View>();
        lst = new ArrayList<ItemInfo>();
        try {
            // A missing `category` attribute becomes "", which matches no case, so the grid stays
            // empty.
            switch (category == null ? "" : category) {
                case "level":
                    initLevel(getResources().getStringArray(R.array.search_by_condition_options_level));
                    break;
                case "struct":
                    String[] images = getResources().getStringArray(R.array.search_by_condition_options_struct);
                    initSimpleDataSource(images);
                    break;
                case "engine":
                    initEngine(getResources().getStringArray(R.array.search_by_condition_options_emission));
                    break;
                case "country":
                    initSimpleDataSource(getResources().getStringArray(R.array.search_by_condition_options_country));
                    break;
                case "gearbox":
                    initSimpleDataSource(getResources().getStringArray(R.array.search_by_condition_options_gearbox));
                    break;
                case "driver":
                    initSimpleDataSource(getResources().getStringArray(R.array.search_by_condition_options_driver));
                    break;
                case "equipment":
                    initEquipment(getResources().getStringArray(R.array.search_by_condition_options_equipment));
                    break;
            }
        } finally {
            // The adapter is built even if a resource lookup throws, so `initGridView` always has
            // one to attach.
            adapter = new GridViewAdapter(context, lst);
        }

    }

    private void initEngine(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (StringUtils.isEmpty(arr[i]))
                continue;
            ItemInfo iitem = new ItemInfo();
            iitem.tagName = arr[i];
            iitem.index = i;
            // Works on raw array positions, so with a 6-entry array, positions 4 and 5 go below
            // the grid. An empty entry at those positions is skipped, not replaced.
            if (i >= arr.length - 2)
                lstSpecialHandle.add(iitem);
            else
                lst.add(iitem);
        }
    }

    private void initLevel(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (StringUtils.isEmpty(arr[i]))
                continue;
            // Entries are "label|mipmapName"; without a second part the item has no icon.
            String[] arrVals = arr[i].split("\\|");
            ItemInfo iitem = new ItemInfo();
            iitem.tagName = arrVals[0];
            // The index is the array position, so a skipped empty entry leaves an unused bit.
            iitem.index = i;
            if (arrVals.length == 2) {
                iitem.tagPicResourceID = getResourceId(arrVals[1]);
                LogUtils.d("test", "info.tagPicResourceID:" + String.valueOf(iitem.tagPicResourceID));
            }
            lst.add(iitem);
        }
    }


    private Integer getResourceId(String mipMapName) {
        Integer resourceID = null;
        if (!StringUtils.isEmpty(mipMapName))
            try {
                // Looks up the R.mipmap field named by the string through reflection. A missing
                // name or any failure leaves the result null, so the item shows no icon.
                resourceID = Integer.parseInt(R.mipmap.class.getDeclaredField(mipMapName).get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        return resourceID;
    }

    private void initEquipment(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (StringUtils.isEmpty(arr[i]))
                continue;
            String[] arrVals = arr[i].split("\\|");

            ItemInfo iitem = new ItemInfo();
            iitem.tagName = arrVals[0];
            if (arrVals.length == 2) {
                // Here the bit comes from the "label|bit" entry itself, not its position; an entry
                // without that part keeps index 0.
                iitem.index = Integer.parseInt(arrVals[1]);
            }
            if (i >= arr.length - 2)
                lstSpecialHandle.add(iitem);
            else
                lst.add(iitem);
        }
    }

    private void initSimpleDataSource(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (StringUtils.isEmpty(arr[i]))
                continue;
            ItemInfo iitem = new ItemInfo();
            iitem.tagName = arr[i];
            iitem.index = i;
            lst.add(iitem);
        }
    }

    private void initParmeters(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConditionSelectCarTextCommonView);
        try {
            category = typedArray.getString(R.styleable.ConditionSelectCarTextCommonView_category);
            // The column count defaults to 4 when the attribute is absent.
            gridViewColumnCount = typedArray.getInt(R.styleable.ConditionSelectCarTextCommonView_cols, 4);
        } finally {
            typedArray.recycle();
        }

        //单位列宽
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        //每列宽度
        columnWidth = (point.x - DeviceInfo.dip2px(getContext(), 10) * (gridViewColumnCount + 1)) / gridViewColumnCount;

    }

    private void initGridView() {
        gridView = new NoScrollGridView(this.getContext());
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setBackgroundColor(this.getResources().getColor(R.color.cW1));
        int padding = DeviceInfo.dip2px(getContext(), 10);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setNumColumns(gridViewColumnCount);
        gridView.setVerticalSpacing(DeviceInfo.dip2px(getContext(), 10));
        gridView.setHorizontalSpacing(DeviceInfo.dip2px(getContext(), 10));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setLayoutParams(layoutParams);

        // Updates the clicked cell's holder in place rather than rebuilding the adapter, then
        // reports the new bitmask.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            final GridViewAdapter.ViewHolder holder = (GridViewAdapter.ViewHolder) view.getTag();
            lst.get(position).isSelected = !lst.get(position).isSelected;
            holder.text.setSelected(lst.get(position).isSelected);
            if (!lst.get(position).isSelected) {
                // Icon items drop their tag background when deselected, as `getView` draws them.
                if (lst.get(position).tagPicResourceID != null)
                    holder.text.setBackgroundResource(0);
                else holder.text.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.text.setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                holder.tagView.setVisibility(View.VISIBLE);
            }

            if (checkedChangedListener != null)
                checkedChangedListener.OnCheckedValueChanged(calculateChoicesValue());
        });

        gridView.setAdapter(adapter);
        addView(gridView);

        // The row is added to this layout after the grid, so it shows below it; each view is also
        // kept for `setSelecteItems`.
        if (lstSpecialHandle.size() > 0) {
            LinearLayout linearLayout = createRowLinearLayout();
            for (int i = 0; i < lstSpecialHandle.size(); i++) {
                View v = createTextView(i);
                linearLayout.addView(v);
                lstDynamicCreate.add(v);
            }
        }
    }

    /**
     * Only sets selections and never clears earlier ones. The value must parse as a decimal `int`,
     * or `parseInt` throws.
     */
    public void setSelecteItems(String checkedValue) {
        if (StringUtils.isEmpty(checkedValue))
            return;

        //转换为二进制字符串.第一位从0开始
        char[] vals = Integer.toBinaryString(Integer.parseInt(checkedValue)).toCharArray();
        for (int i = vals.length - 1; i >= 0; i--) {
            //vals[i] = 1为选中索引
            if (vals[i] != '1')
                continue;
            //直接在固定Tag库中查询
            ItemInfo iitem = null;
            for (ItemInfo info : lst) {
                // `vals.length - 1 - i` turns the char position back into the bit number that
                // `ItemInfo.index` stores.
                if (info.index != vals.length - 1 - i) continue;
                iitem = info;
                break;
            }
            if (iitem != null) {
                iitem.isSelected = true;
                continue;
            }

            //在动态查询中查询
            for (View v : lstDynamicCreate) {
                ItemInfo info = (ItemInfo) v.getTag();
                if (info.index != vals.length - 1 - i) continue;
                info.isSelected = true;
                // Row views have no adapter, so their look is set here directly.
                v.findViewById(R.id.tv_name).setSelected(true);
                v.findViewById(R.id.tv_name).setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                v.findViewById(R.id.tv_checkedTag).setVisibility(View.VISIBLE);
                break;
            }
        }
        // Setting the adapter again makes the grid redraw with the new flags.
        gridView.setAdapter(adapter);
    }

    /**
     * For example, with selected items at index 0 and 2 the result is 1 + 4 = 5, which
     * `setSelecteItems("5")` reads back. It returns 0 when the grid list is empty, without looking
     * at the row items.
     */
    private long calculateChoicesValue() {
        long res = 0;
        if (lst == null || lst.size() == 0) return res;
        for (int i = 0; i < lst.size(); i++)
            if (lst.get(i).isSelected)
                res += 1 << lst.get(i).index;
        for (ItemInfo info : lstSpecialHandle)
            if (info.isSelected)
                res += 1 << info.index;
        LogUtils.d("test", "calculateChoicesValue:" + res);
        return res;
    }

    /**
     * Builds "label##id" strings, with the launcher icon id for every level.
     */
    public String[] getLevelConfigs() {
        String[] arr = {
                "微型##" + R.mipmap.ic_launcher,
                "小型##" + R.mipmap.ic_launcher,
                "紧凑##" + R.mipmap.ic_launcher,
                "中型##" + R.mipmap.ic_launcher,
                "中大型##" + R.mipmap.ic_launcher,
                "大型##" + R.mipmap.ic_launcher,
                "新能源##" + R.mipmap.ic_launcher};
        return arr;
    }

    /**
     * Binds `ItemInfo` entries to inflated tag cells, reusing views through a `ViewHolder` stored
     * in the view tag.
     */
    private static class GridViewAdapter extends BaseAdapter {
        private Context context;
        private List<ItemInfo> lst;

        public GridViewAdapter(Context context, List<ItemInfo> lst) {
            this.context = context;
            this.lst = lst;
        }


        @Override
        public int getCount() {
            return lst == null ? 0 : lst.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; callers read the outer list by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_condition_select_car_text_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tagView = (ImageView) convertView.findViewById(R.id.tv_checkedTag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(lst.get(position).tagName);
            holder.text.setSelected(lst.get(position).isSelected);
            // Binds state on every call because recycled views keep the look of their last item.
            if (!lst.get(position).isSelected) {
                holder.text.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.text.setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                holder.tagView.setVisibility(View.VISIBLE);
            }

            Integer resID = lst.get(position).tagPicResourceID;
            if (resID != null) {
                Drawable pic = context.getResources().getDrawable(resID);
                // Bounds come from the drawable's own size; `setCompoundDrawables` draws nothing
                // without bounds. The drawable sits above the text.
                pic.setBounds(0, 0, pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
                holder.text.setCompoundDrawables(null, pic, null, null);
                // An unselected icon item shows no tag background, so only the icon and text
                // remain.
                if (lst.get(position).isSelected == false)
                    holder.text.setBackgroundResource(0);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView text;
            ImageView tagView;
        }
    }

    private static class ItemInfo {
        private String tagName;
        private boolean isSelected;
        private Integer tagPicResourceID;
        /**
         * The bit number this item sets in the checked value.
         */
        private int index;
    }

    /**
     * 监听选中数据改变事件
     */
    public interface CheckedChangedListener {

        /**
         * Gets the bitmask of every selected item after each toggle.
         */
        void OnCheckedValueChanged(long checkValue);
    }

    private LinearLayout createRowLinearLayout() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(layoutParams);
        // Attaches the row to this layout at once, so the caller only fills it.
        addView(ll);
        return ll;
    }

    private View createTextView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_condition_select_car_text_item, null, false);
        view.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
        // Weight 0 keeps each row item at its own width; margins of 10dp on the left and bottom
        // space it from its neighbor.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        int margin = DeviceInfo.dip2px(getContext(), 10);
        linearParams.setMargins(margin, 0, 0, margin);
        view.setLayoutParams(linearParams);

        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        //字符长度
        TextPaint paint = textView.getPaint();
        // Width = measured label text + horizontal padding. A result below `columnWidth` is raised
        // to it so the short items line up with grid cells. Longer labels keep wrap_content.
        int dynURenWidth = (int) paint.measureText(lstSpecialHandle.get(position).tagName);
        dynURenWidth += textView.getPaddingLeft() + textView.getPaddingRight();
        //字符长度小于每列宽度时，使用每列宽度
        if (dynURenWidth < columnWidth)
            layoutParams.width = columnWidth;

        textView.setText(lstSpecialHandle.get(position).tagName);
        // The tag lets the click handler and `setSelecteItems` reach this view's item.
        view.setTag(lstSpecialHandle.get(position));
        view.setOnClickListener(v -> {
            ItemInfo info = (ItemInfo) v.getTag();
            View nameView = view.findViewById(R.id.tv_name);
            info.isSelected = !info.isSelected;
            nameView.setSelected(info.isSelected);
            if (!info.isSelected) {
                nameView.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
                view.findViewById(R.id.tv_checkedTag).setVisibility(View.GONE);
            } else {
                nameView.setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                view.findViewById(R.id.tv_checkedTag).setVisibility(View.VISIBLE);
            }

            if (checkedChangedListener != null)
                checkedChangedListener.OnCheckedValueChanged(calculateChoicesValue());
        });
        return view;
    }
}
