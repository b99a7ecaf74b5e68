package com.sohu.auto.sohuauto.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;

/**
 * Old modules' Fragment base class: subclasses inflate their layout themselves in onCreateView.
 */
public class BaseFragment extends Fragment implements com.sohu.auto.sohuauto.ui.fragments.base.FragmentBackHandler {

    /** Old-version application object (logged-in user, city, device id), taken on attach. */
    protected SohuAutoNewsApplication sohuAutoNewsApplication;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sohuAutoNewsApplication = SohuAutoNewsApplication.from(context);
    }

    /** Clicking actionbar_back goes to the host Activity's back handling. */
    protected void setActionBack(View view) {
        view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    protected void setActionTitle(View view, String title) {
        TextView tvTitle = (TextView) view.findViewById(R.id.actionbar_title);
        tvTitle.setText(title);
    }

    /** When the host gets the back key it asks the current page first; true means this page handled it. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
