/*
 * Binds the account-detail fragment's views and listeners, then lets them be released again. bind
 * looks up each required view by id in source, casts it into the matching fragment field, and
 * attaches debounced click listeners and one text watcher that call the fragment's handler
 * methods. Every view that gets a listener is also recorded in an InnerUnbinder, and that unbinder
 * is returned. Its unbind later detaches those listeners and nulls the fragment's view fields.
 * Only one unbind call is allowed per bind.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class AccountDetailFragment$$ViewBinder<T extends AccountDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each view can be recorded in it as soon as a listener is
    // attached; createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and methods wanting this id, so a failure to find the
    // view in source can say which binding broke.
    view = finder.findRequiredView(source, R.id.civ_setting_account_info_avatar, "field 'mHeadImageView'");
    target.mHeadImageView = finder.castView(view, R.id.civ_setting_account_info_avatar, "field 'mHeadImageView'");
    // One view serves a field, a click handler and a text-change handler, so its reference is kept
    // once and shared by both listeners.
    view = finder.findRequiredView(source, R.id.et_setting_account_nickName, "field 'etNickName', method 'onClick', and method 'modifyNickName'");
    target.etNickName = finder.castView(view, R.id.et_setting_account_nickName, "field 'etNickName'");
    unbinder.view2131624918 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to doClick, which
    // calls the fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Only onTextChanged forwards to the fragment. The watcher instance is stored because
    // removeTextChangedListener needs the exact object that was added.
    unbinder.view2131624918TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.modifyNickName();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.view2131624918TextWatcher);
    view = finder.findRequiredView(source, R.id.tv_setting_account_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_setting_account_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_setting_account_info_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_setting_account_info_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_setting_account_info_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_setting_account_info_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_setting_account_info_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_setting_account_info_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.rl_setting_account_info_birthday, "field 'rlBirthday' and method 'modifyBirthday'");
    target.rlBirthday = finder.castView(view, R.id.rl_setting_account_info_birthday, "field 'rlBirthday'");
    unbinder.view2131624925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_account_save, "field 'tvSave' and method 'saveInfo'");
    target.tvSave = finder.castView(view, R.id.iv_account_save, "field 'tvSave'");
    unbinder.view2131624913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
    // Views bound only to a method have no fragment field, so the unbinder's copy is the only
    // reference kept for clearing the listener later.
    view = finder.findRequiredView(source, R.id.iv_account_setting_back, "method 'toBack'");
    unbinder.view2131624912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_account_info_avatar, "method 'setAccountAvatar'");
    unbinder.view2131624914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAccountAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_account_info_gender, "method 'setAccountGender'");
    unbinder.view2131624922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAccountGender();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_account_info_telephone, "method 'modifyTelephone'");
    unbinder.view2131624919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyTelephone();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_account_info_city, "method 'modifyCity'");
    unbinder.view2131624928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyCity();
      }
    });
    // The returned unbinder is the caller's only handle for undoing these bindings.
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass binder can return an InnerUnbinder subclass that also
   * clears its own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target plus every view that received a listener, so unbinding can reverse
   * exactly what bind attached.
   */
  protected static class InnerUnbinder<T extends AccountDetailFragment> implements Unbinder {
    /**
     * Cleared after unbinding, and used as the flag that detects a repeated unbind call.
     */
    private T target;

    /**
     * Package-private so bind can fill these views in directly; each is a view whose click
     * listener must be removed on unbind.
     */
    View view2131624912;

    View view2131624913;

    View view2131624914;

    View view2131624918;

    TextWatcher view2131624918TextWatcher;

    View view2131624919;

    View view2131624922;

    View view2131624925;

    View view2131624928;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, after target has been nulled, throws instead of running the clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The field-clearing work is delegated to the protected overload so subclasses can extend it
      // and call super.
      unbind(target);
      target = null;
    }

    /**
     * Detaches every listener that bind added and nulls each view field it set, so the views no
     * longer call into the fragment and the fragment no longer holds them.
     */
    protected void unbind(T target) {
      target.mHeadImageView = null;
      view2131624918.setOnClickListener(null);
      ((TextView) view2131624918).removeTextChangedListener(view2131624918TextWatcher);
      target.etNickName = null;
      target.tvTelephone = null;
      target.tvGender = null;
      target.tvBirthday = null;
      target.tvCity = null;
      view2131624925.setOnClickListener(null);
      target.rlBirthday = null;
      view2131624913.setOnClickListener(null);
      target.tvSave = null;
      view2131624912.setOnClickListener(null);
      view2131624914.setOnClickListener(null);
      view2131624922.setOnClickListener(null);
      view2131624919.setOnClickListener(null);
      view2131624928.setOnClickListener(null);
    }
  }
}
