/*
 * Turns a flat list of CarTrimDataPara rows into a sectioned RecyclerView for the SuperSLiM layout
 * manager. The constructor builds mItems by inserting a header item before each run of rows
 * sharing a headerName, so adapter positions count headers as well as rows. Each item stores
 * sectionFirstPosition, the adapter position of its section header; onBindViewHolder copies it
 * into the item's layout params so LinearSLM can group rows under their header.
 * getSelectionByHeaderIndex repeats the constructor's counting to turn a header index back into an
 * adapter position.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarTrimDataPara;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public class CarInfoDataAdapter extends BaseAdapter {
    /**
     * getItemViewType returns these, and onCreateViewHolder picks the header or child layout by
     * them.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CONTENT = 0;
    /**
     * Flattened headers and rows; built once in the constructor and never changed afterwards.
     */
    private final ArrayList<LineItem> mItems;
    private boolean mMarginsFixed;
    /**
     * Header display bits copied into each header's layout params on bind.
     */
    private int mHeaderDisplay;
    private List<CarTrimDataPara> carSeriesDatas;

    public CarInfoDataAdapter(Context context, int headerPosition, boolean fixedMargin, boolean areHeadersOverlaid, boolean areHeadersSticky, List<CarTrimDataPara> carDatas) {
        // 0x08: header overlay flag, 0x10: header sticky flag
        mHeaderDisplay = mHeaderDisplay & 0x08 | headerPosition | mHeaderDisplay & 0x10;
        // mHeaderDisplay starts at 0, so the line above leaves just headerPosition; these lines
        // then set or clear the overlay and sticky bits, e.g. headerPosition 0x01 with both flags
        // true gives 0x19.
        mHeaderDisplay = areHeadersOverlaid ? (mHeaderDisplay | 0x08) : (mHeaderDisplay & ~0x08);
        mHeaderDisplay = areHeadersSticky ? (mHeaderDisplay | 0x10) : (mHeaderDisplay & ~0x10);
        mMarginsFixed = fixedMargin;
        this.carSeriesDatas = carDatas;
        mItems = new ArrayList<>();
        String lastHeaderName = "";
        int sectionFirstPosition = 0;
        int headerCount = 0;
        // For headerNames [A,A,B]: i=0 opens a section at 0, header 0 and row 1; i=1 adds row 2
        // with first position 0; i=2 opens a section at 2+1=3, header 3 and row 4. A section's
        // first position is its row index plus the headers inserted before it.
        for (int i = 0; i < carSeriesDatas.size(); i++) {
            String headerValue = carSeriesDatas.get(i).headerName;
            if (!TextUtils.equals(lastHeaderName, headerValue)) {
                sectionFirstPosition = i + headerCount;
                lastHeaderName = headerValue;
                headerCount++;
                // The header item copies the opening row's values; only its headerName and
                // headerValue are shown.
                mItems.add(new LineItem(true, sectionFirstPosition, headerValue, carSeriesDatas.get(i).headerValue, carSeriesDatas.get(i).childName, carSeriesDatas.get(i).childValue));
            }
            mItems.add(new LineItem(false, sectionFirstPosition, headerValue, carSeriesDatas.get(i).headerValue, carSeriesDatas.get(i).childName, carSeriesDatas.get(i).childValue));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view;
        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_info_data_header, parent, false);
            holder = new HeaderItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_info_data_child, parent, false);
            holder = new ChildItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class's bind runs first, before the item's fields are filled.
        super.onBindViewHolder(holder, position);
        final LineItem item = mItems.get(position);
        final View itemView;
        if (item.isHeader) {
            HeaderItemViewHolder headerHolder = (HeaderItemViewHolder) holder;
            headerHolder.headerName.setText(item.headerName);
            headerHolder.headerTip.setText(item.headerValue);
            itemView = headerHolder.itemView;
        } else {
            ChildItemViewHolder childHolder = (ChildItemViewHolder) holder;
            childHolder.childName.setText(item.childName);
            // Only adapter position 2 has its value shortened to the part before "~" plus a unit
            // suffix, e.g. "10.5~20" becomes "10.5万元"; a value without "~" is shown whole.
            if (position == 2) {
                String priceStr = item.childValue;
                if (priceStr.contains("~")) {
                    priceStr = priceStr.substring(0, priceStr.indexOf("~")) + "万元";
                }
                childHolder.childValue.setText(priceStr);
            } else {
                childHolder.childValue.setText(item.childValue);
            }
            itemView = childHolder.itemView;
        }
        try {
            // Every item gets LinearSLM and its section's first position; if any step here throws,
            // the view keeps its existing layout params.
            final GridSLM.LayoutParams lp = GridSLM.LayoutParams
                    .from(itemView.getLayoutParams());
            if (item.isHeader) {
                lp.headerDisplay = mHeaderDisplay;

                // A header that is not inline takes its content width when margins are not fixed
                // or it is overlaid; otherwise it fills the row.
                if (!lp.isHeaderInline()
                        && (!mMarginsFixed || lp.isHeaderOverlay())) {
                    lp.width = GridSLM.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.width = GridSLM.LayoutParams.MATCH_PARENT;
                }

                // Fixed margins turn off automatic start and end header margins.
                lp.headerEndMarginIsAuto = !mMarginsFixed;
                lp.headerStartMarginIsAuto = !mMarginsFixed;

                lp.topMargin = 0;
                lp.bottomMargin = 0;
            }
            lp.setSlm(LinearSLM.ID);
            lp.setFirstPosition(item.sectionFirstPosition);
            itemView.setLayoutParams(lp);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        final LineItem item = mItems.get(position);
        final int viewType;

        if (item.isHeader) {
            viewType = VIEW_TYPE_HEADER;
        } else {
            viewType = VIEW_TYPE_CONTENT;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Finds the row where group headerIndex+1 begins and adds headerIndex for the headers before
     * it; with [A,A,B], headerIndex 1 hits i=2 and returns 3, the B header's position from the
     * constructor. Index 0, too few rows or no such group returns 0.
     */
    public long getSelectionByHeaderIndex(int headerIndex) {
        long result = 0;
        if (headerIndex > 0 && carSeriesDatas != null && carSeriesDatas.size() > 1) {
            int groupCount = 1;
            try {
                for (int i = 1; i < carSeriesDatas.size(); i++) {
                    if (!TextUtils.equals(carSeriesDatas.get(i).headerName, carSeriesDatas.get(i - 1).headerName)) {
                        groupCount++;
                        if (groupCount == headerIndex + 1) {
                            LogUtils.d("test", "index:" + i + ",groupCount:" + headerIndex + ",result:" + (i + headerIndex));
                            return i + headerIndex;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * One adapter position: a header or a row, plus its section's first position.
     */
    private static class LineItem {
        public boolean isHeader;
        public int sectionFirstPosition;
        public String headerName;
        public String headerValue;
        public String childName;
        public String childValue;

        public LineItem(boolean isHeader, int sectionFirstPosition, String headerName, String headerValue, String childName, String childValue) {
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
