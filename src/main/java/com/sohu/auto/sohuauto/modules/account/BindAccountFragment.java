/*
 * Binds an email-and-password account for a user who already has a mobile number and message
 * captcha. Those two come from the host activity's intent, and the device id comes from the
 * application. The bind button stays disabled until both text fields are non-empty.
 * afterTextChanged copies the field texts into email and password, and onClick sends those copies
 * to AutoLoginNetwork.bindPassport. A reply with status -1 shows the server's errMsg. Any other
 * reply with a non-null result is saved to the auto_app_info preferences as user_info JSON plus
 * token, and then the host activity is finished.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.account.entitys.AccountResponse;
import com.sohu.auto.sohuauto.modules.account.entitys.LoginResult;
import com.sohu.auto.sohuauto.network.AutoLoginNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description : 绑定账号
 */
public class BindAccountFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    Button btBind;
    EditText etEmail;
    EditText etPassword;

    /**
     * Refreshed from both edit texts on every text change; onClick sends these copies, not the
     * views' current text.
     */
    String email, password;
    /**
     * Read once in onCreate; getStringExtra yields null for an extra the launching intent lacks.
     */
    String mobile, msgCaptcha, deviceId;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getActivity().getIntent().getStringExtra("mobile");
        msgCaptcha = getActivity().getIntent().getStringExtra("msgCaptcha");
        deviceId = (SohuAutoNewsApplication.from(getActivity())).deviceId;
        // doLogin writes the user_info and token keys into this private preferences file.
        preferences = getActivity().getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_bind_account, container, false);
        initViews(mView, inflater);
        return mView;
    }

    private void initViews(View view, LayoutInflater inflater) {
        initActionbar(inflater);
        etEmail = (EditText)view.findViewById(R.id.et_bind_account_fragment_email);
        etPassword = (EditText)view.findViewById(R.id.et_bind_account_fragment_password);
        btBind = (Button)view.findViewById(R.id.bt_bind_fragment_bind);

        // Starts disabled because both fields start empty; afterTextChanged enables it once both
        // have text.
        btBind.setEnabled(false);
        // One listener serves both fields, so an edit to either one re-evaluates the button.
        etPassword.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        btBind.setOnClickListener(this);
    }

    private void initActionbar(LayoutInflater inflater) {
        View actionbar = inflater.inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity)getActivity(), actionbar);
        setActionTitle(actionbar, "账号绑定");
        setActionBack(actionbar);
    }

    @Override
    public void onClick(View v) {
        AutoLoginNetwork.getInstance().bindPassport(email, password, mobile, msgCaptcha, deviceId, "android",
                new Callback<AccountResponse<LoginResult>>() {
                    @Override
                    public void success(AccountResponse<LoginResult> loginResultAccountResponse, Response response) {
                        // The reply can arrive after the fragment is detached, when getActivity()
                        // returns null; the reply is then dropped.
                        if(getActivity() != null) {
                            // Status -1 marks a rejection and its errMsg is toasted centred; any
                            // other status with a null result does nothing.
                            if(loginResultAccountResponse.status == -1) {
                                ToastUtils.ShowCenter(getActivity(), loginResultAccountResponse.errMsg);
                            } else if(loginResultAccountResponse.result != null) {
                                LoginResult result = loginResultAccountResponse.result;
                                doLogin(result);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ToastUtils.show(getActivity(), error);
                    }
                });
    }

    private void doLogin(LoginResult result) {
        Gson gson = new Gson();
        // Saves the user info as Gson JSON and the token under separate keys; commit writes them
        // synchronously before the activity closes.
        preferences.edit().putString("user_info", gson.toJson(result.saaUserInfo))
                .putString("token", result.token)
                .commit();
        getActivity().finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both views whichever one changed, since this single listener is attached to both.
        email = etEmail.getText().toString();
        password = etPassword.getText().toString();
        // Example: email "a" with an empty password gives lengths 1 and 0, so the button gets the
        // g4 background and is disabled.
        if(email.length() > 0 && password.length() > 0) {
            btBind.setBackgroundResource(R.drawable.shape_bg_b1_corner_2px);
            btBind.setEnabled(true);
        } else {
            btBind.setBackgroundResource(R.drawable.shape_bg_g4_corner_2px);
            btBind.setEnabled(false);
        }
    }
}
