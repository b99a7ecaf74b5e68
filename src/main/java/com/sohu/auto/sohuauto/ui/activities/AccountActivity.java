/*
 * Account screen host that builds the account fragment, wires it to a presenter along with a
 * per-activity dynamics repository and the shared message-count repository, and then inserts the
 * fragment into the activity's content container.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.presenters.AccountPresenter;
import com.sohu.auto.sohuauto.repository.MessageCountRepository;
import com.sohu.auto.sohuauto.repository.MyDynamicRepository;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.AccountFragment;

public class AccountActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.rl_account_activity_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        AccountFragment fragment = AccountFragment.newInstance();
        MyDynamicRepository mDynamicRepository = new MyDynamicRepository(this);

        // The presenter is not kept in a field; it is only given the fragment and both
        // repositories at construction.
        new AccountPresenter(fragment,mDynamicRepository, MessageCountRepository.getInstance());

        addFragment(fragment);
    }

}
