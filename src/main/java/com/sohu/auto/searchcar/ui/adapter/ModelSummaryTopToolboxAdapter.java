/*
 * Turns an array of titles into one row per title and reports taps to an OnItemClickListener with
 * the tapped view and its position. The array is fixed at construction, and a null array shows no
 * rows.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

/**
 * Horizontal tool strip at the top of the model/trim page, one title per item; a click reports its position
 */
public class ModelSummaryTopToolboxAdapter extends RecyclerView.Adapter<ModelSummaryTopToolboxAdapter.ItemHolder> {

    public interface OnItemClickListener {
        /**
         * position is read from the holder at click time and can be RecyclerView.NO_POSITION (-1)
         * if the item was removed before the click was handled.
         */
        void onItemClick(View view, int position);
    }

    private String[] mTitles;
    private OnItemClickListener mListener;

    public ModelSummaryTopToolboxAdapter(String[] titles) {
        // Held by reference; edits to the array appear only after a notify call.
        mTitles = titles;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_summary_top_toolbox, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tvTitle.setText(mTitles[position]);
        // Set again on every bind because holders are recycled across positions.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitles == null ? 0 : mTitles.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_toolbox_title);
        }
    }
}
