/*
 * Displays one car's traffic violations: the plate as title, a list with a summary header, an
 * error tip, an empty view, a progress overlay, pull-to-refresh and a captcha dialog. It acts as
 * the View of a ViolationContract presenter, which must be supplied through setPresenter before
 * onResume because onResume calls mPresenter.start(). The presenter drives the screen through the
 * show/hide/update callbacks, while the fragment sends user actions back to it: pulls, edits,
 * captcha input and activity results. The visibility of rlProgress, lvViolations, mHeadView,
 * rlNoViolationView and rlErrorTip is shared state, and checkCanDoRefresh reads it to decide
 * whether a pull may start.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ViolationContract;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.ui.activities.AddEditCarActivity;
import com.sohu.auto.sohuauto.ui.adapters.ViolationAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.widgets.CaptchaDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ViolationFragment extends BaseFragment implements ViolationContract.View, PtrHandler {

    /**
     * Assigned only through setPresenter; back, editCar, onResume, onActivityResult and the
     * refresh paths all dereference it without a null check.
     */
    private ViolationContract.Presenter mPresenter;
    /**
     * A single dialog is reused, so showCaptchaDialog can test isShowing and update the open
     * dialog instead of building another.
     */
    private CaptchaDialog mCaptchaDialog;

    private ViolationAdapter mAdapter;

    /**
     * These three live in mHeadView rather than the bound layout, so they are looked up by hand in
     * onInitViews and written by updateHeadView.
     */
    private TextView tvTotalFineNum;
    private TextView tvTotalNotDealNum;
    private TextView tvTotalPoints;

    /**
     * Added as a list header in onInitViews and kept GONE until showViolations makes it visible.
     */
    private RelativeLayout mHeadView;

    public static ViolationFragment newInstance() {
        return new ViolationFragment();
    }

    @BindView(R.id.tv_violation_fragment_title)
    TextView tvTitle;

    @BindView(R.id.rl_violation_fragment_error_tip)
    RelativeLayout rlErrorTip;

    @BindView(R.id.tv_error_prefix)
    TextView tvErrorTipPre;

    @BindView(R.id.tv_error_cities)
    TextView tvErrorTipCon;

    @BindView(R.id.tv_error_suffix)
    TextView tvErrorTipSuf;

    @BindView(R.id.tv_modify)
    TextView tvErrorTipModify;

    @BindView(R.id.pc_fl_violation_fragment_refresh_layout)
    PtrClassicFrameLayout ptrViolationFrame;

    @BindView(R.id.rl_new_violation_activity_no_violation)
    RelativeLayout rlNoViolationView;

    @BindView(R.id.lv_violation_fragment_violations)
    ListView lvViolations;

    @BindView(R.id.rl_violation_fragment_progress)
    RelativeLayout rlProgress;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_violation;
    }

    @Override
    protected void onInitViews() {
        // Runs after the views are bound, since the fields used here must already be set.
        mCaptchaDialog = new CaptchaDialog(getHoldingActivity());
        ptrViolationFrame.setPtrHandler(this);
        mAdapter = new ViolationAdapter(new ArrayList<Violation>(), getHoldingActivity());
        mHeadView = (RelativeLayout) LayoutInflater.from(getHoldingActivity()).inflate(R.layout.header_violation_detail, null);
        tvTotalFineNum = (TextView) mHeadView.findViewById(R.id.tv_violation_detail_total_fine);
        tvTotalNotDealNum = (TextView) mHeadView.findViewById(R.id.tv_violation_detail_total_not_deal_num);
        tvTotalPoints = (TextView) mHeadView.findViewById(R.id.tv_violation_detail_total_points);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        lvViolations.addHeaderView(mHeadView);
        lvViolations.setAdapter(mAdapter);
        mHeadView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including the return from AddEditCarActivity, where
        // onActivityResult has already forwarded the result.
        mPresenter.start();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is 1 when the result comes from toEditCarView; interpreting it is left
        // to the presenter.
        mPresenter.result(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_violation_fragment_back)
    public void back(){
        // The presenter's current car, which may have been edited, goes back to the caller under
        // "car" with RESULT_OK before the activity closes.
        Car car = mPresenter.getCar();
        Intent result = new Intent();
        result.putExtra("car", Parcels.wrap(car));
        getHoldingActivity().setResult(Activity.RESULT_OK, result);
        getHoldingActivity().finish();
    }

    @OnClick(R.id.tv_violation_fragment_edit)
    public void editCar(){
        mPresenter.editCar();
    }

    @Override
    public void showProgress() {
        rlProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        rlProgress.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String lpn) {
        tvTitle.setText(lpn);
    }

    @Override
    public void updateHeadView(int fine, int notDeal, int point) {
        // Adding "" turns the int into text; setText(int) would instead look the number up as a
        // string resource id.
        tvTotalFineNum.setText(fine + "");
        tvTotalNotDealNum.setText(notDeal + "");
        tvTotalPoints.setText(point + "");
    }

    @Override
    public void showViolations(List<Violation> violations) {
        mAdapter.updateViolations(violations);
        rlNoViolationView.setVisibility(View.GONE);
        mHeadView.setVisibility(View.VISIBLE);
        lvViolations.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCaptchaDialog(Integer cityCode, String rid, Bitmap captcha, String message) {
        // If the dialog is already open, only its image is replaced and its handlers and message
        // stay as they are. Otherwise the pull spinner is stopped and a new dialog is set up.
        if (mCaptchaDialog.isShowing()) {
            mCaptchaDialog.withCaptchaImage(captcha);
        } else {
            ptrViolationFrame.refreshComplete();
            showCaptcha(cityCode, rid, captcha, message);
        }
    }

    @Override
    public void showNoViolations() {
        rlNoViolationView.setVisibility(View.VISIBLE);
        lvViolations.setVisibility(View.GONE);
        mHeadView.setVisibility(View.GONE);
    }

    @Override
    public void updateErrorTip(String pre, String cities, String suf, String modify, View.OnClickListener listener) {
        // Fills the tip's prefix, city list, suffix and modify link. The tip stays visible until a
        // pull starts, editCarComplete runs, hideErrorTip is called or a captcha is submitted.
        tvErrorTipPre.setText(pre);
        tvErrorTipCon.setText(cities);
        tvErrorTipSuf.setText(suf);
        tvErrorTipModify.setText(modify);
        tvErrorTipModify.setOnClickListener(listener);
        rlErrorTip.setVisibility(View.VISIBLE);
        // Showing the tip also switches the content to the empty view and hides the list and
        // header.
        showNoViolations();
    }

    @Override
    public void hideErrorTip() {
        rlErrorTip.setVisibility(View.GONE);
    }

    @Override
    public void refreshComplete() {
        ptrViolationFrame.refreshComplete();
    }

    @Override
    public void toEditCarView(Car car) {
        Intent toEditCarIntent = new Intent(getHoldingActivity(), AddEditCarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EDIT_CAR", Parcels.wrap(car));
        toEditCarIntent.putExtra("EDIT_CAR_BUNDLE", bundle);
        // Request code 1 routes the editor's result back through onActivityResult to the
        // presenter.
        startActivityForResult(toEditCarIntent, 1);
    }

    @Override
    public void editCarComplete() {
        Car car = mPresenter.getCar();
        // The title changes only when the edited plate is non-empty; otherwise the previous plate
        // stays.
        if (car != null && !TextUtils.isEmpty(car.lpn)) {
            tvTitle.setText(car.lpn);
        }

        // Every content view is hidden and progress shown before reloading. While rlProgress is
        // visible, checkCanDoRefresh also blocks a pull.
        rlNoViolationView.setVisibility(View.GONE);
        rlErrorTip.setVisibility(View.GONE);
        mHeadView.setVisibility(View.GONE);
        lvViolations.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);

        mPresenter.refreshViolations();
    }

    @Override
    public void deleteCarSuccess() {
        getHoldingActivity().finish();
    }

    @Override
    public void setPresenter(ViolationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A visible progress overlay means a load is running, so a pull is refused rather than
        // starting a second refresh.
        if (rlProgress.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (lvViolations.getVisibility() == View.VISIBLE) {
            // With the list visible, a pull is allowed only when position 0 is the first visible
            // child and it sits exactly at the top, y == 0.
            return lvViolations.getFirstVisiblePosition() == 0 && lvViolations.getChildAt(0).getY() == 0;
        }
        // The list is hidden, for example when the empty view or error tip shows, so the library's
        // default test on the content view decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The tip is hidden when a pull starts; the presenter can show it again through
        // updateErrorTip if the reload fails.
        rlErrorTip.setVisibility(View.GONE);
        mPresenter.refreshViolations();
    }

    private void showCaptcha(Integer cityCode, String rid, Bitmap captcha, String title) {
        // Asking for a new image passes null as the entered text. The OK and cancel handlers
        // capture cityCode and rid for the presenter.
        mCaptchaDialog.withCaptchaImage(captcha)
                .onRefreshCaptcha(v -> mPresenter.submitCaptchaImage(cityCode, rid, null))
                .onCancelClick(v -> {
                    mPresenter.cancelInputCaptcha(cityCode);
                    mCaptchaDialog.dismiss();
                })
                .onOkClick(v -> {
                    // An empty entry is treated exactly like cancel: the presenter is told and the
                    // dialog closes.
                    if (mCaptchaDialog.getCaptcha().equals("")) {
                        mPresenter.cancelInputCaptcha(cityCode);
                        mCaptchaDialog.dismiss();
                    } else {
                        // Switches to the same loading state as editCarComplete before the entered
                        // text is sent for cityCode and rid.
                        rlErrorTip.setVisibility(View.GONE);
                        rlNoViolationView.setVisibility(View.GONE);
                        mHeadView.setVisibility(View.GONE);
                        lvViolations.setVisibility(View.GONE);
                        rlProgress.setVisibility(View.VISIBLE);
                        mPresenter.submitCaptchaImage(cityCode, rid, mCaptchaDialog.getCaptcha());
                        mCaptchaDialog.dismiss();
                    }
                }).withContentMessage(title)
                .show();
    }
}
