/*
 * Generic RecyclerView adapter base for news lists that lays out an optional header row, the rows
 * of lstData, and an optional loading footer. getItemCount and getItemViewType decide which of the
 * three view types each position gets. onCreateViewHolder and onBindViewHolder then route header
 * and data rows to hooks that subclasses implement, while the footer is handled here as an
 * indeterminate progress bar. The flags set by isShowHeader and isShowFooter change both the count
 * and the types, so the adapter has to be notified after toggling them.
 */
package com.sohu.auto.sohuauto.modules.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;

import java.util.List;

import org.parceler.apache.commons.lang.NotImplementedException;

public abstract class BaseNewsAdapter<T> extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; any value other than HEADER or FOOTER is treated as a data row.
     */
    private final int HEADER = 0;
    private final int NORMAL = 2;
    private final int FOOTER = 3;

    // The data rows; subclasses fill it and bind from it.
    protected List<T> lstData;
    private boolean mIsFooterEnable;
    private boolean mIsHeaderEnable;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case HEADER:
                viewHolder = onCreateHeaderViewHolder();
                break;
            case FOOTER:
                viewHolder = new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_base_progress, parent, false));
                break;
            default:
                viewHolder = onCreateDataViewHolder();
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER:
                onBindHeaderViewHolder(holder, position);
                break;
            case FOOTER:
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
                break;
            default:
                onBindDataViewHolder(holder, position);
                break;
        }
    }

    /**
     * The default throws, so a subclass that calls isShowHeader(true) must override this, because
     * position 0 then maps to HEADER.
     */
    public RecyclerView.ViewHolder onCreateHeaderViewHolder() {
        throw new NotImplementedException("onCreateHeaderViewHolder is empty implement!");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //头部绑定数据，重写Adapter时，重写该函数。
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder();

    /**
     * position is the adapter position, not a list index: with the header shown, data item i
     * arrives as i + 1.
     */
    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);


    public void isShowFooter(boolean isShow) {
        mIsFooterEnable = isShow;
    }

    public void isShowHeader(boolean isShow) {
        mIsHeaderEnable = isShow;
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 and the footer the last slot; e.g. 3 data items with both
        // enabled give 5 positions: 0 header, 1 to 3 data, 4 footer.
        if (position == 0 && mIsHeaderEnable) {
            return HEADER;
        } else if (position == getItemCount() - 1 && mIsFooterEnable) {
            return FOOTER;
        } else {
            return NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so neither header nor footer appears until there
        // is data.
        if (lstData == null || lstData.size() == 0) {
            return 0;
        }
        int count = lstData.size();
        if (mIsHeaderEnable) {
            count++;
        }
        if (mIsFooterEnable) {
            count++;
        }
        return count;
    }


    /**
     * Holder for the footer row; only its progress bar is looked up from list_item_base_progress.
     */
    public class ProgressViewHolder extends BaseAdapter.BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /*处理item只有数据，没有head,foot 的ViewHolder*/
    public class DataViewHolder extends BaseAdapter.BaseViewHolder {
        public DataViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeaderViewHolder extends BaseAdapter.BaseViewHolder {
        LinearLayout llSpecialCars;
        LinearLayout llNewCars;
        LinearLayout llUsedCars;
        LinearLayout llIllegalDriving;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            llSpecialCars = (LinearLayout) itemView.findViewById(R.id.ll_special_cars);
            llNewCars = (LinearLayout) itemView.findViewById(R.id.ll_new_cars);
            llUsedCars = (LinearLayout) itemView.findViewById(R.id.ll_used_cars);
            llIllegalDriving = (LinearLayout) itemView.findViewById(R.id.ll_illegal_driving);
        }
    }


}
