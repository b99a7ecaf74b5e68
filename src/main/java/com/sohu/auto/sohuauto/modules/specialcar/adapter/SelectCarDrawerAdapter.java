/*
 * Shows the values of one car-selection option in a RecyclerView, one text row per
 * SelectCarOption, with valueName coloured B1 when isCheck is set and G1 otherwise. The list given
 * to the constructor is kept as is and returned by getOptions and the public options field, so
 * callers can toggle isCheck on those items and rebind.
 */
package com.sohu.auto.sohuauto.modules.specialcar.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SelectCarOption;

import java.util.List;

public class SelectCarDrawerAdapter extends BaseAdapter {

    Context context;

    public List<SelectCarOption> options;

    public Handler handler;
    private boolean onBind;

    public SelectCarDrawerAdapter(Context context, List<SelectCarOption> options) {
        this.context = context;
        this.options = options;
        // A no-argument Handler binds to the Looper of the thread running the constructor, so the
        // adapter has to be built on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_select_car_option_drawer, parent, false));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public List<SelectCarOption> getOptions() {
        return options;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        onBind = true;
        ItemViewHolder vh = (ItemViewHolder) holder;

        SelectCarOption item = options.get(position);

        vh.content.setText(item.valueName);
        // Both colours are set explicitly so a recycled row drops the previous item's state.
        if (item.isCheck) {
            vh.content.setTextColor(ContextCompat.getColor(context, R.color.B1));
        } else {
            vh.content.setTextColor(ContextCompat.getColor(context, R.color.G1));
        }

        onBind = false;

    }

    private class ItemViewHolder extends BaseAdapter.BaseViewHolder {
        TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
