package com.sohu.auto.sohuauto.base;

import android.support.v4.app.Fragment;

/**
 * 旧版模块 Fragment 基类: 子类自行在 onCreateView 里加载布局.
 */
public class BaseFragment extends Fragment {
}
