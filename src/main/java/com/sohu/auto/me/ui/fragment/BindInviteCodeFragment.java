/*
 * Binds an invite code typed by the user. The trimmed code is checked for emptiness, and a user
 * who is not logged in is sent to the login route. Otherwise the code is posted with the session
 * token. On success the holding activity closes. On failure the toast shows the server's message
 * when the error text parses as JSON with a message field, and a generic hint otherwise.
 */
package com.sohu.auto.me.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.net.AssetsApi;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Enter a friend's invite code; the page closes once bound.
 */
public class BindInviteCodeFragment extends BaseFragment {

    private EditText etCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bind_invite_code;
    }

    @Override
    protected void onInitView() {
        etCode = (EditText) findViewById(R.id.et_invite_code);
        findViewById(R.id.btn_invite_code_bind).setOnClickListener(v -> bind());
    }

    private void bind() {
        // Surrounding spaces are dropped, so input made only of spaces counts as empty.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getHoldingActivity(), getString(R.string.invite_code_empty));
            return;
        }
        // Checked after the empty check, so an empty code never opens the login page.
        if (!Session.getInstance().isLogin()) {
            com.sohu.auto.base.autoroute.RouterManager.getInstance().startActivity("/account/login");
            return;
        }
        // The request body holds a single "code" entry.
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        AssetsApi.getInstance()
                .bindInviteCode(Session.getInstance().getAuthToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The fragment may be detached when the response arrives; with no activity
                        // the result is dropped.
                        if (getHoldingActivity() == null) {
                            return;
                        }
                        ToastUtils.show(getHoldingActivity(), getString(R.string.invite_code_bind_success));
                        getHoldingActivity().finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (getHoldingActivity() == null) {
                            return;
                        }
                        String message = getString(R.string.invite_code_bind_failed);
                        try {
                            // Any failure along this chain keeps the generic message: a null
                            // message, non-JSON text, or a missing or non-string field.
                            message = new JsonParser().parse(throwable.getMessage())
                                    .getAsJsonObject().get("message").getAsString();
                        } catch (Exception ignored) {
                            // Not a server error body: use the generic hint
                        }
                        ToastUtils.show(getHoldingActivity(), message);
                    }
                });
    }
}
