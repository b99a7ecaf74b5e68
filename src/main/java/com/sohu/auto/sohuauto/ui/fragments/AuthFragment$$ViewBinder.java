/*
 * Binds the views of the auth screen's layout to AuthFragment's fields and connects each input and
 * tappable view to the fragment method it should call. bind looks up every required id in the
 * source, casts the view to its field type and stores it on the target. It attaches text watchers
 * to the four edit fields and debounced click listeners to the clear icons, send, submit,
 * forgot-password and social login views. Each view or watcher that carries a listener is also
 * recorded on an InnerUnbinder, which bind returns. Calling unbind on that object detaches those
 * listeners and nulls the fragment's fields, and it may be called only once.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

/**
 * The bound T may be AuthFragment or a subclass of it, because the binder only writes fields and
 * calls methods declared on AuthFragment.
 */
public class AuthFragment$$ViewBinder<T extends AuthFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each listener-bearing view and watcher can
    // be stored on it as binding proceeds; the same instance is returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The message string only labels this binding in the error raised when the id is missing from
    // the source. castView reuses the label if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_login_fragment_account, "field 'etAccount' and method 'onAccountChange'");
    target.etAccount = (EditText) finder.castView(view, R.id.et_login_fragment_account, "field 'etAccount'");
    // The raw view is kept on the unbinder because the watcher must later be removed from this
    // exact TextView, and the fragment field is nulled during unbind.
    unbinder.accountView = view;
    ((TextView) view).addTextChangedListener(unbinder.accountWatcher = new TextWatcher() {
      // Only onTextChanged forwards, and it passes the whole current text. The fragment therefore
      // sees every change, including programmatic ones such as clearAccount setting the text to an
      // empty string.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccountChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_fragment_account, "field 'ivClearAccount' and method 'clearAccount'");
    target.ivClearAccount = (ImageView) finder.castView(view, R.id.iv_login_fragment_account, "field 'ivClearAccount'");
    unbinder.clearAccountView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a rapid double tap runs clearAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAccount();
      }
    });
    // Layout containers get a field but no listener, so nothing about them is stored on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.rl_login_fragment_account, "field 'rlAccount'");
    target.rlAccount = (RelativeLayout) finder.castView(view, R.id.rl_login_fragment_account, "field 'rlAccount'");
    view = finder.findRequiredView(source, R.id.et_login_fragment_msg_code, "field 'etMsgCode' and method 'onMsgCodeChange'");
    target.etMsgCode = (EditText) finder.castView(view, R.id.et_login_fragment_msg_code, "field 'etMsgCode'");
    unbinder.msgCodeView = view;
    ((TextView) view).addTextChangedListener(unbinder.msgCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMsgCodeChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_fragment_msg_code, "field 'ivClearMsgCode' and method 'clearMsgCode'");
    target.ivClearMsgCode = (ImageView) finder.castView(view, R.id.iv_login_fragment_msg_code, "field 'ivClearMsgCode'");
    unbinder.clearMsgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMsgCode();
      }
    });
    // A tap on the send-message label runs getMsgCode, which asks the presenter for a code only
    // when the network is available.
    view = finder.findRequiredView(source, R.id.tv_login_fragment_send_msg, "field 'tvSendMsg' and method 'getMsgCode'");
    target.tvSendMsg = (TextView) finder.castView(view, R.id.tv_login_fragment_send_msg, "field 'tvSendMsg'");
    unbinder.sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMsgCode();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_fragment_msg_code, "field 'rlSendMsg'");
    target.rlSendMsg = (RelativeLayout) finder.castView(view, R.id.rl_login_fragment_msg_code, "field 'rlSendMsg'");
    view = finder.findRequiredView(source, R.id.et_login_fragment_password, "field 'etPassword' and method 'onPasswordChange'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_login_fragment_password, "field 'etPassword'");
    unbinder.passwordView = view;
    ((TextView) view).addTextChangedListener(unbinder.passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_fragment_pwd, "field 'ivClearPwd' and method 'clearPwd'");
    target.ivClearPwd = (ImageView) finder.castView(view, R.id.iv_login_fragment_pwd, "field 'ivClearPwd'");
    unbinder.clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_fragment_password, "field 'rlPassword'");
    target.rlPassword = (RelativeLayout) finder.castView(view, R.id.rl_login_fragment_password, "field 'rlPassword'");
    view = finder.findRequiredView(source, R.id.et_login_fragment_password_confirm, "field 'etPasswordConfirm' and method 'onPasswordConfirmChange'");
    target.etPasswordConfirm = (EditText) finder.castView(view, R.id.et_login_fragment_password_confirm, "field 'etPasswordConfirm'");
    unbinder.passwordConfirmView = view;
    ((TextView) view).addTextChangedListener(unbinder.passwordConfirmWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordConfirmChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_fragment_pwd_confirm, "field 'ivPwdConfirm' and method 'clearPwdConfirm'");
    target.ivPwdConfirm = (ImageView) finder.castView(view, R.id.iv_login_fragment_pwd_confirm, "field 'ivPwdConfirm'");
    unbinder.clearPwdConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwdConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_fragment_password_confirm, "field 'rlPasswordConfirm'");
    target.rlPasswordConfirm = (RelativeLayout) finder.castView(view, R.id.rl_login_fragment_password_confirm, "field 'rlPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.bt_login_fragment_login, "field 'btLogin' and method 'onSubmit'");
    target.btLogin = (Button) finder.castView(view, R.id.bt_login_fragment_login, "field 'btLogin'");
    unbinder.submitView = view;
    // onSubmit and toExchangePassword receive the clicked view, which they pass on to hide the
    // keyboard or open the form. The other click handlers take no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_fragment_forget_password, "field 'tvToExchangePassword' and method 'toExchangePassword'");
    target.tvToExchangePassword = (TextView) finder.castView(view, R.id.tv_login_fragment_forget_password, "field 'tvToExchangePassword'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExchangePassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_fragment_contract, "field 'tvLoginContract'");
    target.tvLoginContract = (TextView) finder.castView(view, R.id.tv_login_fragment_contract, "field 'tvLoginContract'");
    view = finder.findRequiredView(source, R.id.rl_login_fragment_third_party, "field 'rlThirdParty'");
    target.rlThirdParty = (RelativeLayout) finder.castView(view, R.id.rl_login_fragment_third_party, "field 'rlThirdParty'");
    // The two social login rows have no fragment field. Their view is kept only on the unbinder so
    // its click listener can be cleared later.
    view = finder.findRequiredView(source, R.id.ll_auth_fragment_sina_login, "method 'loginBySina'");
    unbinder.sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBySina();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_auth_fragment_wechat_login, "method 'loginByWeChat'");
    unbinder.wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeChat();
      }
    });
    // The caller must keep this unbinder and call unbind to release the listeners that reference
    // the fragment.
    return unbinder;
  }

  /**
   * This protected factory lets a subclass binder supply its own InnerUnbinder subclass, which can
   * override unbind(T) to clear further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the state needed to reverse bind: the target, and every view and watcher that bind
   * attached a listener to.
   */
  protected static class InnerUnbinder<T extends AuthFragment> implements Unbinder {
    /**
     * Set to null after the first unbind. This marks the bindings as cleared and drops the
     * unbinder's reference to the fragment.
     */
    private T target;

    /**
     * One view is stored for each listener bind attached, so unbind can reach the view even after
     * the fragment field is gone.
     */
    View accountView;

    View clearAccountView;

    View msgCodeView;

    View clearMsgCodeView;

    View sendMsgView;

    View passwordView;

    View clearPwdView;

    View passwordConfirmView;

    View clearPwdConfirmView;

    View submitView;

    View forgetPasswordView;

    View wechatLoginView;

    View sinaLoginView;

    /**
     * Watchers are kept by identity, because removeTextChangedListener removes only the exact
     * instance that was added.
     */
    TextWatcher accountWatcher;

    TextWatcher msgCodeWatcher;

    TextWatcher passwordWatcher;

    TextWatcher passwordConfirmWatcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently clearing again, because target is already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overload runs while target is still set, since it needs the fragment to null its
      // fields.
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored watcher and click listener, then nulls the matching fragment field. The
     * two social login views only lose their listeners, because they have no field.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      ((TextView) accountView).removeTextChangedListener(accountWatcher);
      target.etAccount = null;
      clearAccountView.setOnClickListener(null);
      target.ivClearAccount = null;
      target.rlAccount = null;
      ((TextView) msgCodeView).removeTextChangedListener(msgCodeWatcher);
      target.etMsgCode = null;
      clearMsgCodeView.setOnClickListener(null);
      target.ivClearMsgCode = null;
      sendMsgView.setOnClickListener(null);
      target.tvSendMsg = null;
      target.rlSendMsg = null;
      ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
      target.etPassword = null;
      clearPwdView.setOnClickListener(null);
      target.ivClearPwd = null;
      target.rlPassword = null;
      ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmWatcher);
      target.etPasswordConfirm = null;
      clearPwdConfirmView.setOnClickListener(null);
      target.ivPwdConfirm = null;
      target.rlPasswordConfirm = null;
      submitView.setOnClickListener(null);
      target.btLogin = null;
      forgetPasswordView.setOnClickListener(null);
      target.tvToExchangePassword = null;
      target.tvLoginContract = null;
      target.rlThirdParty = null;
      sinaLoginView.setOnClickListener(null);
      wechatLoginView.setOnClickListener(null);
    }
  }
}
