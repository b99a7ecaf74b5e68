package com.sohu.auto.sohuauto.ui.fragments.base;

/**
 * 实现这个接口并判断该Fragment是否消费back事件
 */
public interface FragmentBackHandler {
    /**
     * Fragment可以选择是否用来拦截后退事件
     * @return true:如果不希望后退事件继续传播到其他Fragment或者其他app，则返回true，否则返回false
     */
    boolean onBackPressed();
}
