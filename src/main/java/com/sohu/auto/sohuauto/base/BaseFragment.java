package com.sohu.auto.sohuauto.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;

/**
 * 旧版模块 Fragment 基类: 子类自行在 onCreateView 里加载布局.
 */
public class BaseFragment extends Fragment implements com.sohu.auto.sohuauto.ui.fragments.base.FragmentBackHandler {

    /** 旧版应用对象 (登录用户, 城市, 设备号), attach 时取得. */
    protected SohuAutoNewsApplication sohuAutoNewsApplication;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sohuAutoNewsApplication = SohuAutoNewsApplication.from(context);
    }

    /** actionbar_back 点击时交给宿主 Activity 的返回处理. */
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

    /** 宿主按返回键时先问当前页; 返回 true 表示本页已处理. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
