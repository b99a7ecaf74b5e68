/*
 * Shows one line of text per SearchCarModel in a RecyclerView, joining the model's root brand name
 * and model name with a space.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.SearchCarModel;

import java.util.List;

/**
 * 选择车型适配器
 *
 */
public class SearchModelAdapter extends BaseAdapter
{

    private Context context;
    private List<SearchCarModel> lstSource;

    public SearchModelAdapter(Context context, List<SearchCarModel> lstSource)
    {
        this.context = context;
        this.lstSource = lstSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_model, parent, false));
    }

    @Override
    public int getItemCount()
    {
        // A null source list is treated as empty.
        return lstSource == null ? 0 : lstSource.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The base class's binding runs before the title is set.
        super.onBindViewHolder(viewHolder, i);
        ViewHolder holder = (ViewHolder) viewHolder;
        SearchCarModel model = lstSource.get(i);
        // Missing names become empty strings. A brand "X" with no model name therefore shows "X ",
        // and two missing names show a single space.
        holder.tvTitle.setText(String.format("%s %s"
                , StringUtils.isEmpty(model.rootBrandName) ? "" : model.rootBrandName
                , StringUtils.isEmpty(model.modelName) ? "" : model.modelName));
    }


    public class ViewHolder extends BaseViewHolder
    {
        TextView tvTitle;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_model_name);

        }
    }
}
