/*
 * Lists trims by their year name, keeping selection and availability on the ImageCarTrim objects.
 * A tap on an available trim that is not the hint row selects it alone, refreshes every row and
 * reports its id. getTrimName looks up a name by id in the current list.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.ImageCarTrim;

import java.util.ArrayList;
import java.util.List;

/**
 * Trim list of the trim picker. The item with id -9 is the "以下车款暂无图片" hint and not tappable; trims without pictures are greyed out and not tappable.
 */
public class ColorTrimAdapter extends RecyclerView.Adapter<ColorTrimAdapter.TrimHolder> {

    /**
     * A row whose id equals this value is drawn grey and ignores taps.
     */
    private static final long NOTICE_ID = -9;

    public interface OnTrimSelectedListener {
        void onTrimSelected(Integer trimId);
    }

    private List<ImageCarTrim> mTrims = new ArrayList<>();
    private OnTrimSelectedListener mListener;

    public void setOnTrimSelectedListener(OnTrimSelectedListener listener) {
        mListener = listener;
    }

    public void setTrims(List<ImageCarTrim> trims) {
        mTrims = trims == null ? new ArrayList<>() : trims;
        notifyDataSetChanged();
    }

    /**
     * Same as setTrims: replaces the list and refreshes every row.
     */
    public void refreshTrims(List<ImageCarTrim> trims) {
        setTrims(trims);
    }

    /**
     * Empty string when the id is not found
     */
    public String getTrimName(Integer trimId) {
        for (ImageCarTrim trim : mTrims) {
            // trimId is unboxed to compare with the primitive getId(), hence the null check first;
            // the first matching trim wins.
            if (trimId != null && trim.getId() == trimId) {
                return trim.trimYearName;
            }
        }
        return "";
    }

    @Override
    public TrimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrimHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_trim, parent, false));
    }

    @Override
    public void onBindViewHolder(TrimHolder holder, int position) {
        ImageCarTrim trim = mTrims.get(position);
        holder.tvName.setText(trim.trimYearName);
        boolean notice = trim.getId() == NOTICE_ID;
        holder.itemView.setSelected(trim.isSelected);
        holder.tvName.setTextColor(holder.itemView.getResources().getColor(
                notice || !trim.isAvailable ? R.color.cG3 : trim.isSelected ? R.color.cB1 : R.color.cG1));
        holder.itemView.setOnClickListener(v -> {
            if (notice || !trim.isAvailable) {
                return;
            }
            for (ImageCarTrim t : mTrims) {
                // Identity comparison, so exactly the tapped trim object ends up selected.
                t.isSelected = t == trim;
            }
            notifyDataSetChanged();
            if (mListener != null) {
                // The long id is narrowed to int to match the listener's Integer parameter.
                mListener.onTrimSelected((int) trim.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTrims.size();
    }

    static class TrimHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        TrimHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_trim_name);
        }
    }
}
