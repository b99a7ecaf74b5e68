/*
 * Binds an AccountFragment to its layout. bind fetches twelve views by id and stores them on the
 * fragment's fields. It then attaches debounced click handlers to the toolbar back and settings
 * icons, which call onBackClick and toSettings. The returned InnerUnbinder keeps those two icons
 * because the fragment has no fields for them. Its one-shot unbind nulls every bound field and
 * removes both listeners.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Going through createUnbinder lets a subclass binder supply its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: if an id is absent from the source, the finder throws at bind time
    // and names the field given in the description string.
    view = finder.findRequiredView(source, R.id.appbar_account, "field 'mAppbar'");
    target.mAppbar = (AppBarLayout) finder.castView(view, R.id.appbar_account, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'btMineLogin'");
    target.btMineLogin = (Button) finder.castView(view, R.id.login_button, "field 'btMineLogin'");
    view = finder.findRequiredView(source, R.id.header_account, "field 'llMineHeader'");
    target.llMineHeader = (LinearLayout) finder.castView(view, R.id.header_account, "field 'llMineHeader'");
    view = finder.findRequiredView(source, R.id.ry_account, "field 'ryMyTopics'");
    target.ryMyTopics = (RecyclerView) finder.castView(view, R.id.ry_account, "field 'ryMyTopics'");
    view = finder.findRequiredView(source, R.id.toolbar_account_name, "field 'tvToolbarNickName'");
    target.tvToolbarNickName = (TextView) finder.castView(view, R.id.toolbar_account_name, "field 'tvToolbarNickName'");
    // divider is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.mine_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.cv_account_picture, "field 'cvMinePicture'");
    target.cvMinePicture = (CircleImageView) finder.castView(view, R.id.cv_account_picture, "field 'cvMinePicture'");
    view = finder.findRequiredView(source, R.id.account_nickname, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.account_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.ll_account_fragment_car_info, "field 'llCarInfo'");
    target.llCarInfo = (LinearLayout) finder.castView(view, R.id.ll_account_fragment_car_info, "field 'llCarInfo'");
    view = finder.findRequiredView(source, R.id.account_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.account_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.account_certificated, "field 'tvCertify'");
    target.tvCertify = (TextView) finder.castView(view, R.id.account_certificated, "field 'tvCertify'");
    view = finder.findRequiredView(source, R.id.account_brand_url, "field 'ivBrandUrl'");
    target.ivBrandUrl = (ImageView) finder.castView(view, R.id.account_brand_url, "field 'ivBrandUrl'");
    // The two toolbar icons get click handlers but no fragment fields, so only the unbinder keeps
    // a reference to them.
    view = finder.findRequiredView(source, R.id.iv_tb_back, "method 'onBackClick'");
    unbinder.ivTbBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // re-enabled, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tb_setting, "method 'toSettings'");
    unbinder.ivTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettings();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that also tracks its own extra
   * views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    private T target;

    View ivTbBack;

    View ivTbSetting;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field that bind set and detaches both icon listeners; none of these steps
     * depends on another, so their order is free.
     */
    protected void unbind(T target) {
      target.mAppbar = null;
      target.btMineLogin = null;
      target.llMineHeader = null;
      target.ryMyTopics = null;
      target.tvToolbarNickName = null;
      target.divider = null;
      target.cvMinePicture = null;
      target.tvNickName = null;
      target.llCarInfo = null;
      target.tvLocation = null;
      target.tvCertify = null;
      target.ivBrandUrl = null;
      ivTbBack.setOnClickListener(null);
      ivTbSetting.setOnClickListener(null);
    }
  }
}
