/*
 * Shows the violations of one car. A summary header with totals for fines, unhandled items and
 * points sits above a list of violation details; otherwise a no-violation view is shown,
 * optionally with an error tip naming cities and a link whose click action the presenter supplies.
 * The presenter is set through setPresenter, registered in onInitView and unregistered in
 * onDestroy. Pull-to-refresh calls its start method, and the presenter drives the view through
 * showTitle, updateHeadView, showViolations, showNoViolations and the error-tip methods. The edit
 * text on the action bar opens the car editor for the presenter's car id; the back icon finishes
 * the activity with that id as its result.
 */
package com.sohu.auto.violation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.contract.ViolationContract;
import com.sohu.auto.violation.entity.Violation;
import com.sohu.auto.violation.ui.adapter.ViolationAdapter;

public class ViolationFragment extends BaseFragment implements ViolationContract.View {

    /**
     * The error tip is built from four text parts; tvErrorTipModify also carries the click action
     * passed to updateErrorTip.
     */
    RelativeLayout rlNoViolationView;
    IRecyclerView lvViolations;
    RelativeLayout rlErrorTip;
    TextView tvErrorTipPre;
    TextView tvErrorTipCon;
    TextView tvErrorTipSuf;
    TextView tvErrorTipModify;

    private SHAutoActionbar toolBar;
    private RelativeLayout mHeadView;
    private TextView tvTotalPoints;
    private TextView tvTotalFineNum;
    private TextView tvTotalNotDealNum;
    private ViolationAdapter mAdapter;
    private ViolationContract.Presenter mPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_violation;
    }

    @Override
    protected void onInitView() {
        // Has to run first: it assigns lvViolations, which is used below, and sets its refresh
        // listener.
        initView();
        initActionBar();
        mAdapter = new ViolationAdapter();
        mHeadView = (RelativeLayout) LayoutInflater.from(getHoldingActivity()).inflate(R.layout.header_violation_detail, null);
        // Kept invisible, while still taking its space, until updateHeadView has totals to show.
        mHeadView.setVisibility(View.INVISIBLE);
        tvTotalFineNum = (TextView) mHeadView.findViewById(R.id.tv_violation_detail_total_fine);
        tvTotalNotDealNum = (TextView) mHeadView.findViewById(R.id.tv_violation_detail_total_not_deal_num);
        tvTotalPoints = (TextView) mHeadView.findViewById(R.id.tv_violation_detail_total_points);
        lvViolations.setLayoutManager(new LinearLayoutManager(getContext()));
        lvViolations.addHeaderView(mHeadView);
        lvViolations.setAdapter(mAdapter);
        // The list is put into its refreshing state before any data arrives; showViolations,
        // showNoViolations and updateErrorTip each end it with refreshComplete.
        lvViolations.setRefreshing(true);
        mPresenter.register();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from screens started here are passed on unchanged to the presenter.
        mPresenter.result(requestCode, resultCode, intent);
    }

    @Override
    public void showTitle(String lpn) {
        toolBar.setTitle(lpn);
    }

    @Override
    public void updateHeadView(int fine, int notDeal, int point) {
        mHeadView.setVisibility(View.VISIBLE);
        // Appending an empty string turns each int into its decimal text, so 200 becomes "200".
        // Passing a bare int to setText would be read as a string resource id.
        tvTotalFineNum.setText(fine + "");
        tvTotalNotDealNum.setText(notDeal + "");
        tvTotalPoints.setText(point + "");
    }

    @Override
    public void showViolations(Violation violations) {
        lvViolations.refreshComplete();
        mAdapter.setData(violations.details);
        rlNoViolationView.setVisibility(View.GONE);
        rlErrorTip.setVisibility(View.GONE);
        lvViolations.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoViolations() {
        lvViolations.refreshComplete();
        rlNoViolationView.setVisibility(View.VISIBLE);
        lvViolations.setVisibility(View.GONE);
    }

    @Override
    public void updateErrorTip(String pre, String cities, String suf, String tip, View.OnClickListener onClickListener) {
        lvViolations.refreshComplete();
        tvErrorTipPre.setText(pre);
        tvErrorTipCon.setText(cities);
        tvErrorTipSuf.setText(suf);
        tvErrorTipModify.setText(tip);
        tvErrorTipModify.setOnClickListener(onClickListener);
        rlErrorTip.setVisibility(View.VISIBLE);
        // Also hides the list and shows the no-violation view, so the tip appears together with
        // that view and not over a list of results.
        showNoViolations();
    }

    @Override
    public void hideErrorTip() {
        rlErrorTip.setVisibility(View.GONE);
    }

    @Override
    public void editCarComplete(int carId) {
        // An edit can change the car id, so the new id goes to the presenter and the list returns
        // to its refreshing state.
        mPresenter.setCarId(carId);
        lvViolations.setRefreshing(true);
    }

    @Override
    public void deleteCarSuccess() {
        // Closes the screen without setting the carId result that back() sets.
        getHoldingActivity().finish();
    }

    @Override
    public void setPresenter(ViolationContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unregister();
    }

    private void initView() {
        rlErrorTip = (RelativeLayout) findViewById(R.id.rl_violation_fragment_error_tip);
        tvErrorTipPre = (TextView) findViewById(R.id.tv_error_prefix);
        tvErrorTipCon = (TextView) findViewById(R.id.tv_error_cities);
        tvErrorTipSuf = (TextView) findViewById(R.id.tv_error_suffix);
        tvErrorTipModify = (TextView) findViewById(R.id.tv_modify);
        rlNoViolationView = (RelativeLayout) findViewById(R.id.rl_new_violation_activity_no_violation);
        lvViolations = (IRecyclerView) findViewById(R.id.lv_violation_fragment_violations);
        lvViolations.setOnRefreshListener(() -> mPresenter.start());
    }

    private void initActionBar() {
        toolBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        // The action bar does not handle back taps itself; LEFT_IMG_CLICK is routed to back() so
        // the car id can be returned.
        toolBar.setInterruptBackEvent(true);
        toolBar.setRightTx(getString(R.string.violation_fragment_text_edit));
        toolBar.setListener(event -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                editCar();
            } else if (event == SHAutoActionbar.ActionBarEvent.LEFT_IMG_CLICK) {
                back();
            }
        });
    }

    public void back() {
        // Returns the presenter's current car id under the key carId with RESULT_OK. After
        // editCarComplete, this id can differ from the one the screen opened with.
        Intent result = new Intent();
        result.putExtra("carId", mPresenter.getCarId());
        getHoldingActivity().setResult(Activity.RESULT_OK, result);
        getHoldingActivity().finish();
    }

    public void editCar() {
        // The car id is sent as a string parameter; for example, id 42 becomes carId=42 on the
        // /violation/editCarActivity route.
        RouterManager.getInstance().createUri("/violation/editCarActivity").addParams("carId", mPresenter.getCarId() + "").buildByUri();
    }

}
