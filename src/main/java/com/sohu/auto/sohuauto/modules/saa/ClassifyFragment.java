/*
 * Shows four club entry rows and routes each tap to its destination. All four rows share one click
 * handler. The "my" row opens the club screen when user info is held on the application object,
 * and the login screen otherwise. The other three ask the host activity, captured in onAttach as a
 * drawer listener, to open its drawer with a row-specific code. The listener is cleared in
 * onDestroy, so drawer rows do nothing after that point.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.saa.activity.MyClubActivity;
import com.sohu.auto.sohuauto.utils.LogUtil;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout myLayout;
    private RelativeLayout brandLayout;
    private RelativeLayout localLayout;
    private RelativeLayout subjectLayout;

    /**
     * Host activity cast in onAttach. It is null when the host isn't an AppCompatActivity or after
     * onDestroy, which is why every drawer case checks it before calling.
     */
    private MainDrawerListener mainDrawerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classify, container, false);
        myLayout = (RelativeLayout) v.findViewById(R.id.fragment_saa_my);
        brandLayout = (RelativeLayout) v.findViewById(R.id.fragment_saa_car);
        localLayout = (RelativeLayout) v.findViewById(R.id.fragment_saa_local);
        subjectLayout = (RelativeLayout) v.findViewById(R.id.fragment_saa_interest);

        // All four rows are wired to this fragment, so onClick tells them apart only by view id.
        myLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        localLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("onViewCreated", "ClassifyFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_saa_my:
                // A non-null saaUserInfo is the only sign-in test here; null sends the user to
                // LoginActivity instead of MyClubActivity.
                if (sohuAutoNewsApplication.saaUserInfo != null) {
                    Intent toMyClubActivity = new Intent(getActivity(), MyClubActivity.class);
                    startActivity(toMyClubActivity);
                } else {
                    Intent toLoginActivity = new Intent(getActivity(), LoginActivity.class);
                    startActivity(toLoginActivity);
                }
                break;
            case R.id.fragment_saa_car:
                // The three drawer rows differ only in the int code they pass (1, 3 or 5); the
                // string argument is always empty here.
                if(mainDrawerListener != null)
                    mainDrawerListener.onSAADrawerOpen(1, "");
                break;
            case R.id.fragment_saa_local:
                if(mainDrawerListener != null)
                    mainDrawerListener.onSAADrawerOpen(3, "");
                break;
            case R.id.fragment_saa_interest:
                if(mainDrawerListener != null)
                    mainDrawerListener.onSAADrawerOpen(5, "");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainDrawerListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only AppCompatActivity hosts are captured; such a host must implement MainDrawerListener
        // or the cast throws ClassCastException.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }
}
