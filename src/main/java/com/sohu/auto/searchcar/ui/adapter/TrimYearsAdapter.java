/*
 * Shows a row of model-year tabs headed by an "all on sale" entry, tracks which tab is selected,
 * and reports taps to an optional listener. mLastClickPos decides which row draws its indicator
 * and highlight colour. A tap redraws the old row and the new row, then passes the year and
 * position on.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

import java.util.ArrayList;
import java.util.List;

public class TrimYearsAdapter extends RecyclerView.Adapter {

    /**
     * The cap includes the "all on sale" entry, so at most five years appear. For example, seven
     * years plus the entry make eight items, of which six are shown.
     */
    private static final Integer MAX_YEAR_SIZE = 6;
    private List<Integer> mYears = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    /**
     * Position 0, the "all on sale" entry, counts as selected until a tap.
     */
    private int mLastClickPos = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trim_year, parent, false));
    }

    public void setYears(List<Integer> years) {
        // The caller's list is kept by reference and modified in place by the insert below.
        mYears = years;
        // -1 stands for the "all on sale" entry
        mYears.add(0, -1);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setYear(mYears.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mYears.size() > MAX_YEAR_SIZE ? MAX_YEAR_SIZE : mYears.size();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvYear;
        View vIndicator;

        public ItemHolder(View itemView) {
            super(itemView);
            tvYear = (TextView) itemView.findViewById(R.id.tv_item_model_summary_fragment_toolbox_title);
            vIndicator = itemView.findViewById(R.id.v_item_trim_year_indicator);
        }

        public void setYear(Integer year, int position) {
            // Years other than -1 get the "款" suffix, so 2018 is shown as "2018款".
            tvYear.setText(year == -1 ? "全部在售" : year + "款");
            boolean selected = mLastClickPos == position;
            vIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
            tvYear.setTextColor(ContextCompat.getColor(itemView.getContext(), selected ? R.color.cB1 : R.color.cG2));
            // A new listener is created on each bind and captures this row's year and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old row is notified before the index changes so it redraws unselected;
                    // the new row then redraws selected.
                    notifyItemChanged(mLastClickPos);
                    mLastClickPos = position;
                    notifyItemChanged(position);
                    if (mOnSelectListener!= null) {
                        mOnSelectListener.onSelect(year, position);
                    }
                }
            });
        }
    }

    public interface OnSelectListener {
        public void onSelect(int year, int position);
    }
}
