/*
 * Composes a new forum topic in CreateNewTopicActivityFragment set to type 1, the topic mode. The
 * toolbar action publishes through the fragment and a toolbar tap scrolls the editor to the top.
 * Both the toolbar back icon and the system back key check isContentEdited. If the text was edited
 * they offer a dialog to save a draft or discard it; otherwise they close at once.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.modules.saa.CreateNewTopicActivityFragment;

public class CreateNewTopicActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_EXTRA_FORUM_ID = "forumId";

    private CreateNewTopicActivityFragment mFragment;
    private Toolbar mToolbar;
    private AutoDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_topic);
        mFragment = new CreateNewTopicActivityFragment();
        // The type is set before the transaction, so the fragment already knows its mode when it
        // is attached.
        mFragment.initType(1);//1代表新建话题，2代表新建回复
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_activity_create_new_topic, mFragment);
        transaction.commit();
        initToolbar();
        initDialog();
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView release = (TextView) mToolbar.findViewById(R.id.toolbar_action);
        ImageView back = (ImageView) mToolbar.findViewById(R.id.toolbar_back);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.create_new_topic_toolbar_title));
        release.setText(getResources().getString(R.string.create_new_topic_toolbar_release));
        mToolbar.setOnClickListener(this);
        back.setOnClickListener(this);
        release.setOnClickListener(this);
    }

    private void initDialog() {
        // The right button saves the draft through cacheNewTopic and then closes. The left button
        // closes without saving. Both finish the activity, so the dialog is only a last step
        // before leaving.
        mDialog = new AutoDialog(this).withContent("是否存为草稿?", Gravity.CENTER, getResources().getColor(R.color.B1))
                .withRightButtonText("存储").withLeftButtonText("放弃")
                .withRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragment.cacheNewTopic();
                        finish();
                    }
                }).withLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                mFragment.scrollEdittextToTop();
                break;
            case R.id.toolbar_back:
                if (mFragment.isContentEdited()) {
                    mDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.toolbar_action:
                mFragment.release();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment.isContentEdited()) {
            mDialog.show();
        } else {
            finish();
        }
    }
}
