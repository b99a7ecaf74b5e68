/*
 * Shows a fixed edition label on an about screen, and closes the screen through its holding
 * activity when the back icon is tapped.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.tv_about_edition)
    TextView tv_edition;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    protected void onInitViews() {

        // The label is a literal string, so it has to be edited here whenever the shown edition
        // changes.
        tv_edition.setText("6.1.3版");
    }


    @OnClick(R.id.iv_about_back)
    public void toBack() {
        getHoldingActivity().onBackPressed();
    }
}
