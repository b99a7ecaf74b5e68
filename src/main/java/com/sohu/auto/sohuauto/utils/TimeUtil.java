package com.sohu.auto.sohuauto.utils;

/**
 * 与 modules.searchcar.utils.TimeUtil 相同的工具方法, 由其继承而来.
 */
public class TimeUtil extends com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil {
}
