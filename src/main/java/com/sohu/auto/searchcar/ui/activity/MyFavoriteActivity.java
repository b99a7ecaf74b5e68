/*
 * Shows the user's saved cars: a collection fragment is created and shown in the favorite
 * container, then paired with a presenter that reads from a collection model manager.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.presenter.CollectionCarPresenter;
import com.sohu.auto.searchcar.ui.fragment.CollectionCarFragment;

@Route(path = "/searchCar/myFavorite")
public class MyFavoriteActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_favorite;
    }

    @Override
    protected int getContainerId() {
        return R.id.favorite_fl;
    }

    @Override
    protected void initViews() {


        CollectionCarFragment collectionCarFragment = (CollectionCarFragment) createFragment(CollectionCarFragment.class);

        showFragment(collectionCarFragment);

        CollectionModelManager collectionModelManager = new CollectionModelManager(this);
        // The presenter is not stored here; it is wired after the fragment has been handed to
        // showFragment.
        new CollectionCarPresenter(collectionCarFragment, collectionModelManager);
    }
}
