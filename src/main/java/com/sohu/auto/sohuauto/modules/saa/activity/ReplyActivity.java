/*
 * Writes a reply by reusing CreateNewTopicActivityFragment in type 2, the reply mode. The toolbar
 * action publishes through the fragment. The back icon closes at once, with no draft check, and
 * the toolbar itself has no tap action here.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.saa.CreateNewTopicActivityFragment;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {

    private CreateNewTopicActivityFragment mFragment;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        mFragment = new CreateNewTopicActivityFragment();
        // The type is set before the fragment is added, so it starts in reply mode.
        mFragment.initType(2);//1代表新建话题，2代表新建回复
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_activity_reply, mFragment);
        transaction.commit();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView back = (ImageView) mToolbar.findViewById(R.id.toolbar_back);
        back.setOnClickListener(this);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.reply_toolbar_title));
        TextView release = (TextView) mToolbar.findViewById(R.id.toolbar_action);
        release.setOnClickListener(this);
        release.setText(getResources().getString(R.string.reply_toolbar_release));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_action:
                mFragment.release();
                break;
        }
    }
}
