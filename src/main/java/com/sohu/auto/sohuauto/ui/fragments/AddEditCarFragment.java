/*
 * Add-or-edit-car screen that acts as the passive view of a presenter. User actions, that is
 * clicks, plate-number edits, activity results and resume, are forwarded to the presenter. The
 * presenter calls back through the contract methods to set text, open dialogs, build per-city
 * input rows, flag errors and finish the activity with a result. Input rows are built by a
 * TemplateHelper, added to one of three containers, and also handed to the presenter, which later
 * passes them back when an error must be shown. setPresenter has to run before onCreate, because
 * the helper is built from whatever presenter is held at that point.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.AddEditCarContract;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams;
import com.sohu.auto.sohuauto.ui.activities.CitySelectActivity;
import com.sohu.auto.sohuauto.ui.activities.GarageActivity;
import com.sohu.auto.sohuauto.ui.activities.ViolationActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.AllCapTransformationMethod;
import com.sohu.auto.sohuauto.widgets.CarAbbrSelectDialog;
import com.sohu.auto.sohuauto.widgets.CarTypeSelectDialog;
import com.sohu.auto.sohuauto.widgets.addcarview.CarInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.ExtraInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.LoginInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.TemplateHelper;

import java.util.List;

import org.parceler.Parcels;

public class AddEditCarFragment extends BaseFragment implements AddEditCarContract.View {
    /**
     * Intent extra key under which toSelectCityView sends the city-selection bundle to
     * CitySelectActivity.
     */
    public static final String SELECTED_CITY_BUNDLE = "selected_city_bundle";
    public static final String SELECTED_MODEL_BUNDLE = "selected_model_bundle";
    public static final String SELECTED_CITIES = "selected_cities";

    /**
     * These fields are package-private so the binder can assign and clear them directly; they are
     * null outside the bind/unbind window.
     */
    @BindView(R.id.tv_add_car_fragment_title)
    TextView tvTitle;
    @BindView(R.id.tv_add_car_fragment_delete)
    TextView tvDelete;
    @BindView(R.id.tv_add_car_fragment_city)
    TextView tvSelectCity;
    @BindView(R.id.tv_add_car_fragment_car_type)
    TextView tvCarType;
    @BindView(R.id.ll_add_car_fragment_province)
    LinearLayout llAbbr;
    @BindView(R.id.tv_add_car_fragment_abbr)
    TextView tvAbbr;
    @BindView(R.id.et_add_car_fragment_car_num)
    EditText etCarNum;
    @BindView(R.id.ll_add_car_fragment_car_info)
    LinearLayout llCarInfo;
    @BindView(R.id.ll_add_car_fragment_login_info)
    LinearLayout llLoginInfo;
    @BindView(R.id.ll_add_car_fragment_params)
    LinearLayout llParams;
    @BindView(R.id.iv_add_car_fragment_car_pic)
    ImageView ivCarModel;
    @BindView(R.id.rl_add_car_fragment_car_model)
    RelativeLayout rlCarModel;
    @BindView(R.id.tv_add_car_fragment_model)
    TextView tvCarModel;
    @BindView(R.id.tv_add_car_fragment_tips)
    TextView tvTips;
    @BindView(R.id.btn_add_car_fragment_save)
    Button btnSave;
    @BindView(R.id.ll_add_car_fragment_progress)
    LinearLayout llLoadingProgress;

    /**
     * Set only through setPresenter; every action handler and lifecycle callback below
     * dereferences it.
     */
    private AddEditCarContract.Presenter mPresenter;

    /**
     * Created in onCreate from mPresenter and used by every create*View method to build the input
     * rows.
     */
    private TemplateHelper mTemplateHelper;

    public AddEditCarFragment() {
    }

    public static AddEditCarFragment newInstance() {
        return new AddEditCarFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_car;
    }

    /**
     * The progress overlay starts hidden. A TransformationMethod changes only how the text is
     * displayed, so getText and carNumChanged still receive the characters exactly as the user
     * typed them.
     */
    @Override
    protected void onInitViews() {
        llLoadingProgress.setVisibility(View.GONE);
        etCarNum.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper receives mPresenter as it is at this moment, so the presenter must already be
        // set.
        mTemplateHelper = new TemplateHelper(mPresenter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter is restarted on every resume, including returns from city selection, the
        // garage screen, the browser and the result-bearing activities.
        mPresenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, which tells them apart by request code: 1 comes from
        // toSelectCityView and 2 from selectCarModel.
        mPresenter.result(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_add_car_fragment_back)
    public void back() {
        // Closes the host activity without setting a result.
        getHoldingActivity().finish();
    }

    @OnClick(R.id.tv_add_car_fragment_delete)
    public void deleteCar() {
        // The presenter deletes only after the user confirms. The negative button has a null
        // listener, so it just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getHoldingActivity()).setMessage("确定要删除这辆车吗？").setPositiveButton("是", (di, which) -> {
            mPresenter.deleteCar();
        }).setNegativeButton("否", null).create();
        dialog.show();
    }

    @OnClick(R.id.rl_add_car_fragment_city_select)
    public void selectCity() {
        mPresenter.selectCities();
    }

    @OnClick(R.id.rl_add_car_fragment_car_type)
    public void selectCarType() {
        mPresenter.selectCarType();
    }

    @OnClick(R.id.ll_add_car_fragment_province)
    public void selectAbbr() {
        mPresenter.selectCarAbbr();
    }

    @OnClick(R.id.rl_add_car_fragment_car_model)
    public void selectCarModel() {
        Intent selectCarModel = new Intent(getHoldingActivity(), GarageActivity.class);
        // Request code 2 marks this as the car-model pick when the result comes back through
        // onActivityResult.
        startActivityForResult(selectCarModel, 2);
    }

    @OnClick(R.id.btn_add_car_fragment_save)
    public void saveCar() {
        mPresenter.saveCar();
    }

    @OnTextChanged(R.id.et_add_car_fragment_car_num)
    public void carNumChanged(CharSequence charSequence) {
        mPresenter.setmCarNum(charSequence.toString());
        etCarNum.setTextColor(ContextCompat.getColor(getContext(), R.color.item_text_color));
        etCarNum.setHintTextColor(ContextCompat.getColor(getContext(), R.color.c_d6d6d6));
    }


    @Override
    public void locationFail() {

    }

    @Override
    public void locationSuccess() {

    }

    @Override
    public void editCar(String title, String btnText) {
        tvTitle.setText(title);
        btnSave.setText(btnText);
    }

    @Override
    public void toSelectCityView(Bundle bundle) {
        Intent goCitySelect = new Intent(getHoldingActivity(), CitySelectActivity.class);
        goCitySelect.putExtra(SELECTED_CITY_BUNDLE, bundle);
        // Request code 1 identifies the city-selection result in onActivityResult.
        startActivityForResult(goCitySelect, 1);
    }

    @Override
    public void showSelectedCities(StringBuffer selectedCityName) {
        tvSelectCity.setText(selectedCityName);
    }

    @Override
    public void updateButtonAbbr(String abbr) {
        tvAbbr.setText(abbr);
    }

    @Override
    public void updateCarAbbrNum(String num) {
        etCarNum.setText(num);
    }

    /**
     * The red hint colour is visible only while the city field is still empty; the toast is shown
     * either way.
     */
    @Override
    public void showSelectCityError() {
        tvSelectCity.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorR2));
        Toast.makeText(getContext(), "请先选择查询城市", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCarNumError() {
        etCarNum.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorR2));
        etCarNum.setTextColor(ContextCompat.getColor(getContext(), R.color.colorR2));
        // Focus moves to the plate field so the user lands on the value to correct.
        etCarNum.setFocusable(true);
        etCarNum.requestFocus();
    }

    @Override
    public void showCarAbbr(String abbr) {
        tvAbbr.setText(abbr);
    }

    @Override
    public void showCarType(String carType) {
        tvCarType.setText(carType);
    }

    @Override
    public void showCarTypeDialog(List<String> carTypes) {
        CarTypeSelectDialog dialog = new CarTypeSelectDialog(getHoldingActivity(), carTypes);

        // The dialog reports both the display name and a code; both are handed to the presenter.
        dialog.setOnCarTypeSelectListener((carType, carTypeCode) -> {
            mPresenter.setCarType(carType, carTypeCode);
        });

        dialog.show();
    }

    @Override
    public void hideCarModel(boolean isHide) {
        rlCarModel.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCarModel(String url, String carName) {
        ivCarModel.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).into(ivCarModel);
        tvCarModel.setText(carName);
    }

    @Override
    public void showCarAbbrDialog(List<String> carAbbr) {
        // The button's current label is mapped to an index by the presenter, so the dialog opens
        // with that entry selected. The listener receives the chosen index, passes it on and
        // closes the dialog itself.
        String currentButtonAbbr = tvAbbr.getText().toString();

        CarAbbrSelectDialog carAbbrSelectDialog = new CarAbbrSelectDialog(getHoldingActivity(), carAbbr,
                mPresenter.getSelectedPosition(currentButtonAbbr));
        carAbbrSelectDialog.setOnDialogSelectedListener(which -> {
            mPresenter.setCarAbbr(which);
            carAbbrSelectDialog.dismiss();
        });
        carAbbrSelectDialog.show();
    }

    @Override
    public void removeAllTemplate() {
        // All three containers are emptied, but only the login and params sections are hidden;
        // llCarInfo stays visible even when empty.
        llCarInfo.removeAllViews();
        llLoginInfo.removeAllViews();
        llParams.removeAllViews();

        llLoginInfo.setVisibility(View.GONE);
        llParams.setVisibility(View.GONE);
    }

    @Override
    public void createEsnView(int flagDrawable, String carFrameNum) {
        // The row is added to the layout and also registered with the presenter, which can later
        // pass it back to showEsnError.
        CarInfoView esnView = mTemplateHelper.createEsnView(getHoldingActivity(), flagDrawable, carFrameNum);
        llCarInfo.addView(esnView.getView());

        mPresenter.addEsnView(esnView);
    }

    @Override
    public void createVinView(int flagDrawable, String engineNo) {
        CarInfoView vinView = mTemplateHelper.createVinView(getHoldingActivity(), flagDrawable, engineNo);
        llCarInfo.addView(vinView.getView());

        mPresenter.addVinView(vinView);
    }

    @Override
    public void createAccountView(City city) {
        // The last argument is true only for the first row added since the last removeAllTemplate.
        // For example, if an account row and then a password row are added, the account row gets
        // true and the password row gets false.
        LoginInfoView accountView = mTemplateHelper.createAccountView(getHoldingActivity(), city, llLoginInfo.getChildCount() == 0);
        llLoginInfo.addView(accountView.getView());
        llLoginInfo.setVisibility(View.VISIBLE);

        // The row is registered together with the city's code, so the presenter knows which city
        // each login row belongs to.
        mPresenter.addLoginInfoViews(city.getCode(), accountView);
    }

    @Override
    public void createPasswordView(City city) {
        LoginInfoView passwordView = mTemplateHelper.createPasswordView(getHoldingActivity(), city, llLoginInfo.getChildCount() == 0);
        llLoginInfo.addView(passwordView.getView());
        llLoginInfo.setVisibility(View.VISIBLE);

        mPresenter.addLoginInfoViews(city.getCode(), passwordView);
    }

    @Override
    public void createNameView(City city) {
        LoginInfoView nameView = mTemplateHelper.createOwnerNameView(getHoldingActivity(), city, llLoginInfo.getChildCount() == 0);
        llLoginInfo.addView(nameView.getView());
        llLoginInfo.setVisibility(View.VISIBLE);

        mPresenter.addLoginInfoViews(city.getCode(), nameView);
    }

    @Override
    public void createExtraInfoView(QueryExtraParams extraParams) {
        // As with the login rows, only the first extra row added after removeAllTemplate receives
        // true.
        ExtraInfoView extraView = mTemplateHelper.createExtraView(getHoldingActivity(), extraParams, llParams.getChildCount() == 0);
        llParams.addView(extraView.getView());
        llParams.setVisibility(View.VISIBLE);

        mPresenter.addExtraInfoViews(extraView);
    }

    @Override
    public void showEsnError(CarInfoView carInfoView) {
        // How the error looks is left to the row itself; the ESN, VIN, login and extra variants
        // all delegate to error().
        carInfoView.error();
    }

    @Override
    public void showVinError(CarInfoView carInfoView) {
        carInfoView.error();
    }

    @Override
    public void showLoginInfoViewError(LoginInfoView loginInfoView) {
        loginInfoView.error();
    }

    @Override
    public void showExtraInfoViewError(ExtraInfoView extraInfoView) {
        extraInfoView.error();
    }

    @Override
    public void goToRegister(Uri url) {
        // Hands the URI to whatever app handles ACTION_VIEW for it.
        Intent goToRegister = new Intent(Intent.ACTION_VIEW, url);
        startActivity(goToRegister);
    }

    @Override
    public void saveCarSuccess(Car car) {
        Intent toViolationQuery = new Intent(getHoldingActivity(), ViolationActivity.class);
        // The saved car is wrapped with Parceler under "car_violation", and this screen then
        // finishes, so going back from the violation screen skips the form.
        toViolationQuery.putExtra("car_violation", Parcels.wrap(car));
        startActivity(toViolationQuery);
        getHoldingActivity().finish();
    }

    @Override
    public void saveCarFail(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateCarSuccess(Bundle bundle) {
        // The edit outcome goes back to the caller as RESULT_OK under "update_car_bundle".
        // deleteCarSuccess uses the same key, so only the bundle contents differ between the two
        // outcomes.
        Intent goUpdateCar = new Intent();
        goUpdateCar.putExtra("update_car_bundle", bundle);
        getHoldingActivity().setResult(Activity.RESULT_OK, goUpdateCar);
        getHoldingActivity().finish();
    }

    @Override
    public void updateCarFail(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeleteText() {
        // Makes the delete action visible when the presenter asks for it; nothing in this class
        // hides it again.
        tvDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteCarSuccess(Bundle bundle) {
        Intent goDeleteCar = new Intent();
        goDeleteCar.putExtra("update_car_bundle", bundle);
        getHoldingActivity().setResult(Activity.RESULT_OK, goDeleteCar);
        getHoldingActivity().finish();
    }

    @Override
    public void deleteCarFail() {

    }

    @Override
    public void setPresenter(AddEditCarContract.Presenter presenter) {
        // The presenter is only stored here; no method of it is called until onCreate passes it to
        // the helper and onResume calls start.
        mPresenter = presenter;
    }
}
