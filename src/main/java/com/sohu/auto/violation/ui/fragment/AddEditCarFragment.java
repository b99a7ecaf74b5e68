/*
 * Drives the add-or-edit car form as the view side of AddEditCarContract. The presenter is
 * injected through setPresenter before onInitView, which wires the inputs and then calls start;
 * the contract callbacks initAddCarView or initEditCarView, setDefaultLicenseArea and
 * initDataComplete then set the mode, fill the form and end loading. The form holds a licence-area
 * prefix picked from the presenter's area list, an upper-cased plate body, engine and frame
 * numbers, and a brand/model chosen on a separate screen. Saving, going back and deleting are
 * handed to the presenter. Replies from the model picker and the licence scanner come back through
 * onActivityResult and are written into the fields.
 */
package com.sohu.auto.violation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.contract.AddEditCarContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.LicenseArea;
import com.sohu.auto.violation.entity.Model;
import com.sohu.auto.violation.event.ViolationUpdateEvent;
import com.sohu.auto.violation.ui.widget.LicenseAreaDialog;

import org.greenrobot.eventbus.EventBus;

public class AddEditCarFragment extends BaseFragment implements AddEditCarContract.IView {

    /**
     * The two request codes let onActivityResult tell the model picker's reply from the scanner's.
     */
    private static final int REQUEST_CODE_SELECT_CAR_MODEL = 206;
    private static final int REQUEST_CODE_SCAN_LICENSE = 207;
    AddEditCarContract.IPresenter mIPresenter;
    EditText etEsn;
    EditText etVin;
    EditText etLpn;
    EditText etBrandModel;
    TextView tvSelectLicenseArea;
    Button btSaveAndQuery;
    /**
     * Set when a scan or an area choice changes the form; this class never clears it.
     */
    boolean isModify;
    /**
     * Set by initAddCarView and cleared by initEditCarView; while false, area selection is refused
     * and a scan leaves the plate alone.
     */
    boolean isAddCar;
    SHAutoActionbar shaToolbar;

    public static AddEditCarFragment newInstance() {
        return new AddEditCarFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_edit_car;
    }

    @Override
    protected void onInitView() {
        initActionbar();
        tvSelectLicenseArea = (TextView) findViewById(R.id.tv_edit_car_fragment_select_prefix);
        tvSelectLicenseArea.setOnClickListener(v -> selectLicenseArea());
        etLpn = (EditText) findViewById(R.id.et_edit_car_fragment_license);
        etEsn = (EditText) findViewById(R.id.et_edit_car_fragment_esn);
        etVin = (EditText) findViewById(R.id.et_edit_car_fragment_vin);
        etBrandModel = (EditText) findViewById(R.id.et_edit_car_fragment_brand);

        etBrandModel.setOnClickListener(v -> selectCarModel());
        findViewById(R.id.tv_edit_car_fragment_scan).setOnClickListener(v -> scanLicense());

        // Removing the key listener keeps the brand field clickable but not typable, so its value
        // comes only from the model picker.
        etBrandModel.setKeyListener(null);
        findViewById(R.id.iv_add_car_fragment_esn_tips).setOnClickListener(v -> showVinOrEsnTips());
        findViewById(R.id.iv_add_car_fragment_vin_tips).setOnClickListener(v -> showVinOrEsnTips());
        // One AllCaps filter array is shared by the three fields, so letters typed into the plate,
        // frame and engine numbers are stored in upper case.
        InputFilter[] capFilter = new InputFilter[]{new InputFilter.AllCaps()};
        etLpn.setFilters(capFilter);
        etVin.setFilters(capFilter);
        etEsn.setFilters(capFilter);
        btSaveAndQuery = (Button) findViewById(R.id.bt_edit_car_fragment_save_or_add);
        btSaveAndQuery.setOnClickListener(v -> mIPresenter.save());
        // start comes after every view and listener exists, because callbacks such as
        // initEditCarView write into these fields; the loading indicator stays up until
        // initDataComplete.
        mIPresenter.start();
        startLoading();
    }

