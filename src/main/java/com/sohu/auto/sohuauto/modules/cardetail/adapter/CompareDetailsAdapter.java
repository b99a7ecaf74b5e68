/*
 * Backs a sticky-header vertical list where each row is one parameter and holds its own horizontal
 * list with one cell per compared car, plus a separate header HListView of car names. getView
 * takes the position-th value from every car's list in paraValues and hands them to a
 * ConfigDetailsAdapter inside the row. It also highlights the row when the compared values differ
 * and records the row's HListView in hListViewMap. A shared touch listener makes the touched
 * horizontal list the scroll source and stores its offset in currentPosition and currentLeft. That
 * offset is copied onto every other recorded list and the header, so all columns scroll together,
 * while header ids from groupIndexs give rows of one group a shared sticky header.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 车型对比详情adapter
 */
public class CompareDetailsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<String> paraGroupNames;
    private List<String> paraNames;
    /**
     * The outer list has one entry per car and the inner list one value per parameter, so
     * paraValues.get(car).get(row) is one cell; every inner list must be at least as long as
     * paraNames, or getView throws.
     */
    private List<List<String>> paraValues;
    /**
     * Holds one group index per row, parsed with Integer.valueOf, so every entry must be numeric;
     * it selects the title in paraGroupNames and drives the sticky header id.
     */
    private List<String> groupIndexs;
    /**
     * Passed unchanged to each row's ConfigDetailsAdapter, which reads it per column to decide
     * whether the inquiry button is clickable.
     */
    private List<String> trimStatus;
    private HListView headerCars;

    /**
     * Scroll state shared by all horizontal lists: the first visible column and the left pixel
     * offset of its view, written by the scroll listener and applied to rows as they are bound.
     */
    private int currentLeft = 0;
    private int currentPosition = 0;

    /**
     * The horizontal list touched last; only this list carries the scroll listener installed here,
     * so moving the other lists programmatically does not report back.
     */
    private HListView currentHListView = null;
    /**
     * Row HListViews keyed by the adapter position they were last bound for; updateHListView
     * repositions every entry.
     */
    private Map<Integer, HListView> hListViewMap = new HashMap<Integer, HListView>();


    public CompareDetailsAdapter(HListView headerCars, List<String> paraGroupNames, List<String> paraNames,
                                 List<List<String>> paraValues, List<String> groupIndexs, List<String> trimStatus) {
        this.headerCars = headerCars;

        // The header list joins the same scroll-sync scheme, so scrolling it moves every row as
        // well.
        this.headerCars.setOnTouchListener(new HListViewOnTouchListener());

        this.paraGroupNames = paraGroupNames;
        this.paraNames = paraNames;
        this.paraValues = paraValues;
        this.groupIndexs = groupIndexs;
        this.trimStatus = trimStatus;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        StickyHeaderHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_compare_config_v_sticky_header, null);
            holder = new StickyHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StickyHeaderHolder) convertView.getTag();
        }

        // Unlike getHeaderId, the title uses the raw group index from groupIndexs directly as the
        // index into paraGroupNames.
        holder.tvTitle.setText(paraGroupNames.get((int) getHeaderIdIndex(position, true)));

        // INVISIBLE rather than GONE keeps the legend's space in the first header, so its layout
        // matches the other headers.
        if (position == 0) {
            holder.tvLegend.setVisibility(View.INVISIBLE);
        } else {
            holder.tvLegend.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same group index produce the same id, which tells StickyListHeaders that
        // they share one header.
        return getHeaderIdIndex(position, false);
    }

    @Override
    public int getCount() {
        return paraNames.size();
    }

    @Override
    public Object getItem(int position) {
        return paraNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConfigItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_compare_config_v_content, null);
            holder = new ConfigItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConfigItemHolder) convertView.getTag();
        }

        // Transposes paraValues into one value per car for this row, in car order.
        List<String> values = new ArrayList<>();
        for (List<String> perPara : paraValues) {
            values.add(perPara.get(position));
        }
        // Only row 1 passes true, which lets its cells show the price-inquiry button; every other
        // row renders plain text.
        if (position == 1) { //指导价
            holder.setData(values, true, trimStatus);
        } else {
            holder.setData(values, false, trimStatus);
        }

        // Recorded so that a later scroll of any other list moves this row too.
        hListViewMap.put(position, holder.rvContent);

        holder.tvLabel.setText(this.paraNames.get(position));

        //对比信息高亮处理
        if (values.size() > 1) {
            // Each considered value is compared with the first; rows with zero or one value skip
            // this block and keep whatever background the view already had.
            Boolean isValuesDiff = false;
            String firstValue = values.get(0);

            int compareSize = values.size();
            // With fewer than 8 values, or exactly 8 where the last is empty, the last value is
            // left out. Example: ["A","A","B"] gives compareSize 2, so only index 1 is compared
            // and the row is not highlighted.
            if (values.size() < 8 ||
                    (values.size() == 8 && values.get(7).equals(""))) {
                compareSize = values.size() - 1;
            }

            for (int i = 1; i < compareSize; i++) {
                if (!firstValue.equals(values.get(i))) {
                    isValuesDiff = true;
                    break;
                }
            }
            if (isValuesDiff) {
                convertView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.car_compare_bg_highlight));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white));
            }
        }

        // Set on every bind because the holder's HListView is reused; the jump to the shared
        // offset lines up a freshly bound row with the columns already on screen.
        holder.rvContent.setOnTouchListener(new HListViewOnTouchListener());
        holder.rvContent.setSelectionFromLeft(currentPosition, currentLeft);

        return convertView;
    }

    /**
     * 更新HListView
     */
    private void updateHListView(HListView hlv) {
        // Pushes the shared position and offset to every recorded row and to the header, skipping
        // the list that is the scroll source because it is already there.
        if (hListViewMap == null || hListViewMap.size() == 0)
            return;

        for (int key : hListViewMap.keySet()) {
            HListView temp = hListViewMap.get(key);
            if (hlv != temp && temp != null)
                temp.setSelectionFromLeft(currentPosition, currentLeft);
        }
        if (this.headerCars != null && this.headerCars != hlv) {
            headerCars.setSelectionFromLeft(currentPosition, currentLeft);
        }
    }

    /**
     * With isIndexOnly false, counts the leading entries whose value is below this row's group
     * index and stops at the first that is not; with sorted indexes this is the position where the
     * group starts. Example: groupIndexs [0,0,1,1,2] at position 3 gives currentIndex 1; the two
     * 0s are counted and the first 1 stops the loop, so it returns 2. With isIndexOnly true it
     * returns the group index itself.
     */
    private long getHeaderIdIndex(int position, boolean isIndexOnly) {
        if (!isIndexOnly) {
            int currentIndex = Integer.valueOf(this.groupIndexs.get(position));
            int count = 0;
            for (String groupIndex : groupIndexs) {
                if (Integer.valueOf(groupIndex) < currentIndex) {
                    count += 1;
                }

                if (Integer.valueOf(groupIndex) >= currentIndex) //大于当前数据的index
                {
                    break;
                }
            }
            return count;
        } else {
            return Integer.valueOf(groupIndexs.get(position));
        }
    }

    /**
     * Replaces all data and the header list and re-registers the touch listener on the new header;
     * hListViewMap and the saved scroll offset are kept as they are.
     */
    public void setData(HListView headerCars, List<String> paraGroupNames, List<String> paraNames,
                        List<List<String>> paraValues, List<String> groupIndexs, List<String> trimStatus) {
        this.headerCars = headerCars;
        if (this.headerCars != null) {
            this.headerCars.setOnTouchListener(new HListViewOnTouchListener());
        }
        this.paraGroupNames = paraGroupNames;
        this.paraNames = paraNames;
        this.paraValues = paraValues;
        this.groupIndexs = groupIndexs;
        this.trimStatus = trimStatus;
        notifyDataSetChanged();
    }

    public void setOnInquiryPriceBtnClickListener(OnInquiryPriceBtnClickListener onInquiryPriceBtnClickListener) {
        this.onInquiryPriceBtnClickListener = onInquiryPriceBtnClickListener;
    }

    /**
     * Receives the column position from a row's inquiry button; while it is null, clicks are
     * ignored.
     */
    private OnInquiryPriceBtnClickListener onInquiryPriceBtnClickListener;

    public interface OnInquiryPriceBtnClickListener {
        void onClick(int position);
    }


    private class ConfigItemHolder {
        View itemView;
        TextView tvLabel;
        HListView rvContent;

        public ConfigItemHolder(View itemView) {
            this.itemView = itemView;
            tvLabel = (TextView) this.itemView.findViewById(R.id.tv_h_label);
            rvContent = (HListView) this.itemView.findViewById(R.id.hlv_h_content);
        }

        /**
         * Builds a new ConfigDetailsAdapter on each bind; the whole row is hidden with GONE when
         * every value is empty according to StringUtils.isEmpty.
         */
        public void setData(List<String> values, boolean showInquiryButton, List<String> trimStatus) {
            Boolean isAllEmpty = true;
            for (String value : values) {
                if (!StringUtils.isEmpty(value)) {
                    isAllEmpty = false;
                    break;
                }
            }
            itemView.setVisibility(isAllEmpty ? View.GONE : View.VISIBLE);

            ConfigDetailsAdapter hAdapter = new ConfigDetailsAdapter(values, showInquiryButton, trimStatus);
            rvContent.setAdapter(hAdapter);
            hAdapter.setOnAskPriceBtnClickListener(new ConfigDetailsAdapter.OnAskPriceBtnClickListener() {
                @Override
                public void onClick(int position) {
                    if (onInquiryPriceBtnClickListener != null) {
                        onInquiryPriceBtnClickListener.onClick(position);
                    }
                }
            });
        }
    }

    private class StickyHeaderHolder {
        View itemView;
        TextView tvTitle;
        TextView tvLegend;

        public StickyHeaderHolder(View itemView) {
            this.itemView = itemView;
            tvTitle = (TextView) this.itemView.findViewById(R.id.tv_v_sticky_header_title);
            tvLegend = (TextView) this.itemView.findViewById(R.id.tv_v_sticky_header_legend);
        }
    }

    /**
     * 处理右边水平滚动相互联动问题
     */
    private class HListViewOnTouchListener implements View.OnTouchListener {

        /**
         * Runs on every touch event: the touched list becomes the scroll source and gets a fresh
         * scroll listener, and the previous source has its listener removed.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof HListView) {
                if (currentHListView != null) {
                    currentHListView.setOnScrollListener(null);
                }
                currentHListView = (HListView) v;
                currentHListView.setOnScrollListener(new AbsHListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsHListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsHListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // The offset is read from the first child, so a list with no children has
                        // nothing to report.
                        if (currentHListView == null || currentHListView.getChildCount() <= 0)
                            return;
                        LogUtil.e("HListViewOnTouchListener", "onScroll");
                        View subView = currentHListView.getChildAt(0);
                        if (subView != null) {
                            // The first visible child's left edge together with its position
                            // describes the scroll exactly, and setSelectionFromLeft restores that
                            // state on the other lists.
                            currentLeft = subView.getLeft();
                            currentPosition = currentHListView.getFirstVisiblePosition();
                            updateHListView(currentHListView);
                        }

                    }
                });
            }
            // Returning false leaves the event unconsumed, so the list still scrolls itself.
            return false;
        }
    }
}
