package com.sohu.auto.sohuauto.modules.account.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.TaskListFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * 积分任务列表页.
 */
public class TaskListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // 页面 Fragment 在自己的 onCreateView 里填入 actionbar 内容, 所以先建好 actionbar
        ActionbarUtils.setUpActionBar(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new TaskListFragment()).commit();
        }
    }
}
