package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.base.ProgressFragment;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 带筛选抽屉的页面：抽屉关闭时由宿主 Activity 把选中结果交回来
 */
public abstract class DrawerFragment extends ProgressFragment {

    public abstract void onDrawerClosed(final int groupCount, final LinkedHashMap<String, List<Integer>> chosenMap);
}
