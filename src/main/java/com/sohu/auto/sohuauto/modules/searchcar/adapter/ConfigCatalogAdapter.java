/*
 * Shows configuration group names in a RecyclerView, one text row per name, built on the project's
 * BaseAdapter.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

public class ConfigCatalogAdapter extends BaseAdapter {
    Context context;
    List<String> groupNames;

    public ConfigCatalogAdapter(Context context, List<String> groupNames) {
        this.context = context;
        this.groupNames = groupNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_config_catalog, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return groupNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The position indexes groupNames directly, so the list must not shrink between
        // getItemCount and a bind.
        holder.tvName.setText(groupNames.get(position));
    }

    /**
     * Only swaps the list. Callers must call notifyDataSetChanged afterwards for the rows to
     * change.
     */
    public void setData(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    private class ItemViewHolder extends BaseViewHolder {
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The row view is cast directly, so the root of list_item_config_catalog must be a
            // TextView.
            tvName = (TextView) itemView;
        }
    }

}
