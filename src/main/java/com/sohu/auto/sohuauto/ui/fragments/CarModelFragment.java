/*
 * Lists a brand's model groups in an expandable tree view with a brand header, and when a model is
 * tapped it returns that model's ids, names and picture path to the holding activity as an OK
 * result and finishes it. newInstance stores the brand and group list in the arguments as Parceler
 * wrappers, and onCreate unwraps them before onInitViews builds the adapter from that list. The
 * click handler reads the brand, group and model from the same list by position, so the list must
 * stay in the order the adapter shows.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.garage.Brand;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.ui.adapters.ModelGroupAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.List;

import org.parceler.Parcels;

public class CarModelFragment extends BaseFragment {
    /**
     * Argument keys used by newInstance to write and by onCreate to read back the wrapped list and
     * brand.
     */
    public static final String ARG_MODEL_GROUP_LIST = "modelGroupList";
    public static final String ARG_BRAND = "brand";

    @BindView(R.id.itv_car_model_fragment_model_list)
    IphoneTreeView itvCarModelView;

    private ModelGroupAdapter mModelGroupAdapter;
    private List<ModelGroup> modelGroupList;
    private Brand brand;

    public static CarModelFragment newInstance(Brand brand, List<ModelGroup> modelGroupList) {
        CarModelFragment carModelFragment = new CarModelFragment();
        Bundle args = new Bundle();
        // Parcels.wrap lets the entity list and brand travel in a Bundle as Parcelables.
        args.putParcelable(ARG_MODEL_GROUP_LIST, Parcels.wrap(modelGroupList));
        args.putParcelable(ARG_BRAND, Parcels.wrap(brand));
        carModelFragment.setArguments(args);
        return carModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            modelGroupList = Parcels.unwrap(getArguments().getParcelable(ARG_MODEL_GROUP_LIST));
            brand = Parcels.unwrap(getArguments().getParcelable(ARG_BRAND));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_model;
    }

    @Override
    protected void onInitViews() {
        View headView = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.head_brand, null);
        // The header height is ToolUtils.dipToPx of 40 plus 2.
        itvCarModelView.setHeaderView(headView, ToolUtils.dipToPx(getHoldingActivity(), 40) + 2);
        mModelGroupAdapter = new ModelGroupAdapter(getHoldingActivity(), modelGroupList);
        itvCarModelView.setAdapter(mModelGroupAdapter);
        itvCarModelView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes modelGroupList and childPosition indexes that group's
                // model list, so the same pair identifies the tapped model in every lookup below.
                String rootBrandName = brand.getName();
                String subBrandName = modelGroupList.get(groupPosition).getName();
                String modelName = modelGroupList.get(groupPosition).getModels().get(childPosition).getName();

                int rootBrandId = brand.getId();
                modelGroupList.get(groupPosition).getModels().get(childPosition).getName();
                int subBrandId = modelGroupList.get(groupPosition).getId();
                int modelId = modelGroupList.get(groupPosition).getModels().get(childPosition).getId();
                String picPath = modelGroupList.get(groupPosition).getModels().get(childPosition).getPic();

                Bundle bundle = new Bundle();
                bundle.putInt("rootBrandId", rootBrandId);
                bundle.putInt("subBrandId", subBrandId);
                bundle.putInt("modelId", modelId);
                bundle.putString("rootBrandName", rootBrandName);
                bundle.putString("subBrandName", subBrandName);
                bundle.putString("modelName", modelName);
                bundle.putString("picPath", picPath);

                // The fields are nested in one Bundle stored under "selected_model_bundle", which
                // the caller must read to get them.
                Intent data = new Intent();
                data.putExtra("selected_model_bundle", bundle);
                // RESULT_OK together with finish hands the selection back to whichever activity
                // started this one for a result.
                getHoldingActivity().setResult(Activity.RESULT_OK, data);
                getHoldingActivity().finish();
                // Returning false means the click is not reported as handled.
                return false;
            }
        });
    }
}
