package com.sohu.auto.sohuauto.modules.account.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.TaskListFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * Credit task list page.
 */
public class TaskListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // The page Fragment fills the actionbar in its own onCreateView, so build the actionbar first
        ActionbarUtils.setUpActionBar(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new TaskListFragment()).commit();
        }
    }
}
