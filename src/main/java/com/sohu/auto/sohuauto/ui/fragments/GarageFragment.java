/*
 * Shows the car brand list and opens a brand's models when one is picked. It implements the view
 * side of GarageContract, using the presenter supplied through setPresenter. The presenter is
 * started on every onResume and answers with showRootBrands, which fills the tree and the
 * hot-brands header. It answers with showModels after loadModelByBrand, and showModels stacks a
 * CarModelFragment over the content with slide animations. Taps on either a hot brand or a tree
 * child both go to loadModelByBrand. setPresenter must be called before onResume or any click,
 * because mPresenter is used without a null check.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.GarageContract;
import com.sohu.auto.sohuauto.entities.garage.Brand;
import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.ui.adapters.BaseBrandAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.sohu.auto.sohuauto.widgets.HotBrandsView;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车列表
 *
 */
public class GarageFragment extends BaseFragment implements GarageContract.View {

    @BindView(R.id.rl_car_type_tip)
    RelativeLayout rlGarageTip;
    @BindView(R.id.itv_garage_fragment_brand_groups)
    IphoneTreeView itvBrandList;
    @BindView(R.id.index_view_garage_fragment)
    IndexIndicatorView iivIndicator;

    /**
     * Created in onInitViews and reused; showRootBrands refreshes it and hands it to each new
     * adapter.
     */
    HotBrandsView hotBrandsView;

    private GarageContract.Presenter mPresenter;

    private BaseBrandAdapter mBrandAdapter;
    /**
     * Starts empty in onCreate and is replaced by showRootBrands. The child-click listener indexes
     * into it, so group and child positions refer to the latest list passed in.
     */
    private List<BrandGroup> brandGroups;

    public static GarageFragment newInstance() {
        return new GarageFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_garage;
    }

    @Override
    protected void onInitViews() {
        hotBrandsView = new HotBrandsView(getHoldingActivity());
        // The header is inflated without a parent, and the tree view is given its height
        // explicitly alongside it.
        View view = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.head_brand, null);
        itvBrandList.setHeaderView(view, ToolUtils.dipToPx(getHoldingActivity(), 40) + 2);

        // Hot-brand taps and tree-child taps below both end in the same presenter call.
        hotBrandsView.setOnBrandItemClickListener(brand -> mPresenter.loadModelByBrand(brand));

        itvBrandList.setOnChildClickListener((parent, clickedView, groupPosition, childPosition, id) -> {
            Brand brand = brandGroups.get(groupPosition).getBrands().get(childPosition);
            mPresenter.loadModelByBrand(brand);
            return false;
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandGroups = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first, so the presenter is asked again each
        // time the fragment resumes.
        mPresenter.start();
    }

    @OnClick(R.id.iv_car_model_fragment_back)
    public void back() {
        // Closes the whole holding activity rather than popping a back-stack entry.
        getHoldingActivity().finish();
    }

    @Override
    public void showRootBrands(List<BrandGroup> brandGroups) {
        this.brandGroups = brandGroups;
        // The first group's brands feed the hot-brands header, so this requires at least one group
        // in the list.
        hotBrandsView.updateView(getHoldingActivity(), brandGroups.get(0).getBrands());
        // A new adapter is built on each call, carrying the header view and the same list the
        // child-click listener reads.
        mBrandAdapter = new BaseBrandAdapter(getHoldingActivity(), hotBrandsView, brandGroups);
        itvBrandList.setAdapter(mBrandAdapter, iivIndicator);
    }

    @Override
    public void showModels(Brand brand, List<ModelGroup> modelGroups) {
        CarModelFragment carModelFragment = CarModelFragment.newInstance(brand, modelGroups);
        // Using add rather than replace keeps this fragment underneath. The back-stack entry,
        // named after the class, lets Back remove the model screen.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_right_left_enter_anim_translate, R.anim
                                .activity_left_right_exit_anim_translate)
                .add(R.id.fl_car_model_fragment_content, carModelFragment)
                .addToBackStack(carModelFragment.getClass().getName())
                .commit();
    }

    @Override
    public void setPresenter(GarageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
