/*
 * Hosts CarForumActivityFragment under a custom toolbar. Tapping the toolbar scrolls the list to
 * the top and the back icon closes the screen. The action text starts a new topic, but only once
 * the fragment has finished loading, and a user without a token is sent to LoginActivity instead.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.saa.CarForumActivityFragment;

public class CarForumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which callers put the bar id as a long.
     */
    public static final String PARAM_BAR_ID = "barId";
    private CarForumActivityFragment mFragment;
    private SohuAutoNewsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_forum);
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // instead of added again; adding would create a second copy.
        if (savedInstanceState == null) {
            mFragment = CarForumActivityFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_car_forum_activity, mFragment).commit();
        } else {
            mFragment = (CarForumActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_car_forum_activity);
        }
        mApplication = SohuAutoNewsApplication.from(this);
        initToolbar();

    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView newTopic = (TextView) toolbar.findViewById(R.id.toolbar_action);
        ImageView upNavigation = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.car_forum_toolbar_title));
        newTopic.setText(getResources().getString(R.string.car_forum_toolbar_new_topic));
        toolbar.setOnClickListener(this);
        newTopic.setOnClickListener(this);
        upNavigation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                mFragment.scrollListViewToTop();
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_action:
                // While the fragment still shows its spinner the tap is ignored, since the forum
                // id may not be known yet.
                if (!mFragment.isProgressShowing()) {
                    if (mApplication == null || mApplication.token == null) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        // The key matches CreateNewTopicActivity.INTENT_EXTRA_FORUM_ID.
                        intent.putExtra("forumId", mFragment.getForumId());
                        intent.setClass(this, CreateNewTopicActivity.class);
                        startActivity(intent);
                    }
                }
            default:
                break;
        }
    }
}
