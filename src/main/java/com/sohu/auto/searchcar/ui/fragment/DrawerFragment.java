/*
 * Abstract progress fragment whose subclasses receive a drawer's id and that drawer's checked
 * selections when it closes.
 */
package com.sohu.auto.searchcar.ui.fragment;

import java.util.LinkedHashMap;
import java.util.List;

@Deprecated
public abstract class DrawerFragment extends ProgressFragment {
    public abstract void onDrawerClosed(int drawerId, LinkedHashMap<String, List<Integer>> checkedMap);
}
