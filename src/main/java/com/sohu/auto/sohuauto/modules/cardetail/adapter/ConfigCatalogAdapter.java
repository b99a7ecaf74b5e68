/*
 * Lists parameter group names in a RecyclerView, one row per name, built on the project's
 * BaseAdapter and its BaseViewHolder.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;

import java.util.List;

/**
 * 车型对比参数目录Adapter
 */
public class ConfigCatalogAdapter extends BaseAdapter {

    Context context;
    List<String> groupNames;

    public ConfigCatalogAdapter(Context context, List<String> groupNames) {
        this.context = context;
        this.groupNames = groupNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the view itself; the
        // layout's root must be a TextView because the holder casts it directly.
        View item = LayoutInflater.from(this.context).inflate(R.layout.list_item_config_catalog, parent, false);
        return new ItemViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return groupNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.tvName.setText(groupNames.get(i));
    }

    private class ItemViewHolder extends BaseAdapter.BaseViewHolder{
        TextView tvName;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView)itemView;
        }

    }

    /**
     * Only swaps the list reference and notifies nothing, so the rows change when the caller
     * refreshes the adapter.
     */
    public void setData(List<String> groupNames) {
        this.groupNames = groupNames;
    }
}
