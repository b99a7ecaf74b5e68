/*
 * Shows a grid of toggleable tags for one car-filter category and reports the choices as a
 * bitmask, with each item's index giving its bit. The category and column count come from XML
 * attributes. The tag list is loaded from a string array chosen by category. For "engine" and
 * "equipment", the last two entries leave the grid and become hand-built views in a row below it.
 * Tapping either kind of tag flips its ItemInfo and sends the recomputed mask to the listener.
 * setSelecteItems does the reverse, turning a decimal mask back into selected tags. The
 * constructor order is required: parameters, then data, then views.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import com.sohu.auto.base.widget.NoScrollGridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 选车条件-通用项选择-标签组
 */
public class ConditionSelectCarTextCommonView extends LinearLayout {

    /**
     * Kept so the adapter and attribute lookup can use the context passed to the constructor.
     */
    private Context context;

    /**
     * Comes from the XML attribute. A missing or unknown value leaves the grid empty.
     */
    private String category;//对list加一个判断类型

    /**
     * Screen width minus the 10dp gaps, shared across the columns; it is only used as the minimum
     * width of the row views below the grid.
     */
    private int columnWidth;

    /**
     * Must be positive, since columnWidth divides by it; it defaults to 4 when the attribute is
     * absent.
     */
    private int gridViewColumnCount;

    /**
     * One tag. index is the item's bit in the mask: its position in the array, or for equipment
     * the number after the pipe. tagPicResourceID is set only for level icons.
     */
    private static class ItemInfo {
        private String tagName;
        private Integer tagPicResourceID;
        private boolean isSelected;
        private int index;
    }

    private static class GridViewAdapter extends BaseAdapter {
        private List<ItemInfo> lst;
        private Context context;

        public GridViewAdapter(Context context, List<ItemInfo> lst) {
            this.context = context;
            this.lst = lst;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return lst == null ? 0 : lst.size();
        }

        @Override
        public Object getItem(int position) {
            // Item data is reached through lst by position, not through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below resets the background and check mark;
            // otherwise a reused row would keep the previous item's state.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_condition_select_car_text_item,
                        parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tagView = (ImageView) convertView.findViewById(R.id.tv_checkedTag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(lst.get(position).tagName);
            holder.text.setSelected(lst.get(position).isSelected);
            if (!lst.get(position).isSelected)//选中的话对tag-true,逻辑改了记得修改代码
            {
                holder.text.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.text.setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                holder.tagView.setVisibility(View.VISIBLE);
            }

            // Icon items show the picture above the text, and while unselected they have no
            // background shape at all.
            Integer resID = lst.get(position).tagPicResourceID;
            if (resID != null) {
                Drawable pic = context.getResources().getDrawable(resID);
                pic.setBounds(0, 0, pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
                holder.text.setCompoundDrawables(null, pic, null, null);
                if (!lst.get(position).isSelected)
                    holder.text.setBackgroundResource(0);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView text;
            ImageView tagView;
        }
    }

    /**
     * Also read in setSelecteItems, which resets the adapter after changing selections.
     */
    private GridView gridView;
    /**
     * Views for the special items, each tagged with its ItemInfo so setSelecteItems can find it by
     * bit index.
     */
    private List<View> lstDynamicCreate;
    private GridViewAdapter adapter;
    /**
     * The same list instance the adapter holds, so flipping isSelected here is what the next
     * getView draws.
     */
    private List<ConditionSelectCarTextCommonView.ItemInfo> lst;
    /**
     * Created in the declaration because initEngine and initEquipment append to it during
     * construction.
     */
    private List<ConditionSelectCarTextCommonView.ItemInfo> lstSpecialHandle = new ArrayList<>();

    public interface CheckedChangedListener {
        /**
         * Receives the summed bit value of every selected tag, from both the grid and the row
         * below it.
         */
        void OnCheckedValueChanged(long checked);
    }

    private CheckedChangedListener checkedChangedListener;

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public ConditionSelectCarTextCommonView(Context context) {
        this(context, null);
    }

    public ConditionSelectCarTextCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.W);
        this.context = context;
        //查询自定义属性
        initParmeters(attrs);
        initDataSource();
        initGridView();
    }

