/*
 * Builds the input rows of the add/edit-car form and wires each row's events to the presenter
 * passed to the constructor. The engine-number and frame-number rows forward each reported change
 * to the matching presenter setter. The account and password rows, when confirmed, parse the
 * city's login-info URL and hand it to registerLoginInfo. The owner-name and extra-parameter rows
 * only get a label, a hint and a divider setting. The isLast flag hides the divider on the last
 * row of a group.
 */
package com.sohu.auto.sohuauto.widgets.addcarview;

import android.content.Context;
import android.net.Uri;

import com.sohu.auto.sohuauto.contracts.AddEditCarContract;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams;

public class TemplateHelper {
    AddEditCarContract.Presenter mPresenter;

    public TemplateHelper(AddEditCarContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * type is passed straight to CarInfoView and defVal pre-fills the field; from then on the
     * presenter holds the current engine number.
     */
    public CarInfoView createEsnView(Context context, int type, String defVal) {
        CarInfoView esnView = new CarInfoView(context, "发动机号", type);
        esnView.setContent(defVal);
        esnView.setOnInfoChangedListener(info -> mPresenter.setCarEsn(info));
        return esnView;
    }

    public CarInfoView createVinView(Context context, int type, String defVal) {
        CarInfoView vinView = new CarInfoView(context, "车架号", type);
        vinView.setContent(defVal);
        vinView.setOnInfoChangedListener(info -> mPresenter.setCarVin(info));
        return vinView;
    }


    public LoginInfoView createAccountView(Context context, City city, boolean isLast) {
        // The city code and the key string go to the constructor together; the lambda keeps the
        // city and reads its login-info URL each time confirm fires, not when the row is built.
        LoginInfoView loginInfoView = new LoginInfoView(context, city.getCode(), "tmb_account");
        loginInfoView.setLabel("用户名");
        loginInfoView.setHint("请输入" + city.getName() + "交管局用户名");
        loginInfoView.setOnConfirmListener(() -> {
            Uri uri = Uri.parse(city.getParams().loginInfo.url);
            mPresenter.registerLoginInfo(uri);
        });
        loginInfoView.hideDivider(isLast);
        return loginInfoView;
    }


    public LoginInfoView createPasswordView(Context context, City city, boolean isLast) {
        // Same wiring as the account row; only the key, the label and the hint differ.
        LoginInfoView loginInfoView = new LoginInfoView(context, city.getCode(), "tmb_password");
        loginInfoView.setLabel("密码");
        loginInfoView.setHint("请输入" + city.getName() + "交管局密码");
        loginInfoView.setOnConfirmListener(() -> {
            Uri uri = Uri.parse(city.getParams().loginInfo.url);
            mPresenter.registerLoginInfo(uri);
        });
        loginInfoView.hideDivider(isLast);
        return loginInfoView;
    }


    public LoginInfoView createOwnerNameView(Context context, City city, boolean isLast) {
        LoginInfoView loginInfoView = new LoginInfoView(context, city.getCode(), "owner_name");
        loginInfoView.setLabel("姓名");
        // Unlike the account and password rows, the hint comes from the city's login-info
        // settings, the tip is hidden and no confirm action is set.
        loginInfoView.setHint(city.getParams().loginInfo.hint);
        loginInfoView.setTipVisible(false);
        loginInfoView.hideDivider(isLast);
        return loginInfoView;
    }

    /**
     * 额外参数输入框
     */
    public ExtraInfoView createExtraView(Context context, QueryExtraParams queryExtraParams, boolean isLast) {
        // The title is used twice, as the constructor argument and as the label.
        ExtraInfoView extraInfoView = new ExtraInfoView(context, queryExtraParams.title);
        extraInfoView.setLabel(queryExtraParams.title);
        extraInfoView.setHint(queryExtraParams.placeHolder);
        extraInfoView.hideDivider(isLast);
        return extraInfoView;
    }
}
