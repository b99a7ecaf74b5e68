/*
 * Garage screen host that builds a shared garage repository from a remote source, backed by the
 * garage API, and a local source. It wires the repository and fragment into a presenter and adds
 * the fragment.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.net.service.GarageService;
import com.sohu.auto.sohuauto.presenters.GaragePresenter;
import com.sohu.auto.sohuauto.repository.GarageRepository;
import com.sohu.auto.sohuauto.repository.local.GarageLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.GarageRemoteDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.GarageFragment;

public class GarageActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_garage;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_garage_fragment_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        GarageFragment fragment = GarageFragment.newInstance();
       // Unlike the other repositories here, the remote source is passed first and the local
       // source second.
       GarageRepository  garageRepository = GarageRepository.getInstance(GarageRemoteDataResource.getInstance(this, new GarageService().getGarageApi()),
                GarageLocalDataResource.getInstance());
        // The presenter takes the repository first and the view second.
        new GaragePresenter(garageRepository, fragment);
        addFragment(fragment);
    }
}
