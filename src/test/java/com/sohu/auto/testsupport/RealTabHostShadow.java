package com.sohu.auto.testsupport;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost run: Robolectric's own TabHost shadow never adds the tab indicators, so
 * MainActivity's FragmentTabHost would have no tab views to click.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
