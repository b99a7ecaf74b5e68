package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.base.ProgressFragment;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Page with a filter drawer: when the drawer closes the host Activity hands back the choice
 */
public abstract class DrawerFragment extends ProgressFragment {

    public abstract void onDrawerClosed(final int groupCount, final LinkedHashMap<String, List<Integer>> chosenMap);
}
