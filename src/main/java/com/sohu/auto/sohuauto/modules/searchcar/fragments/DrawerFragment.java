/*
 * Declares an abstract progress fragment whose subclasses receive onDrawerClosed with a group
 * count and a string-keyed map of chosen integer lists.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;

import java.util.LinkedHashMap;
import java.util.List;

@Deprecated
public abstract class DrawerFragment extends ProgressFragment{

	public abstract void onDrawerClosed(final int groupCount,final LinkedHashMap<String, List<Integer>> chosenMap);
}
