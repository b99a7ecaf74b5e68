/*
 * Flattens a list of CarTrimDataPara rows into a single list of header items and child items for a
 * RecyclerView laid out with SuperSLiM. The constructor adds a header item whenever a row's
 * headerName differs from the previous row's, then one child item per row, and each item records
 * the adapter position of its section's header. onBindViewHolder fills the texts and gives every
 * item GridSLM layout params with the linear section manager and that first position, plus the
 * shared header display flags on headers. getSelectionByHeaderIndex recomputes a header's adapter
 * position from the same rows with the same change test.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimDataPara;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public class CarInfoDataAdapter extends BaseAdapter {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final static int VIEW_TYPE_HEADER = 1;
    private final static int VIEW_TYPE_CONTENT = 0;
    private final Context mContext;


    /**
     * When true, headers get fixed start and end margins and, unless overlaid, full width.
     */
    private boolean mMarginsFixed;

    private final ArrayList<LineItem> mItems;
    /**
     * Source rows, kept so getSelectionByHeaderIndex can count sections without walking mItems.
     */
    private List<CarTrimDataPara> carSeriesDatas;
    /**
     * GridSLM header flag bits applied to every header item's layout params.
     */
    private int mHeaderDisplay = 0;

    public CarInfoDataAdapter(Context context, int headerPosition, boolean fixedMargin,
            boolean areHeadersOverlaid, boolean areHeadersSticky, List<CarTrimDataPara> carDatas) {
        mContext = context;
        // mHeaderDisplay is still 0 here, so both masked terms are 0 and this leaves just
        // headerPosition; the next two steps then set or clear the overlay and sticky bits.
        mHeaderDisplay = mHeaderDisplay & GridSLM.LayoutParams.HEADER_OVERLAY | headerPosition
                | mHeaderDisplay & GridSLM.LayoutParams.HEADER_STICKY;
        mHeaderDisplay = areHeadersOverlaid ? mHeaderDisplay
                | GridSLM.LayoutParams.HEADER_OVERLAY : mHeaderDisplay
                & ~GridSLM.LayoutParams.HEADER_OVERLAY;
        mHeaderDisplay = areHeadersSticky ? mHeaderDisplay | GridSLM.LayoutParams.HEADER_STICKY
                : mHeaderDisplay & ~GridSLM.LayoutParams.HEADER_STICKY;
        mMarginsFixed = fixedMargin;
        carSeriesDatas = carDatas;

        mItems = new ArrayList<>();

        String preHeader = "";
        int linePosition = 0;
        int headers = 0;
        // Worked trace for headers A, A, B: row 0 adds header A at 0 and child at 1, row 1 adds a
        // child at 2, and row 2 gets linePosition 2 + 1 = 3, adding header B at 3 and its child at
        // 4.
        for (int i = 0; i < carSeriesDatas.size(); i++) {
            String currentHeader = carSeriesDatas.get(i).headerName;
            if (!TextUtils.equals(preHeader, currentHeader)) {
                // A section starts at the header, which sits before the section's first child.
                linePosition = i + headers;
                preHeader = currentHeader;
                headers++;
                // The header item also carries the child fields of its section's first row, but
                // binding reads only its header fields.
                mItems.add(new LineItem(true, linePosition, currentHeader, carSeriesDatas.get(
                        i).headerValue, carSeriesDatas.get(i).childName, carSeriesDatas.get(i).childValue));
            }
            // Every row becomes a child item, including the row that just opened a new section.
            mItems.add(new LineItem(false, linePosition, currentHeader, carSeriesDatas.get(
                    i).headerValue, carSeriesDatas.get(i).childName, carSeriesDatas.get(i).childValue));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Change the item row layout depending on whether it is a section or
        // not.
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_car_info_data_header, viewGroup, false);
            vh = new HeaderItemViewHolder(v);
        } else {

            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_car_info_data_child, viewGroup, false);
            vh = new ChildItemViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below depends on getItemViewType, which gives a header holder exactly to items
        // with isHeader set.
        super.onBindViewHolder(holder, position);

        LineItem item = mItems.get(position);
        final View itemView;
        if (item.isHeader) {
            final HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
            headerItemViewHolder.headerName.setText(item.headerName);

            headerItemViewHolder.headerTip.setText(item.headerValue);
            itemView = headerItemViewHolder.itemView;
        } else {
            final ChildItemViewHolder childItemViewHolder = (ChildItemViewHolder) holder;
            childItemViewHolder.childName.setText(item.childName);

            // Only the item at adapter position 2 is special-cased: a value containing "~" is cut
            // before the first "~" and gets 万元 appended, so "12.5~20.8" shows as "12.5万元".
            // childValue must be non-null here because contains is called on it.
            if (position == 2) {
                String minPrice = item.childValue;
                if (minPrice.contains("~")) {
                    minPrice = minPrice.substring(0, minPrice.indexOf("~")) + "万元";
                }
                childItemViewHolder.childValue.setText(minPrice);
            } else {
                childItemViewHolder.childValue.setText(item.childValue);
            }
            itemView = childItemViewHolder.itemView;
        }

        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView
                .getLayoutParams());
        if (item.isHeader) {

            lp.headerDisplay = mHeaderDisplay;

            // Headers are full width when inline, or when margins are fixed and the header is not
            // overlaid; otherwise they wrap their content.
            if (lp.isHeaderInline() || mMarginsFixed && !lp.isHeaderOverlay()) {
                lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = GridSLM.LayoutParams.WRAP_CONTENT;
            }

            // Auto margins are used only when margins are not fixed.
            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }

        // Headers and children alike use the linear section manager, and the first position ties
        // each item to its section's header.
        lp.setSlm(LinearSLM.ID);
        lp.setFirstPosition(item.sectionFirstPosition);

        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isHeader ? VIEW_TYPE_HEADER
                : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * One row of the flattened list; header and child items share this shape and differ only in
     * isHeader.
     */
    private static class LineItem {
        public int sectionFirstPosition;
        public boolean isHeader;
        public String headerName;
        public String headerValue;
        public String childName;
        public String childValue;

        public LineItem(boolean isHeader, int sectionFirstPosition,
                String headerName, String headerValue, String childName, String childValue) {
            this.isHeader = isHeader;
            this.sectionFirstPosition = sectionFirstPosition;
            this.headerName = headerName;
            this.headerValue = headerValue;
            this.childName = childName;
            this.childValue = childValue;
        }

    }

    /**
     * Holder for header rows, bound from headerName and headerValue.
     */
    private class HeaderItemViewHolder extends BaseViewHolder {
        TextView headerName;
        TextView headerTip;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            headerName = (TextView) itemView.findViewById(R.id.header_name);
            headerTip = (TextView) itemView.findViewById(R.id.header_tip);
        }
    }

    /**
     * Holder for child rows, bound from childName and childValue.
     */
    private class ChildItemViewHolder extends BaseViewHolder {
        TextView childName;
        TextView childValue;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
            childName = (TextView) itemView.findViewById(R.id.child_name);
            childValue = (TextView) itemView.findViewById(R.id.child_value);
        }
    }

    /**
     * Returns the adapter position of the header with the given zero-based index, e.g. headers A,
     * A, B, C give 3 for index 1 and 5 for index 2. It returns 0 for index 0, for an index beyond
     * the last section, or for fewer than two rows. Names are compared as in the constructor.
     */
    public long getSelectionByHeaderIndex(int headerIndex) {
        long selection = 0;
        if (headerIndex > 0 && carSeriesDatas != null && carSeriesDatas.size() > 1) {
            int groupCount = 1;
            try {
                for (int i = 1; i < carSeriesDatas.size(); i++) {
                    if (!TextUtils.equals(carSeriesDatas.get(i).headerName, carSeriesDatas.get(i - 1).headerName)) {
                        groupCount++;
                        if (groupCount == (headerIndex + 1)) {
                            LogUtil.d("test", "index:" + i + ",groupCount:" + headerIndex + ",result:" + (i + headerIndex));
                            // Row i has headerIndex header items before it in the flattened list,
                            // so its header sits at i + headerIndex.
                            return i + headerIndex;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception is printed and the method falls through to return 0.
                ex.printStackTrace();
            }
        }
        return selection;
    }
}
