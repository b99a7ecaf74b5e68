/*
 * Lists fault codes in a RecyclerView with one summary header above them. Position 0 is the header
 * type and every other position is content. The header shows the fault count, a fixed standard of
 * "0" and all codes joined by spaces, while content row i shows fault i - 1.
 */
package com.auto.sohu.obdlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.entitys.FaultInfor;

import java.util.ArrayList;

public class OperatFaultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final static int HEADER = 0;
    protected final static int CONTENT = 1;
    private Context mContext;

    private ArrayList<FaultInfor> mList;

    public OperatFaultAdapter(Context mContext, ArrayList<FaultInfor> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == HEADER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_operat_fault_summary, null);
            holder = new SummaryViewHolder(view);
        } else if (viewType == CONTENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_operat_fault_list, null);
            holder = new ContentViewHolder(view);
        }
        // getItemViewType only returns HEADER or CONTENT, so one of the two branches always runs
        // for this adapter.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SummaryViewHolder) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) viewHolder;
            summaryViewHolder.tvOperatValue.setText(mList.size() + "");
            summaryViewHolder.tvOperatStandard.setText("0");

            StringBuilder sb = new StringBuilder();
            // Each code is followed by a space, so the text ends in one. An empty list gives an
            // empty string.
            for (int j = 0; j < mList.size(); j++) {
                sb.append(mList.get(j).getCode()).append(" ");
            }
            summaryViewHolder.tvNameList.setText(sb.toString());

        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            // The header shifts each fault down by one position. A position outside the list
            // leaves the row's text unchanged.
            if ((i - 1) >= 0 && (i - 1) < mList.size()) {
                FaultInfor mInfor = mList.get(i - 1);
                contentViewHolder.tvFaultCode.setText(mInfor.getCode());
                contentViewHolder.tvFaultDesc.setText(mInfor.getDescription());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows a header with a count of 0.
        return mList.size() + 1;
    }

    private class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvOperatValue;
        TextView tvOperatStandard;
        TextView tvNameList;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            tvOperatValue = (TextView) itemView.findViewById(R.id.operation_value);
            tvOperatStandard = (TextView) itemView.findViewById(R.id.operation_standard_value);
            tvNameList = (TextView) itemView.findViewById(R.id.code_name);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvFaultCode;
        TextView tvFaultDesc;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tvFaultCode = (TextView) itemView.findViewById(R.id.fault_code);
            tvFaultDesc = (TextView) itemView.findViewById(R.id.fault_desc);
        }
    }

}
