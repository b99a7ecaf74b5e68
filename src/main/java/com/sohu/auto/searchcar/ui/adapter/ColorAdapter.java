/*
 * Shows colour cells, each a one- or two-tone circle with the colour name. The isAvailable and
 * isSelected flags are kept on the CarColorModel objects themselves. setColors replaces the list,
 * and setAvailableColorIds recomputes both flags from an id list. A tap on an available cell makes
 * it the only selected one, redraws every cell and reports its colorId. Because the flags live on
 * the models, the caller's list sees the same state.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.grand.CarColorModel;
import com.sohu.auto.searchcar.ui.widget.DoubleColorCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Color cells of the color picker. Only selectable (with pictures) colors can be tapped; once tapped only that one is selected.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    public interface OnColorSelectedListener {
        void onColorSelected(Integer colorId);
    }

    private List<CarColorModel> mColors = new ArrayList<>();
    private OnColorSelectedListener mListener;

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    public void setColors(List<CarColorModel> colors) {
        mColors = colors == null ? new ArrayList<>() : colors;
        notifyDataSetChanged();
    }

    /**
     * With availableIds null all colors are selectable; otherwise only the colors in it. The selectable color whose id equals selectedId is selected.
     */
    public void setAvailableColorIds(List<Integer> availableIds, Integer selectedId) {
        for (CarColorModel color : mColors) {
            // contains uses equals, so Integer ids match by value; a color with null colorId
            // counts as available only when the list is null or holds null.
            color.isAvailable = availableIds == null || availableIds.contains(color.colorId);
            // For example, with available ids [3, 5] and selectedId 5, color 3 is available but
            // unselected and color 5 is selected. Color 7 is disabled and unselected, and would
            // stay unselected even if selectedId were 7.
            color.isSelected = color.isAvailable && color.colorId != null && color.colorId.equals(selectedId);
        }
        notifyDataSetChanged();
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        CarColorModel color = mColors.get(position);
        holder.tvName.setText(color.colorName);
        // The first value fills the circle; a second value gives the second tone when present,
        // otherwise null is passed.
        if (color.colorValue != null && color.colorValue.length > 0) {
            try {
                holder.circle.setColors(color.colorValue[0], color.colorValue.length > 1 ? color.colorValue[1] : null);
                holder.circle.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException e) {
                holder.circle.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.circle.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setSelected(color.isSelected);
        holder.itemView.setEnabled(color.isAvailable);
        // Text colour precedence: unavailable (cG3) wins over selected (cB1), otherwise cG1.
        holder.tvName.setTextColor(holder.itemView.getResources().getColor(
                !color.isAvailable ? R.color.cG3 : color.isSelected ? R.color.cB1 : R.color.cG1));
        holder.itemView.setOnClickListener(v -> {
            if (!color.isAvailable) {
                return;
            }
            for (CarColorModel c : mColors) {
                // Identity comparison, so only the tapped model is selected even if two models
                // share a colorId.
                c.isSelected = c == color;
            }
            // Full refresh because the previously selected cell may be anywhere in the list and
            // must be redrawn too.
            notifyDataSetChanged();
            if (mListener != null) {
                // colorId may be null here; the listener gets it as is.
                mListener.onColorSelected(color.colorId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mColors.size();
    }

    static class ColorHolder extends RecyclerView.ViewHolder {
        DoubleColorCircleView circle;
        TextView tvName;

        ColorHolder(View itemView) {
            super(itemView);
            circle = (DoubleColorCircleView) itemView.findViewById(R.id.dccv_color);
            tvName = (TextView) itemView.findViewById(R.id.tv_color_name);
        }
    }
}
