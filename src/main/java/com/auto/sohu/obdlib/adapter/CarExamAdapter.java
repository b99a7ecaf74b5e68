/*
 * Feeds a RecyclerView list of check results as a header, the data rows and a footer, with an
 * extra fault-code row after the header when the fault count is nonzero. The hasFault flag, set
 * through setFaultCount, picks which of two position mappings getItemViewType, onBindViewHolder
 * and getItemCount use, so the three must stay in step. With faults, list item k sits at position
 * k + 2; without faults, at k + 1. Header and footer holders get no data bound, and every row
 * forwards clicks with its position to an optional listener.
 */
package com.auto.sohu.obdlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.entitys.CheckConditionInfor;
import com.auto.sohu.obdlib.module.CarExamActivity;

import java.util.ArrayList;

/**
 * 体检列表显示
 */
public class CarExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the fault-code row at position 1; it inflates the same row layout as CONTENT
     * and is bound by position, not by type.
     */
    public static final int Fault_code = 3;
    //  头部,身体,下部三种方式布局进行列表显示
    protected static final int HEADER = 0;
    protected static final int CONTENT = 1;
    protected static final int FOOTER = 2;

    /**
     * Held by reference, not copied; rows map into it with an offset of 1, or 2 when hasFault is
     * true.
     */
    private ArrayList<CheckConditionInfor> mCheck;
    private CarExamActivity mContext;
    private boolean hasFault;
    /**
     * Shown as the value of the fault-code row; setFaultCount keeps hasFault equal to faultCount
     * != 0.
     */
    private int faultCount;

    //单击相应的事件,
    private ItemClickListener mItemClickListener;

    public CarExamAdapter(CarExamActivity mContext, ArrayList<CheckConditionInfor> lstDataSource) {
        this.mContext = mContext;
        this.mCheck = lstDataSource;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public boolean getHasFault() {
        return this.hasFault;
    }

    /**
     * Changing the count can switch between the two layouts, which changes the item count and
     * every row's position; the adapter calls no notify method itself.
     */
    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
        hasFault = faultCount != 0;
    }

    //获得相应视图的类型,通过判断
    @Override
    public int getItemViewType(int position) {
        return hasFault ?
                getItemViewTypeWithFault(position) : getItemViewTypeNoFault(position);
    }

    /**
     * With faults and a list of size 3: position 0 is the header, 1 the fault code, 2 to 4 content
     * and 5 the footer, matching getItemCount's size + 3.
     */
    private int getItemViewTypeWithFault(int position) {
        int viewType = HEADER;
        if (position == 0) {
            viewType = HEADER;
        } else if (position == 1) {
            viewType = Fault_code;
        } else if (position == mCheck.size() + 2) {
            viewType = FOOTER;
        } else {
            viewType = CONTENT;
        }

        return viewType;
    }

    /**
     * Without faults and a list of size 3: 0 is the header, 1 to 3 content and 4 the footer; an
     * empty list leaves every position as FOOTER, matching the single item getItemCount returns
     * then.
     */
    private int getItemViewTypeNoFault(int position) {
        int viewType = FOOTER;
        if (mCheck.size() != 0) {
            if (position == 0) {
                viewType = HEADER;
            } else if (position == mCheck.size() + 1) {
                viewType = FOOTER;
            } else {
                viewType = CONTENT;
            }
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer get NormalViewHolder, which the bind methods skip; all other types,
        // unknown ones included, get an ItemViewHolder.
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.header_problemindex_list, parent,
                        false);
                viewHolder = new NormalViewHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_problemindex_list, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case FOOTER:
                // footView
                view = LayoutInflater.from(mContext).inflate(R.layout.footer_problemindex_list, parent, false);
                viewHolder = new NormalViewHolder(view);
                break;
            case Fault_code:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_problemindex_list, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_problemindex_list, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        if (hasFault) {
            onBindViewHolderWithFault(viewHolder, i);
        } else {
            onBindViewHolderWithNoFault(viewHolder, i);
        }

        // The listener field is read at click time, so one set after binding still fires, but the
        // position reported is the i captured when the row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, i);
                }
            }
        });

    }

    private void onBindViewHolderWithFault(RecyclerView.ViewHolder viewHolder, int i) {
        if (!(viewHolder instanceof NormalViewHolder)) {
            ItemViewHolder mViewHolder = (ItemViewHolder) viewHolder;
            // At position 1 this test is size > -1, which always passes, so the fault-code row is
            // bound even for an empty list; for content rows it keeps i - 2 inside the list.
            if (mCheck.size() > i - 2) {
                switch (i) {
                    case 1:
                        mViewHolder.tvIndexName.setText("故障码");
                        mViewHolder.tvIndexStandard.setText("");
                        mViewHolder.tvtIndexValue.setText(faultCount + "个");
                        break;
                    default:
                        // Content rows read list index i - 2, because the header and fault-code
                        // row take positions 0 and 1.
                        String value = subZeroAndDot("" + mCheck.get(i - 2).getValue());
                        mViewHolder.tvtIndexValue.setText("" + value);
                        mViewHolder.tvIndexName.setText(mCheck.get(i - 2).getName());
                        mViewHolder.tvIndexStandard.setText("(" + mCheck.get(i - 2).getReference() + ")");
                        break;
                }
            }
        }
    }

    private void onBindViewHolderWithNoFault(RecyclerView.ViewHolder viewHolder, int i) {
        if (!(viewHolder instanceof NormalViewHolder)) {
            ItemViewHolder mViewHolder = (ItemViewHolder) viewHolder;

            // No range check: content positions run from 1 to size, so i - 1 stays within 0 to
            // size - 1 as long as getItemViewType and getItemCount agree.
            String value = subZeroAndDot("" + mCheck.get(i - 1).getValue());
            mViewHolder.tvtIndexValue.setText("" + value);
            mViewHolder.tvIndexName.setText(mCheck.get(i - 1).getName());
            mViewHolder.tvIndexStandard.setText("(" + mCheck.get(i - 1).getReference() + ")");
        }
    }

    @Override
    public int getItemCount() {
        // Returns size + 3 with faults and size + 2 without; with no faults and an empty list it
        // returns 1, so only the footer shows.
        return (hasFault || mCheck.size() != 0) && (hasFault || mCheck != null) ?
                (hasFault ? (mCheck.size() + 3) : (mCheck.size() + 2)) : 1;

    }

    /**
     * Strips trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character, so integers such as "100" keep their zeros: "12.50" becomes "12.5" and "3.0"
     * becomes "3".
     */
    public String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * @function 主视图的 ViewHolder的设计
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndexName, tvIndexStandard, tvtIndexValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvIndexName = (TextView) itemView.findViewById(R.id.index_name);
            tvIndexStandard = (TextView) itemView.findViewById(R.id.reference_value);
            tvtIndexValue = (TextView) itemView.findViewById(R.id.index_value);
        }

    }

    /**
     * Holder for header and footer rows, whose layouts are shown as inflated and never bound.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        public NormalViewHolder(View itemView) {
            super(itemView);
        }

    }

    //事件点击接口
    public interface ItemClickListener {
        /**
         * Receives the clicked row view and its adapter position, which counts the header and any
         * fault-code row.
         */
        void onItemClick(View view, int position);

    }

}
