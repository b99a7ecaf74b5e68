/*
 * Builds a sectioned RecyclerView list for the SuperSLiM layout manager from a flat list of car
 * trim parameters. The constructor adds a header item each time headerName changes between rows,
 * then a child item for every row, and gives each item the adapter position of its section's
 * header. onBindViewHolder fills the texts and then sets GridSLM layout params: header display
 * flags, width and margins for headers, and for every item the linear section manager and section
 * start. getSelectionByHeaderIndex turns a section index back into the adapter position of that
 * section's header.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimDataPara;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public class CarInfoDataAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CONTENT = 0;

    private final ArrayList<LineItem> mItems;
    private final Context mContext;
    /**
     * Bit flags for how headers are shown: the caller's value plus 0x08 for overlay and 0x10 for
     * sticky.
     */
    private int mHeaderDisplay;
    private boolean mMarginsFixed;
    /**
     * Must be non-null: the constructor calls size() on it.
     */
    private List<CarTrimDataPara> carSeriesDatas;

    /**
     * @param context 上下文
     * @param headerDisplay header的显示位置
     * @param marginsFixed header边距是否固定
     * @param headerOverlaid header是否覆盖在内容上
     * @param headerSticky header是否悬停
     * @param carDatas 车款参数数据
     */
    public CarInfoDataAdapter(Context context, int headerDisplay, boolean marginsFixed, boolean headerOverlaid,
                              boolean headerSticky, List<CarTrimDataPara> carDatas) {
        mContext = context;
        // 0x08：header覆盖，0x10：header悬停
        mHeaderDisplay = headerDisplay | (mHeaderDisplay & 0x08)
                | (mHeaderDisplay & 0x10);
        // The field starts at 0, so the line above just copies headerDisplay; here and below the
        // overlay and sticky bits are set or cleared. Example: headerDisplay 0x01, overlaid true,
        // sticky false gives 0x09.
        mHeaderDisplay = headerOverlaid ? mHeaderDisplay | 0x08 : mHeaderDisplay
                & ~0x08;
        mHeaderDisplay = headerSticky ? mHeaderDisplay | 0x10 : mHeaderDisplay
                & ~0x10;

        mMarginsFixed = marginsFixed;
        carSeriesDatas = carDatas;
        mItems = new ArrayList<LineItem>();

        // Starting at "" means a first row whose headerName is "" opens no section, while any
        // other first name, null included, does.
        String headerName = "";
        int sectionFirstPosition = 0;
        int headerCount = 0;
        for (int i = 0; i < carSeriesDatas.size(); i++) {
            if (!TextUtils.equals(headerName, carSeriesDatas.get(i).headerName)) {
                // sectionFirstPosition is the header's own index in mItems: i rows so far plus the
                // headers added before it. Example: names A, A, B give header A at 0, children at
                // 1 and 2, then header B at 2+1=3 and its child at 4.
                sectionFirstPosition = i + headerCount;
                headerName = carSeriesDatas.get(i).headerName;
                headerCount++;
                // Header and child items both carry all four text fields of the row that starts
                // the section.
                mItems.add(new LineItem(true, sectionFirstPosition, headerName,
                        carSeriesDatas.get(i).headerValue, carSeriesDatas.get(i).childName, carSeriesDatas.get(i).childValue));
            }
            mItems.add(new LineItem(false, sectionFirstPosition, headerName,
                    carSeriesDatas.get(i).headerValue, carSeriesDatas.get(i).childName, carSeriesDatas.get(i).childValue));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        View v;
        if (viewType == VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_car_info_data_header, parent, false);
            vh = new HeaderItemViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_car_info_data_child, parent, false);
            vh = new ChildItemViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // item.isHeader matches getItemViewType, so the cast below fits the holder made in
        // onCreateViewHolder.
        final LineItem item = mItems.get(position);
        View itemView;
        if (item.isHeader) {
            HeaderItemViewHolder itemViewHolder = (HeaderItemViewHolder) holder;
            itemViewHolder.headerName.setText(item.headerName);
            itemViewHolder.headerTip.setText(item.headerValue);
            itemView = itemViewHolder.itemView;
        } else {
            ChildItemViewHolder itemViewHolder = (ChildItemViewHolder) holder;
            itemViewHolder.childName.setText(item.childName);
            // Only the item at adapter position 2 is trimmed: with a '~', the part before the
            // first '~' is kept and 万元 added, so "12.5~15.8" becomes "12.5万元"; childValue must be
            // non-null here.
            if (position == 2) {
                String price = item.childValue;
                if (price.contains("~")) {
                    price = price.substring(0, price.indexOf("~")) + "万元";
                }
                itemViewHolder.childValue.setText(price);
            } else {
                itemViewHolder.childValue.setText(item.childValue);
            }
            itemView = itemViewHolder.itemView;
        }
        // Update the layout params
        ViewGroup.LayoutParams generalLayoutParams = itemView.getLayoutParams();
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(generalLayoutParams);

        int width;
        if (item.isHeader) {
            lp.headerDisplay = mHeaderDisplay;

            // An inline header, or fixed margins without overlay, spans the full width; any other
            // case lets the library size it.
            if (lp.isHeaderInline() || mMarginsFixed && !lp.isHeaderOverlay()) {
                // Set width to fill list
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Let the library size the header by specifying WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            lp.width = width;

            // Without fixed margins the library works out the header's start and end margins.
            if (!mMarginsFixed) {
                lp.headerEndMarginIsAuto = true;
                lp.headerStartMarginIsAuto = true;
            } else {
                lp.headerEndMarginIsAuto = false;
                lp.headerStartMarginIsAuto = false;
            }
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }
        // The layout manager needs to know where the section begins
        lp.setSlm(LinearSLM.ID);
        // Every item of a section, header included, points to the header's adapter position.
        lp.setFirstPosition(item.sectionFirstPosition);
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        // Header items use the header layout in onCreateViewHolder; all others use the child
        // layout.
        return mItems.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * [Description]:
     * <p>
     * 将header的索引换算为列表中对应的位置
     * </p>
     * 
     * @param headerIndex
     * @return long
     */
    public long getSelectionByHeaderIndex(int headerIndex) {
        long gotoIndex = 0;
        // Index 0, a null or one-row list, or an index past the last section all give position 0.
        if (headerIndex <= 0) {
            return gotoIndex;
        }
        if (carSeriesDatas == null) {
            return gotoIndex;
        }
        if (carSeriesDatas.size() <= 1) {
            return gotoIndex;
        }
        int groupCount = 1;
        try {
            for (int i = 1; i < carSeriesDatas.size(); i++) {
                // Groups are split here as in the constructor, with TextUtils.equals.
                if (!TextUtils.equals(carSeriesDatas.get(i).headerName, carSeriesDatas.get(i - 1).headerName)) {
                    groupCount++;
                    // groupCount counts sections opened so far, row 0 opening the first. With
                    // names A, A, B and headerIndex 1, row i=2 makes groupCount 2, and i +
                    // headerIndex = 3 is header B's adapter position: i rows plus headerIndex
                    // headers before it.
                    if (groupCount == headerIndex + 1) {
                        LogUtil.d("test", "index:" + i + ",groupCount:" + headerIndex + ",result:" + (i + headerIndex));

                        return i + headerIndex;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gotoIndex;
    }

    /**
     * One list entry, a header or a child row, with the section start it belongs to.
     */
    private static class LineItem {

        public boolean isHeader;
        public String headerName;
        public String headerValue;
        public String childName;
        public String childValue;

        public int sectionFirstPosition;

        public LineItem(boolean isHeader, int sectionFirstPosition, String headerName,
                        String headerValue, String childName, String childValue) {
            this.isHeader = isHeader;
            this.sectionFirstPosition = sectionFirstPosition;
            this.headerName = headerName;
            this.headerValue = headerValue;
            this.childName = childName;
            this.childValue = childValue;
        }
    }

    private class HeaderItemViewHolder extends BaseViewHolder {

        TextView headerName;
        TextView headerTip;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            headerName = (TextView) itemView.findViewById(R.id.header_name);
            headerTip = (TextView) itemView.findViewById(R.id.header_tip);
        }
    }

    private class ChildItemViewHolder extends BaseViewHolder {
        TextView childName;
        TextView childValue;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
            childName = (TextView) itemView.findViewById(R.id.child_name);
            childValue = (TextView) itemView.findViewById(R.id.child_value);
        }
    }

}
