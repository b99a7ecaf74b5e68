/*
 * Adapter for a sticky-header comparison list in which each row shows a fixed parameter name
 * beside a horizontal list holding that parameter's value for every car, and rows are grouped
 * under headers by their group index. paraValues holds one list per car, indexed by row, so
 * getView builds a row's cells by reading the same position from each car's list. Every row's
 * horizontal list and the header car list scroll together. Touching a list makes it the only
 * scroll source, its offset goes into currentPosition/currentLeft, and updateHListView copies that
 * offset to the other lists; newly bound rows also start at the stored offset. A row is
 * highlighted when its compared values differ.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.R;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CompareDetailsAdapter extends android.widget.BaseAdapter implements StickyListHeadersAdapter {
    private List<String> paraGroupNames;
    private List<String> paraNames;
    /**
     * One list per car, indexed by row position, so paraValues.get(car).get(row) is one cell;
     * getView reads every row position from each inner list, so each must hold at least getCount()
     * entries.
     */
    private List<List<String>> paraValues;
    /**
     * Integer group index per row, kept as strings and parsed on each use; it indexes
     * paraGroupNames directly, and getHeaderIdIndex gives matching ids only when rows of a group
     * are contiguous and indexes rise down the list.
     */
    private List<String> groupIndexs;
    private List<String> trimStatus;
    /**
     * 顶部汽车名称列表
     */
    private HListView headerCars;
    /**
     * Shared horizontal offset, made of the first visible item and its left edge in pixels; the
     * active scroll listener writes it and updateHListView and getView apply it.
     */
    private int currentLeft = 0;
    private int currentPosition = 0;
    /**
     * The list the user last touched; it is the only one carrying a scroll listener.
     */
    private HListView currentHListView = null;
    /**
     * Maps a row position to the horizontal list last bound for it; a recycled row view can appear
     * under several keys, and all of them are synced.
     */
    private Map<Integer, HListView> hListViewMap = new HashMap<Integer, HListView>();
    private CompareDetailsAdapter.OnInquiryPriceBtnClickListener onInquiryPriceBtnClickListener;
    public CompareDetailsAdapter(HListView headerCars, List<String> paraGroupNames, List<String> paraNames,
                                 List<List<String>> paraValues, List<String> groupIndexs, List<String> trimStatus) {
        this.headerCars = headerCars;
        // The header car list gets the same touch listener, so dragging it also moves every row.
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
        // The title indexes paraGroupNames with the raw group index, not with the header id
        // returned by getHeaderId.
        holder.tvTitle.setText(paraGroupNames.get((int) getHeaderIdIndex(position, true)));
        if (position == 0) {
            holder.tvLegend.setVisibility(View.INVISIBLE);
        } else {
            holder.tvLegend.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 按item位置获取header的ID
     *
     * @param position item的位置
     * @return header的ID
     */
    @Override
    public long getHeaderId(int position) {
        // Returns the count of rows before the first row of this row's group, e.g. groupIndexs
        // "0","0","1","1" at position 3 gives 2, so every row of a group shares one id.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_compare_config_v_content, null);
            holder = new ConfigItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConfigItemHolder) convertView.getTag();
        }
        // A new id on every bind lets the async check in setData tell that this holder has since
        // been rebound and drop its stale result.
        holder.setId(UUID.randomUUID().toString());

        final List<String> values = new ArrayList<String>();

        // Collects column `position` from each car's list, giving one value per car in car order.
        for (List<String> perPara : paraValues) {
            values.add(perPara.get(position));
        }
        // Only row 1 passes true, asking ConfigDetailsAdapter to show its inquiry button.
        if (position == 1){
            holder.setData(values, true, this.trimStatus);
        }
        else {
            holder.setData(values, false, this.trimStatus);
        }
        hListViewMap.put(position, holder.rvContent);

        // 第一列是参数名字，设置成固定的，所以要单独指定
        holder.tvLabel.setText(paraNames.get(position));

        // With one value or none there is nothing to compare, so the background stays as the
        // reused view last had it.
        if (values.size() > 1) {
            Boolean isValuesDiff = false;
            String firstValue = values.get(0);
            int compareSize = values.size();
            // With fewer than 8 values, or exactly 8 whose eighth is empty, the last value is left
            // out: e.g. 4 values compare indices 1 and 2 against index 0, while 8 non-empty values
            // compare indices 1 to 7.
            if (values.size() < 8 || (values.size() == 8 && values.get(7).equals(""))){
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
                // Resetting to white is needed because convert views are reused and may still
                // carry the highlight.
                convertView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.cW1));
            }
        }
        holder.rvContent.setOnTouchListener(new HListViewOnTouchListener());
        // A freshly bound row jumps to the shared offset so it lines up with rows already on
        // screen.
        holder.rvContent.setSelectionFromLeft(this.currentPosition, this.currentLeft);
        return convertView;
    }

    /**
     * HListView 滑动事件监听类
     */
    private class HListViewOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each touch moves the single scroll listener to the touched list, removing it from
            // the previous one first, so only one list writes the shared offset.
            if (v instanceof HListView) {
                if (currentHListView != null) {
                    currentHListView.setOnScrollListener(null);
                }
                currentHListView = (HListView) v;
                currentHListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsHListView absHListView, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsHListView absHListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (currentHListView != null && currentHListView.getChildCount() > 0) {
                            LogUtils.e("HListViewOnTouchListener", "onScroll");
                            View subView = currentHListView.getChildAt(0);
                            if (subView != null) {
                                // The first child's left edge is usually zero or negative once
                                // scrolled partway; paired with the first visible position it
                                // recreates the exact offset through setSelectionFromLeft.
                                currentLeft = subView.getLeft();
                                currentPosition = currentHListView.getFirstVisiblePosition();
                                updateHListView(currentHListView);
                            }
                        }
                    }
                });
            }
            // Returning false leaves the event to the list's own scrolling.
            return false;
        }
    }

    /**
     * 刷新所有的HListView
     *
     * @param hView 除需要刷新的View
     */
    private void updateHListView(HListView hView) {
        if (hListViewMap == null || hListViewMap.size() == 0) {
            return;
        } else {
            for (int key : hListViewMap.keySet()) {
                HListView temp = hListViewMap.get(key);
                // The source list is skipped because it is already at this offset.
                if (hView != temp && temp != null) {
                    temp.setSelectionFromLeft(currentPosition, currentLeft);
                }
            }
            if (headerCars != null) {
                if (headerCars != hView) {
                    headerCars.setSelectionFromLeft(this.currentPosition, this.currentLeft);
                }
            }
        }
    }

    /**
     * 获取header的ID
     *
     * @param position    item的位置
     * @param isIndexOnly group index 和 header id 两个函数都调用了这个，只是返回值有变化所以区别一下做转型
     * @return header的ID，或者只是 group index
     */
    private long getHeaderIdIndex(int position, boolean isIndexOnly) {
        // For a header id, counts rows from the top whose index is below this row's, stopping at
        // the first that is not; for the title, returns the parsed index itself.
        if (!isIndexOnly) {
            int currentIndex = Integer.valueOf(groupIndexs.get(position));
            int count = 0;
            for (String groupIndex : groupIndexs) {
                if (Integer.valueOf(groupIndex) < currentIndex) {
                    count++;
                }
                if (Integer.valueOf(groupIndex) >= currentIndex) {
                    break;
                }
            }
            return count;
        } else {
            return Integer.valueOf(groupIndexs.get(position));
        }
    }

    /**
     * Swaps the header car list and every data list, then asks the list to rebind; entries already
     * in hListViewMap stay until their positions are bound again.
     */
    public void setData(HListView headerCars, List<String> paraGroupNames, List<String> paraNames,
                        List<List<String>> paraValues, List<String> groupIndexs, List<String> trimStatus) {
        this.headerCars = headerCars;
        this.paraGroupNames = paraGroupNames;
        this.paraNames = paraNames;
        this.paraValues = paraValues;
        this.groupIndexs = groupIndexs;
        this.trimStatus = trimStatus;
        notifyDataSetChanged();
    }

    /**
     * HeaderHolder
     */
    private class StickyHeaderHolder {
        View itemView;
        TextView tvTitle;
        TextView tvLegend;

        public StickyHeaderHolder(View itemView) {
            this.itemView = itemView;
            tvTitle = (TextView) itemView.findViewById(R.id.tv_v_sticky_header_title);
            tvLegend = (TextView) itemView.findViewById(R.id.tv_v_sticky_header_legend);
        }
    }

    /**
     * ConfigItemHolder
     */
    private class ConfigItemHolder {
        View itemView;
        TextView tvLabel;
        HListView rvContent;
        String itemId;

        public ConfigItemHolder(View itemView) {
            this.itemView = itemView;
            tvLabel = (TextView) itemView.findViewById(R.id.tv_h_label);
            rvContent = (HListView) itemView.findViewById(R.id.hlv_h_content);
        }

        public void setData(List<String> values, boolean showInquiryButton, List<String> trimStatus) {
            final String uid = itemId;
            // Checks whether any value is non-empty, then shows or hides the whole row; the filter
            // compares the captured id with the holder's current one by reference, so a result
            // arriving after a rebind is discarded.
            Observable.from(values).exists(s -> !StringUtils.isEmpty(s))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(b -> uid == ConfigItemHolder.this.itemId)
                    .subscribe(b -> itemView.setVisibility(b ? View.VISIBLE : View.GONE));
            // A new inner adapter is built on every bind, so its click listener must be set again
            // each time.
            ConfigDetailsAdapter configDetailsAdapter = new ConfigDetailsAdapter(values, showInquiryButton, trimStatus);
            rvContent.setAdapter(configDetailsAdapter);
            configDetailsAdapter.setOnAskPriceBtnClickListener(new ConfigDetailsAdapter.OnAskPriceBtnClickListener() {
                @Override
                public void onClick(int position) {
                    if (onInquiryPriceBtnClickListener != null){
                        // Passes the inner adapter's column position to the outer listener; clicks
                        // are ignored until a listener is set.
                        onInquiryPriceBtnClickListener.onClick(position);
                    }
                }
            });
        }

        public String getId() {
            return itemId;
        }

        public void setId(String id) {
            this.itemId = id;
        }
    }

    public interface OnInquiryPriceBtnClickListener {
        void onClick(int position);
    }

    public void setOnInquiryPriceBtnClickListener(OnInquiryPriceBtnClickListener onInquiryPriceBtnClickListener){
        this.onInquiryPriceBtnClickListener = onInquiryPriceBtnClickListener;
    }
}
