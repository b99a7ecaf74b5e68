/*
 * Lists the conditions of a CheckTotal, one row each with name, reference text and value. The
 * value is red when the condition's status is false. When the fault list is non-empty, an extra
 * row at position 0 shows the fault count and every condition row moves down by one. hasFault,
 * decided once in the constructor, picks both the bind path and the item count. Clicks are
 * reported through ItemClickListener with the adapter position.
 */
package com.auto.sohu.obdlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.entitys.CheckTotal;

public class ParameterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CheckTotal mCheckTotal;
    private Context mContext;
    private boolean hasFault;
    private int promblemSize;
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ParameterAdapter(Context mContext, CheckTotal mCheckTotal) {
        this.mContext = mContext;
        this.mCheckTotal = mCheckTotal;
        // Requires a non-null CheckTotal. The decision is fixed here, so faults added later do not
        // add the fault row.
        if (mCheckTotal.getFaultList() == null || mCheckTotal.getFaultList().size() == 0) {
            hasFault = false;
        } else {
            hasFault = true;
        }
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public boolean getHasFault() {
        return hasFault;
    }

    @Override
    public int getItemCount() {
        int size = mCheckTotal.getConditionList().size();
        // For example, 8 conditions give 9 rows when there are faults and 8 rows otherwise.
        return hasFault ? size + 1 : size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.parameter_item, parent, false);
        return new ParameterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (hasFault) {
            onBindViewHolderWithFault(viewHolder, i);
        } else {
            onBindViewHolderWithNoFault(viewHolder, i);
        }

        // i is captured at bind time. With hasFault, a click on position 3 reports 3, and the
        // matching condition is at index 2.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, i);
                }
            }
        });
    }

    private void onBindViewHolderWithNoFault(RecyclerView.ViewHolder viewHolder, int i) {
        ParameterViewHolder mParaViewHolder = (ParameterViewHolder) viewHolder;
        if (mCheckTotal != null && mCheckTotal.getConditionList() != null) {
            if (i <= mCheckTotal.getConditionList().size()) {
                mParaViewHolder.tvName.setText(mCheckTotal.getConditionList().get(i).getName());
                mParaViewHolder.tvStandard.setText(mCheckTotal.getConditionList().get(i).getReference());
                // The value is turned into text and trimmed, so a value whose text is "12.0" shows
                // as "12".
                String value = mCheckTotal.getConditionList().get(i).getValue() + "";
                value = subZeroAndDot(value);
                mParaViewHolder.tvValue.setText(value + "");

                // The else branch resets the color to black because a recycled holder keeps its
                // previous red.
                if (!mCheckTotal.getConditionList().get(i).isStatus()) {
                    mParaViewHolder.tvValue.setTextColor(Color.RED);
                    // Incremented on every bind of a failing row, so rebinding the same row counts
                    // it again.
                    ++promblemSize;
                } else {
                    mParaViewHolder.tvValue.setTextColor(Color.BLACK);
                }
            }
        }
    }

    private void onBindViewHolderWithFault(RecyclerView.ViewHolder viewHolder, int i) {
        ParameterViewHolder mParaViewHolder = (ParameterViewHolder) viewHolder;
        // Row 0 is the fault row. Its standard is the fixed "(0)", and its value is the fault
        // count, always shown in red.
        if (i == 0) {
            mParaViewHolder.tvName.setText("故障码");
            mParaViewHolder.tvStandard.setText("(0)");
            mParaViewHolder.tvValue.setText(mCheckTotal.getFaultList().size() + "");
            mParaViewHolder.tvValue.setTextColor(Color.RED);
        } else {
            // Condition rows are read at i - 1 to skip the fault row.
            mParaViewHolder.tvName.setText(mCheckTotal.getConditionList().get(i - 1).getName());
            mParaViewHolder.tvStandard.setText(mCheckTotal.getConditionList().get(i - 1).getReference());
            String value = mCheckTotal.getConditionList().get(i - 1).getValue() + "";
            value = subZeroAndDot(value);
            mParaViewHolder.tvValue.setText(value + "");

            if (!mCheckTotal.getConditionList().get(i - 1).isStatus()) {
                mParaViewHolder.tvValue.setTextColor(Color.RED);
            } else {
                mParaViewHolder.tvValue.setTextColor(Color.BLACK);
            }
        }
    }

    public class ParameterViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStandard;
        TextView tvValue;

        public ParameterViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.parameter_name);
            tvStandard = (TextView) itemView.findViewById(R.id.standard_value);
            tvValue = (TextView) itemView.findViewById(R.id.parameter_value);
        }
    }

    /**
     * Removes trailing zeros and then a bare trailing dot, only when the text has a dot after its
     * first character. "0.50" becomes "0.5" and "7.0" becomes "7".
     */
    public String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

}
