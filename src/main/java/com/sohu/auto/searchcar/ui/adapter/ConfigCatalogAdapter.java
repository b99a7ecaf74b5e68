/*
 * Lists configuration group names, one TextView per name, on top of the package's BaseAdapter base
 * class. Binding sets each row's text from groupNames at that position.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

import java.util.List;

public class ConfigCatalogAdapter extends BaseAdapter {
    Context context = null;
    List<String> groupNames = null;

    public ConfigCatalogAdapter(Context context, List<String> groupNames){
        this.context = context;
        this.groupNames = groupNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_config_catalog, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.groupNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first and the name text is set after it.
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvName.setText(this.groupNames.get(position));
    }

    public void setData(List<String> groupNames){
        // Only replaces the list reference and sends no change notification, so rows show new
        // names only when rebound.
        this.groupNames = groupNames;
    }

    private class ItemViewHolder extends BaseAdapter.BaseViewHolder {
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must itself be a TextView, since it is cast directly.
            tvName = (TextView) itemView;
        }
    }
}