    private void initActionbar() {
        shaToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        shaToolbar.setInterruptBackEvent(true);
        shaToolbar.setListener(event -> {
            switch (event) {
                // The left icon and the system back key both go to the presenter's back. The right
                // text, which only initEditCarView sets, asks to delete the car.
                case LEFT_IMG_CLICK:
                    mIPresenter.back();
                    break;
                case RIGHT_TEXT_CLICK:
                    deleteCar();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        mIPresenter.back();
        // Returning true marks the press as handled here, leaving the decision to leave the page
        // to the presenter.
        return true;
    }

    private void deleteCar() {
        // Cancel only dismisses the dialog; OK hands deletion to the presenter and does not
        // dismiss the dialog here.
        BaseMaterialDesignDialog designDialog = new BaseMaterialDesignDialog(mActivity);
        designDialog.withContentMessage("确定要删除这辆车吗？")
                .withOKButtonText("确定")
                .withCancelButtonText("取消")
                .onCancelClick(v -> designDialog.dismiss())
                .onOkClick(v -> mIPresenter.delete());
        designDialog.show();
    }

    private void showVinOrEsnTips() {
        // Both info icons open the same tip layout, which can be closed with back or a touch
        // outside it.
        AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.DialogWidthMatchParent)
                .setView(R.layout.dialog_car_info_tip)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void selectCarModel() {
        // The picker's reply arrives in onActivityResult under REQUEST_CODE_SELECT_CAR_MODEL.
        RouterManager.getInstance().createUri("/searchCar/SelectCarModelActivity")
            .addParams("type", "1")
            .buildByUriForResult(mActivity, REQUEST_CODE_SELECT_CAR_MODEL);
    }

    private void scanLicense() {
        RouterManager.getInstance().createUri("/violation/ScanLicenseActivity")
            .buildByUriForResult(mActivity, REQUEST_CODE_SCAN_LICENSE);
    }

    /**
     * Fills the form with the driving licence recognition result. The plate number carries the region abbreviation (e.g. "京A12345"): when adding a car, that abbreviation is selected and the rest filled in,
     * when editing a car the plate number cannot change.
     */
    private void fillFromLicense(String license, String engine, String vin) {
        // Area matching runs only in add mode and only for plates of two or more characters. The
        // first area in list order whose short name is a prefix of the plate wins; if none
        // matches, the prefix and plate fields are left as they were. Engine and frame numbers are
        // filled whenever present, even in edit mode.
        if (isAddCar && license != null && license.length() > 1) {
            for (int i = 0; i < mIPresenter.getLicenseAreas().size(); i++) {
                String shortName = mIPresenter.getLicenseAreas().get(i).getShortName();
                if (license.startsWith(shortName)) {
                    mIPresenter.setCurrentLicenseAreaPos(i);
                    tvSelectLicenseArea.setText(shortName);
                    etLpn.setText(license.substring(shortName.length()));
                    break;
                }
            }
        }
        if (engine != null) {
            etEsn.setText(engine);
        }
        if (vin != null) {
            etVin.setText(vin);
        }
        // Marked modified even when the scan supplied nothing.
        isModify = true;
    }

    private void selectLicenseArea() {
        // An empty area list means the conditions are still loading, so a toast replaces an empty
        // dialog. Edit mode is checked next because the plate prefix is fixed there.
        if (mIPresenter.getLicenseAreas().size() == 0) {
            ToastUtils.show(mActivity, getString(R.string.toast_loading_violation_conditions));
            return;
        }
        if (!isAddCar) {
            ToastUtils.show(mActivity, getString(R.string.toast_cannot_edit_lpn));
            return;
        }
        LicenseAreaDialog carAbbrSelectDialog =
                new LicenseAreaDialog(mActivity, mIPresenter.getLicenseAreas(),
                        mIPresenter.getCurrentLicenseAreaPos());
        // On a pick, the modified flag, the label and the presenter's current position are updated
        // together, and then the dialog closes.
        carAbbrSelectDialog.setOnDialogSelectedListener(position -> {
            isModify = true;
            tvSelectLicenseArea.setText(mIPresenter.getLicenseAreas().get(position).getShortName());
            mIPresenter.setCurrentLicenseAreaPos(position);
            carAbbrSelectDialog.dismiss();
        });
        carAbbrSelectDialog.show();
    }

    @Override
    public void setPresenter(AddEditCarContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view, pairing with start in onInitView.
        mIPresenter.destroy();
    }

    @Override
    public void setDefaultLicenseArea(LicenseArea condition) {
        tvSelectLicenseArea.setText(condition.getShortName());
    }

    @Override
    public void initDataComplete() {
        stopLoading();
    }

    @Override
    public String getVin() {
        // The getters return the raw field text: upper case comes from the filters, and nothing is
        // trimmed here.
        return etVin.getText().toString();
    }

    @Override
    public String getEsn() {
        return etEsn.getText().toString();
    }

    @Override
    public String getLpn() {
        return etLpn.getText().toString();
    }

    @Override
    public void showTips(String tips) {
        ToastUtils.show(mActivity, tips);
    }

    @Override
    public void showIllegalParamTips(boolean isLpnIllegal, boolean isEsnIllegal,
                                     boolean isVinIllegal) {
        // Joins the names of the invalid fields after a fixed prefix, using 、 between them. For
        // example, with the plate and frame number invalid: 车牌号 is appended, then 、 because
        // isVinIllegal is set, the engine part is skipped, then 车架号 is appended. With all three
        // false, only the prefix is shown.
        StringBuilder sb = new StringBuilder("请输入正确的");
        if (isLpnIllegal) {
            sb.append("车牌号");
            if(isEsnIllegal || isVinIllegal)
                sb.append("、");
        }
        if (isEsnIllegal) {
            sb.append("发动机号");
            if(isVinIllegal)
                sb.append("、");
        }
        if (isVinIllegal) {
            sb.append("车架号");
        }
        ToastUtils.show(mActivity, sb.toString());
    }

    @Override
    public void initEditCarView(Car car) {
        isAddCar = false;
        shaToolbar.setTitle(getString(R.string.edit_car_fragment_edit_title));
        shaToolbar.setRightTx(getString(R.string.edit_car_fragment_delete));
        // Fills the form from an existing car and locks the plate: focusable false stops typing,
        // and a tap shows the cannot-edit toast.
        etEsn.setText(car.getEsn());
        // The area prefix is shown separately in tvSelectLicenseArea
        String lpn = car.getLpn().substring(1);
        // substring(1) drops exactly one leading character, so a seven-character plate leaves six
        // here; an empty plate throws StringIndexOutOfBoundsException.
        etLpn.setText(lpn);
        etLpn.setFocusable(false);
        etLpn.setOnClickListener(v -> ToastUtils.show(mActivity, getString(R.string.toast_cannot_edit_lpn)));
        etVin.setText(car.getVin());
        Model model = car.getModel();
        // The brand label is filled only when the car has a model, with null name parts skipped
        // and no separator.
        if (model != null) {
            StringBuilder sb = new StringBuilder();
            if (model.getRootBrandNameZh() != null) {
                sb.append(model.getRootBrandNameZh());
            }
            if (model.getNameZh() != null) {
                sb.append(model.getNameZh());
            }
            etBrandModel.setText(sb.toString());
        }
    }

    @Override
    public void initAddCarView() {
        isAddCar = true;
        shaToolbar.setTitle(getString(R.string.edit_car_fragment_add_title));
    }

    @Override
    public void closePage(Integer carId, String operationType) {
        if (carId != null) {
            // An update event is posted only when a car id is given; showModifyDialog passes null,
            // so leaving without saving posts nothing.
            EventBus.getDefault().post(new ViolationUpdateEvent(operationType, carId));
        }
        getHoldingActivity().finish();
    }

    @Override
    public void showModifyDialog() {
        BaseMaterialDesignDialog designDialog = new BaseMaterialDesignDialog(mActivity);
        designDialog.withContentMessage("添加信息还未保存，确定退出？")
                .withOKButtonText("确定")
                .withCancelButtonText("取消")
                .onCancelClick(v -> designDialog.dismiss())
                .onOkClick(v -> {
                    designDialog.dismiss();
                    closePage(null, null);
                });
        designDialog.show();
    }

    @Override
    public void toViolationDetailActivity(Integer carId,
                                          String operationType) {
        // Posts the update event unconditionally, then opens the violation screen and finishes
        // this page so that back does not return to the form.
        EventBus.getDefault().post(new ViolationUpdateEvent(operationType, carId));
        // Uses an empty title when the presenter holds no car.
        String s = mIPresenter.getCar() == null ? "" : mIPresenter.getCar().getLpn();
        RouterManager.getInstance().createUri("/violation/ViolationActivity")
                .addParams("carId", "" + carId)
                .addParams("title", s)
                .buildByUri();
        getHoldingActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply is ignored unless it is RESULT_OK with an Intent, so a cancelled picker or scan
        // leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CAR_MODEL:
                    String brandID = data.getStringExtra("brand_id");
                    String brandName = data.getStringExtra("brand_name");
                    String modelID = data.getStringExtra("model_id");
                    String modelName = data.getStringExtra("model_name");
                    // Only the model name is shown, while the brand and model ids and names all go
                    // to the presenter.
                    etBrandModel.setText(modelName);
                    mIPresenter.selectModelResult(brandName, brandID, modelName, modelID);
                    break;
                case REQUEST_CODE_SCAN_LICENSE:
                    fillFromLicense(data.getStringExtra("license"), data.getStringExtra("engine"),
                            data.getStringExtra("vin"));
                    break;
                default:
                    break;
            }
        }
    }
}
