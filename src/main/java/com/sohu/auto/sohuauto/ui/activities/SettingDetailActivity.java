/*
 * Shows one of three settings sub-pages chosen by the integer "TYPE" intent extra: about, feedback
 * or account details. Only the account page gets a presenter, which receives the fragment and a
 * repository list holding a ModifyUserInfoRepository built on this activity.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.presenters.SettingAccountPresenter;
import com.sohu.auto.sohuauto.repository.BaseRepository;
import com.sohu.auto.sohuauto.repository.ModifyUserInfoRepository;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.AboutFragment;
import com.sohu.auto.sohuauto.ui.fragments.AccountDetailFragment;
import com.sohu.auto.sohuauto.ui.fragments.FeedBackFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingDetailActivity extends BaseActivity{
    public static final int about = 0;
    public static final int feedback = 1;
    public static final int accountSetting = 2;

    /**
     * Normalises any extra value to one of the three page constants. 0 and 1 map to themselves,
     * and every other value, for example 5 or -1, falls to accountSetting.
     */
    public int viewType(int value) {
        switch(value) {
            case about:return about;
            case feedback:return feedback;
            default:return accountSetting;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.ll_setting_detail_activity;
    }

    @Override
    protected void initViewAfterSetContentView() {
        // Without the extra the default is about, so a bare intent opens the about page.
        int value= getIntent().getIntExtra("TYPE", about);
        switch(viewType(value)) {
            case about: {
                AboutFragment aboutFragment = AboutFragment.newInstance();
                addFragment(aboutFragment);
                break;
            }
            case feedback:{
                FeedBackFragment feedBackFragment = FeedBackFragment.newInstance();
                addFragment(feedBackFragment);
                break;
            }
            case accountSetting:{
                AccountDetailFragment accountDetailFragment = AccountDetailFragment.newInstance();
                // The presenter takes a list of BaseRepository rather than a single repository;
                // here the list holds only the user info repository.
                List<BaseRepository> repositories = new ArrayList<>();
                repositories.add(new ModifyUserInfoRepository(this));
                SettingAccountPresenter settingAccountPresenter = new SettingAccountPresenter(accountDetailFragment, repositories);
                addFragment(accountDetailFragment);
            }
        }
    }
}
