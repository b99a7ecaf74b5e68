/*
 * Lists one brand's models in groups, after fetching them over the network. newInstance stores the
 * brand as a parcel in the arguments, and onCreate unwraps it. onCreateView inflates the list and
 * starts the request. The list has no adapter until the success callback runs dataToList, which
 * installs the adapter and the click handler together. A child click reports the group first and
 * then the model to one OnModelClickListener.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.ModelGroupAdapter;
import com.sohu.auto.driverhelperlib.entity.Brand;
import com.sohu.auto.driverhelperlib.entity.Model;
import com.sohu.auto.driverhelperlib.entity.ModelGroup;
import com.sohu.auto.driverhelperlib.network.DBNetwork;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarModelsFragment extends Fragment {

    private IphoneTreeView itvModelList;

    private OnModelClickListener mOnModelClickListener;

    public static final String RESULT_DATA_MODEL_NAME = "modelName";
    public static final String RESULT_DATA_MODEL_PIC = "modelPic";
    public static final String RESULT_DATA_MODEL_ID = "modelID";
    public static final String RESULT_DATA_SUB_BRAND_NAME = "subBrandName";
    public static final String RESULT_DATA_SUB_BRAND_ID = "subBrandId";

    /**
     * Argument key under which newInstance stores the wrapped brand and onCreate reads it back.
     */
    public static final String ARG_BRAND = "brand";

    private List<ModelGroup> mModelGroups;
    private Brand mBrand;

    private ModelGroupAdapter mModelGroupAdapter;

    public static CarModelsFragment newInstance(Brand rootBrand) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_BRAND, Parcels.wrap(rootBrand));
        CarModelsFragment fragment = new CarModelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; if the fragment is created without them,
        // getArguments() is null and this throws NullPointerException.
        mBrand = Parcels.unwrap(getArguments().getParcelable(ARG_BRAND));
        mModelGroups = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_car_model, container, false);
        initViews(inflater, rootView);
        return rootView;
    }

    private void initViews(LayoutInflater inflater, View rootView) {
        itvModelList = (IphoneTreeView) rootView.findViewById(R.id.itv_model_list_fragment_content);

        View headSubBrand = inflater.inflate(R.layout.head_brand, null);
        // Header height is 40dp converted to pixels, plus 2 more pixels.
        itvModelList.setHeaderView(headSubBrand, ToolUtil.dipToPx(getActivity(), 40) + 2);

        // The fetch starts from each onCreateView, so a recreated view requests the models again.
        getBrandModel(mBrand);
    }

    private void getBrandModel(final Brand requestBrand) {

        DBNetwork.getInstance().getBrandModels(requestBrand.id, new Callback<Map<String, List<ModelGroup>>>() {
            @Override
            public void success(Map<String, List<ModelGroup>> stringListMap, Response response) {
                // The callback can arrive after the fragment is detached; the null-activity check
                // then skips touching views and resources.
                if (getActivity() != null) {
                    dataToList(stringListMap);
                    ResponseMsgUtils.d(getActivity(), response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only passed to the response-message helper, and only while
                // attached; the list stays empty.
                if (getActivity() != null) {
                    ResponseMsgUtils.d(getActivity(), error);
                }
            }
        });
    }

    private void dataToList(Map<String, List<ModelGroup>> modelMap) {
        // Replaces the empty list from onCreate with the response's "brandModels" entry; the click
        // handler below reads this field.
        mModelGroups = modelMap.get("brandModels");
        mModelGroupAdapter = new ModelGroupAdapter(getActivity(), mModelGroups);

        // Divider height comes from a dimension resource, cast down from float to whole pixels.
        itvModelList.setDividerHeight((int) getResources().getDimension(R.dimen.divider_1px));
        itvModelList.setAdapter(mModelGroupAdapter);

        // The click handler is installed only after data arrives, so before that, taps on the
        // empty list do nothing here.
        itvModelList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (mOnModelClickListener != null) {
                    // onSubBrandClick fires before onModelClick, so the host receives the group
                    // before the model chosen inside it.
                    mOnModelClickListener.onSubBrandClick(mModelGroups.get(groupPosition));
                    mOnModelClickListener.onModelClick(mModelGroups.get(groupPosition).models.get(childPosition));
                }
                return false;
            }
        });
    }

    public void setOnModelClickListener(OnModelClickListener onModelClickListener) {
        mOnModelClickListener = onModelClickListener;
    }

    /**
     * Host callback for child clicks; both methods are called for every click, group first.
     */
    public interface OnModelClickListener {
        void onModelClick(Model model);

        void onSubBrandClick(ModelGroup modelGroup);
    }


}
