package com.sohu.auto.driverhelperlib.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;

/**
 * Base of the helper library's fragments: the hosting BActivity, its context and the library's
 * AutoApplication are set when the fragment is attached.
 */
public class BFragment extends Fragment {

    protected Context mContext;
    protected BActivity mBActivity;
    protected AutoApplication mAutoApplication;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof BActivity) {
            mBActivity = (BActivity) context;
        }
        mAutoApplication = AutoApplication.getInstance();
    }

    /**
     * The view is the back button (actionbar_back) itself or a title bar holding it; a click on it
     * closes the hosting screen.
     */
    protected void setActionBack(View actionbarView) {
        if (actionbarView == null) {
            return;
        }
        View back = actionbarView.getId() == R.id.actionbar_back ? actionbarView : actionbarView.findViewById(R.id.actionbar_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Sets the title text of a title bar holding actionbar_title.
     */
    protected void setActionTitle(View actionbarView, String title) {
        if (actionbarView == null) {
            return;
        }
        View titleView = actionbarView.findViewById(R.id.actionbar_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }
}
