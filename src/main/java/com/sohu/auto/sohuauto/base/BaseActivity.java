package com.sohu.auto.sohuauto.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import com.sohu.auto.sohuauto.SohuAutoNewsApplication;

import com.umeng.analytics.MobclickAgent;

/**
 * 旧版模块 Activity 基类: 子类自行 setContentView, 这里只做友盟页面统计.
 */
public class BaseActivity extends AppCompatActivity {

    /** 旧版应用对象 (登录用户, 城市, 设备号). */
    protected SohuAutoNewsApplication sohuAutoNewsApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sohuAutoNewsApplication = SohuAutoNewsApplication.from(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** actionbar_back 点击时按返回处理. */
    protected void setActionBack(View actionView) {
        actionView.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setActionTitle(View actionView, String title) {
        TextView tvTitle = (TextView) actionView.findViewById(R.id.actionbar_title);
        tvTitle.setText(title);
    }
}
