/*
 * Adds MyClubActivityFragment into the layout on first creation only, since on recreation the
 * fragment manager restores it. Then it sets up the action bar, which the fragment fills with its
 * own view by casting its host to this class.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.saa.MyClubActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;

public class MyClubActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("MyClubActivity","onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new MyClubActivityFragment()).commit();
        }
        ActionbarUtils.setUpActionBar(this);
    }
}
