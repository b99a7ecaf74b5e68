/*
 * Binds compare trims to rows showing model name, trim name and a checkbox. The checkbox is
 * checked only when the item's isSelect equals 1. Each tap on the checkbox goes to the
 * MyOnClickListener with the row position and the checkbox's new state. The adapter never writes
 * isSelect itself, so the listener's owner must update the item and refresh if the state should
 * survive a rebind.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;

import java.util.List;

/**
 * Compare list: one trim per row, the checkbox says whether it takes part in the comparison (in edit mode whether it is to be deleted)
 */
public class CarCompareAdapter extends BaseAdapter {

    public interface MyOnClickListener {
        /**
         * position is the holder's adapter position at click time; isChecked is the state after
         * the CheckBox has already toggled itself.
         */
        void onClick(int position, boolean isChecked);
    }

    private Context mContext;
    private List<CarCompareTrimItem> mItems;
    private MyOnClickListener mListener;

    public CarCompareAdapter(Context context, List<CarCompareTrimItem> items) {
        mContext = context;
        // The list is kept by reference, so the caller's later edits are seen on the next bind,
        // but the adapter learns of them only through its notify methods.
        mItems = items;
    }

    public void setMyOnClickListener(MyOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_compare, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ItemHolder holder = (ItemHolder) viewHolder;
        CarCompareTrimItem item = mItems.get(position);
        holder.tvModel.setText(item.modelName);
        holder.tvTrim.setText(item.trimName);
        // null or any value other than 1 shows unchecked; the null check comes first because
        // comparing with 1 unboxes the Integer.
        holder.checkBox.setChecked(item.isSelect != null && item.isSelect == 1);
        // A new listener is set on every bind because holders are recycled, and it reads
        // getAdapterPosition when clicked instead of capturing position, so it stays right after
        // items move.
        holder.checkBox.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(holder.getAdapterPosition(), holder.checkBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    static class ItemHolder extends BaseViewHolder {
        CheckBox checkBox;
        TextView tvModel;
        TextView tvTrim;

        ItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tvModel = (TextView) itemView.findViewById(R.id.tv_compare_model_name);
            tvTrim = (TextView) itemView.findViewById(R.id.tv_compare_trim_name);
        }
    }
}
