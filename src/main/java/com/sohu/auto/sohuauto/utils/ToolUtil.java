package com.sohu.auto.sohuauto.utils;

/**
 * The same tool methods as modules.searchcar.utils.ToolUtil, inherited from it.
 */
public class ToolUtil extends com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil {
}
