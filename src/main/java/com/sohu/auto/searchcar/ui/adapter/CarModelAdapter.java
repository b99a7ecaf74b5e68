/*
 * Shows a brand's models as rows of logo, name and guide price range; setData replaces the whole
 * list. Tapping a row first sends a "Car_list" analytics event through MobclickAgent with the
 * shared parameter map reset to just Type=List. It then routes to the model summary page with the
 * model id and a fixed source code.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.grand.AllCarModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Models under one category of the brand detail page; a click opens the model summary
 */
public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.ModelHolder> {

    // Tracking parameters shared with the page
    private HashMap<String, String> mEventParams;
    /**
     * Never null: it starts empty and setData swaps in an empty list for null, so getItemCount
     * needs no check.
     */
    private List<AllCarModel.CarModelInfo> mModels = new ArrayList<>();

    public CarModelAdapter(HashMap<String, String> eventParams) {
        // This is the caller's own map instance; each click clears and refills it, so entries the
        // caller put there do not survive a click.
        mEventParams = eventParams;
    }

    public void setData(List<AllCarModel.CarModelInfo> models) {
        mModels = models == null ? new ArrayList<>() : models;
        notifyDataSetChanged();
    }

    @Override
    public ModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_car_model, parent, false));
    }

    @Override
    public void onBindViewHolder(ModelHolder holder, int position) {
        AllCarModel.CarModelInfo model = mModels.get(position);
        holder.tvName.setText(model.name);
        // Shows the range only when both guide prices are above 0, e.g. 10.98~15.98万
        if (model.minPrice <= 0 || model.maxPrice <= 0) {
            holder.tvPrice.setText("暂无数据");
        } else {
            // Both prices are concatenated in their default string form, so they print with
            // whatever precision the fields hold.
            holder.tvPrice.setText(model.minPrice + "~" + model.maxPrice + "万");
        }
        ImageLoadUtils.load(holder.itemView.getContext(), R.drawable.ic_img_default_small, model.logoUrl, holder.ivLogo);
        holder.itemView.setOnClickListener(v -> {
            // Clearing before the put means only Type is sent, whatever the map held before.
            mEventParams.clear();
            mEventParams.put("Type", "List");
            MobclickAgent.onEvent(v.getContext(), "Car_list", mEventParams);
            // The id becomes a string by concatenation with "", and the source value 20311 is
            // passed as a string too.
            AutoRouter.getInstance().build("/searchCar/modelSummary").withString("modelId", "" + model.id)
                    .withString("model_summary_source", String.valueOf(20311)).navigation();
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    static class ModelHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvPrice;

        ModelHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_car_model_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_car_model_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_car_model_price);
        }
    }
}