    private void initDataSource() {
        lstDynamicCreate = new ArrayList<>();
        lst = new ArrayList<>();
        try {
            // A switch on a null String throws NullPointerException, so a missing attribute is
            // mapped to "" and matches no case.
            switch (category == null ? "" : category) {
                case "level":
                    initLevel(getResources().getStringArray(R.array.search_by_condition_options_level));
                    break;
                case "struct":
                    initSimpleDataSource(getResources().getStringArray(R.array.search_by_condition_options_struct));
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
            // Runs in finally, so the adapter exists even when a parser throws; the exception
            // still leaves the constructor.
            adapter = new GridViewAdapter(context, lst);
        }
    }

    /**
     * Each entry keeps its array position as its bit, including entries after skipped empty ones.
     * With 6 entries, positions 4 and 5 go to the special row.
     */
    private void initEngine(String[] strs) {
        for (int i = 0; i < strs.length; i++) {
            if (StringUtils.isEmpty(strs[i]))
                continue;
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.tagName = strs[i];
            itemInfo.index = i;
            if (i >= strs.length - 2)//单独处理
                lstSpecialHandle.add(itemInfo);
            else lst.add(itemInfo);
        }
    }

    private void initLevel(String[] strs) {
        for (int i = 0; i < strs.length; i++) {
            if (StringUtils.isEmpty(strs[i]))
                continue;
            // The pipe is escaped because split takes a regular expression. "name|icon" gives an
            // icon ID; an entry without a pipe gets none.
            String[] strsVal = strs[i].split("\\|");//名称|图标名
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.tagName = strsVal[0];
            itemInfo.index = i;
            if (strsVal.length == 2) {
                itemInfo.tagPicResourceID = getResourceId(strsVal[1]);
                LogUtil.d("test", "info.tagPicResourceID:" + itemInfo.tagPicResourceID);
            }
            lst.add(itemInfo);
        }
    }

    /**
     * Looks the name up as a static field of R.mipmap by reflection. An unknown name prints the
     * stack trace and returns null, so the tag simply shows no icon.
     */
    private Integer getResourceId(String mipMapName) {
        if (StringUtils.isEmpty(mipMapName))
            return null;
        try {
            Class cls = R.mipmap.class;
            Field field = cls.getDeclaredField(mipMapName);
            String resourceId = field.get(null).toString();
            return Integer.parseInt(resourceId);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    private void initEquipment(String[] strs) {
        for (int i = 0; i < strs.length; i++) {
            if (StringUtils.isEmpty(strs[i]))
                continue;
            // Here the bit comes from the text after the pipe, not from the position. Without a
            // pipe the index stays 0, and a non-numeric value throws NumberFormatException.
            String[] strsVal = strs[i].split("\\|");//名称|位索引
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.tagName = strsVal[0];
            if (strsVal.length == 2)
                itemInfo.index = Integer.parseInt(strsVal[1]);
            if (i >= strs.length - 2)//单独处理
                lstSpecialHandle.add(itemInfo);
            else lst.add(itemInfo);
        }
    }

    /**
     * Used for categories whose entries are plain names; the bit is the array position.
     */
    private void initSimpleDataSource(String[] strs) {
        for (int i = 0; i < strs.length; i++) {
            if (StringUtils.isEmpty(strs[i]))
                continue;
            ItemInfo info = new ItemInfo();
            info.tagName = strs[i];
            info.index = i;
            lst.add(info);
        }
    }

    private void initParmeters(AttributeSet attrs) {
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.ConditionSelectCarTextCommonView);
        try {
            // 0: category, 1: column count
            category = ty.getString(0);
            gridViewColumnCount = ty.getInt(1, 4);
        } finally {
            ty.recycle();
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // Example: on a 1080px-wide screen where 10dp is 30px and there are 4 columns, the width
        // is (1080 − 30 × 5) / 4 = 232px.
        wm.getDefaultDisplay().getSize(point);
        //计算单元格的宽度
        columnWidth = (point.x - DensityUtils.dip2px(getContext(), 10) * (gridViewColumnCount + 1)) / gridViewColumnCount;
    }

    private void initGridView() {
        gridView = new NoScrollGridView(getContext());
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setBackgroundColor(getResources().getColor(R.color.W));
        int padding = DensityUtils.dip2px(getContext(), 10);
        gridView.setPadding(padding, padding, padding, padding);

        gridView.setNumColumns(gridViewColumnCount);
        gridView.setVerticalSpacing(DensityUtils.dip2px(getContext(), 10));
        gridView.setHorizontalSpacing(DensityUtils.dip2px(getContext(), 10));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setLayoutParams(layoutParams);
        // The clicked view's tag is the ViewHolder set in getView. The styling here mirrors
        // getView, so the row looks the same after a tap and after a redraw.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridViewAdapter.ViewHolder holder = (GridViewAdapter.ViewHolder) view.getTag();
                lst.get(position).isSelected = !lst.get(position).isSelected;
                holder.text.setSelected(lst.get(position).isSelected);
                if (!lst.get(position).isSelected)//选中的话对tag-true,逻辑改了记得修改代码
                {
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
            }
        });
        // The special row is added after the grid, so it sits below it.
        gridView.setAdapter(adapter);
        addView(gridView);
        //如果有最后2项特殊处理的项
        if (lstSpecialHandle.size() > 0) {
            LinearLayout linearLayout = createRowLinearLayout();
            for (int i = 0; i < lstSpecialHandle.size(); i++) {
                View view = createTextView(i);
                linearLayout.addView(view);
                lstDynamicCreate.add(view);
            }
        }
    }

    /**
     * Only sets selections and never clears them. For "5" the binary string is "101": chars are
     * read right to left, so bits 0 and 2 are marked. Each bit is looked up first in lst, then
     * among the special views, which are restyled here because no adapter draws them.
     */
    public void setSelecteItems(String selected) {//按二进制位设置选中项
        if (StringUtils.isEmpty(selected))
            return;
        int val = Integer.parseInt(selected);
        String binaryStr = Integer.toBinaryString(val);
        char[] vals = binaryStr.toCharArray();
        for (int i = vals.length - 1; i >= 0; i--) {
            if (vals[i] == '1') {
                ItemInfo info = null;
                for (ItemInfo mInfo : lst) {
                    if (mInfo.index == vals.length - 1 - i) {
                        info = mInfo;
                        break;
                    }
                }
                if (info != null)
                    info.isSelected = true;
                else {
                    for (View view : lstDynamicCreate) {
                        ItemInfo fIndex = (ItemInfo) view.getTag();
                        if (fIndex.index == vals.length - 1 - i) {
                            fIndex.isSelected = true;
                            view.findViewById(R.id.tv_name).setSelected(true);
                            view.findViewById(R.id.tv_name).setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                            view.findViewById(R.id.tv_checkedTag).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        // Resetting the adapter makes the grid rebuild its rows from the updated isSelected flags.
        gridView.setAdapter(adapter);
    }

    /**
     * Returns 0 when lst is empty, without looking at lstSpecialHandle. With items of index 0 and
     * 2 selected the sum is 1 + 4 = 5, the same value setSelecteItems("5") turns back into those
     * choices.
     */
    private long calculateChoicesValue() {
        long res = 0L;
        if (lst == null || lst.size() == 0)
            return res;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).isSelected)
                res += 1 << lst.get(i).index;
        }
        for (ItemInfo info : lstSpecialHandle) {
            if (info.isSelected)
                res += 1 << info.index;
        }
        LogUtil.d("test", "calculateChoicesValue:" + res);
        return res;
    }

    /**
     * Builds a new fixed array on each call, in "name##number" form; this is not the "name|icon"
     * format that initLevel parses.
     */
    public String[] getLevelConfigs() {
        String[] arr = {"微型##2130903093", "小型##2130903093", "紧凑##2130903093",
                "中型##2130903093", "中大型##2130903093", "大型##2130903093", "新能源##2130903093"
        };
        return arr;
    }

    /**
     * Attaches the new row to this view before returning it, so the caller only has to fill it.
     */
    private LinearLayout createRowLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        addView(linearLayout);
        return linearLayout;
    }

    /**
     * Inflated without a parent, so its layout params are set here: weight 0, with 10dp margins on
     * the left and bottom.
     */
    private View createTextView(final int position) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_condition_select_car_text_item, null, false);
        view.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        int tb = DensityUtils.dip2px(getContext(), 10);
        params.setMargins(tb, 0, 0, tb);
        view.setLayoutParams(params);
        final TextView textView = (TextView) view.findViewById(R.id.tv_name);
        ViewGroup.LayoutParams p1 = textView.getLayoutParams();
        p1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextPaint textPaint = textView.getPaint();
        // The text is measured with the TextView's own paint plus its horizontal padding. Anything
        // narrower than a grid column is widened to columnWidth; for example, 100px of text plus
        // 40px of padding becomes 232px.
        int width = (int) textPaint.measureText(lstSpecialHandle.get(position).tagName);
        width = width + textView.getPaddingLeft() + textView.getPaddingRight();
        if (width < columnWidth) {
            p1.width = columnWidth;
        }
        textView.setText(lstSpecialHandle.get(position).tagName);
        // The tag is the same ItemInfo object held in lstSpecialHandle, so toggling it changes
        // what calculateChoicesValue reads.
        view.setTag(lstSpecialHandle.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemInfo info = (ItemInfo) v.getTag();
                View tv_name = view.findViewById(R.id.tv_name);
                info.isSelected = !info.isSelected;
                tv_name.setSelected(info.isSelected);
                if (!info.isSelected) {
                    tv_name.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
                    view.findViewById(R.id.tv_checkedTag).setVisibility(View.GONE);
                } else {
                    tv_name.setBackgroundResource(R.drawable.shape_condition_select_car_item_click);
                    view.findViewById(R.id.tv_checkedTag).setVisibility(View.VISIBLE);
                }
                if (checkedChangedListener != null)
                    checkedChangedListener.OnCheckedValueChanged(calculateChoicesValue());
            }
        });
        return view;
    }
}
