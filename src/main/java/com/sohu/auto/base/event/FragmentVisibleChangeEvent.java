/*
 * Event carrying a fragment name and whether that fragment became visible or hidden.
 */
package com.sohu.auto.base.event;

public class FragmentVisibleChangeEvent {

    public String fragmentName;

    public boolean visible;

    public FragmentVisibleChangeEvent(String fragmentName, boolean visible) {
        this.fragmentName = fragmentName;
        this.visible = visible;
    }

}
