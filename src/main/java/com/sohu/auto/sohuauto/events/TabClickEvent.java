/*
 * Holds a tab index fixed at construction; the -1 default is always overwritten by the only
 * constructor.
 */
package com.sohu.auto.sohuauto.events;

/**
 * 选中TAB
 */
public class TabClickEvent {
    private int tabIndex = -1;
    public TabClickEvent(int tabIndex){
        this.tabIndex = tabIndex;
    }
    public int getTabIndex(){
        return tabIndex;
    }
}
