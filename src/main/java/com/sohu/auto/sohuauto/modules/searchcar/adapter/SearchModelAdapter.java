/*
 * Binds car-model search results to rows that each show the brand name and the model name in one
 * text line, using the project's BaseAdapter holder hooks.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchCarModel;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;

import java.util.List;

public class SearchModelAdapter extends BaseAdapter {

    private Context context;
    private List<SearchCarModel> lstSource;

    public SearchModelAdapter(Context context, List<SearchCarModel> lstSource) {
        this.context = context;
        this.lstSource = lstSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_model, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null source counts as empty, so the list shows no rows.
        return lstSource == null ? 0 : lstSource.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;

        SearchCarModel search = lstSource.get(position);
        // Parts that StringUtils reports as empty become "", but the space between the parts
        // stays: brand "A" with no model shows "A ".
        holder.tvTitle.setText(String.format("%s %s", StringUtils.isEmpty(search.rootBrandName) ? "" : search.rootBrandName,
                StringUtils.isEmpty(search.modelName) ? "" : search.modelName));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_model_name);
        }
    }
}
