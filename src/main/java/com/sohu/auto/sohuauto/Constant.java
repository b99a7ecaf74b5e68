package com.sohu.auto.sohuauto;

/**
 * Old-version constants: the same set as modules.searchcar.Constant (inherited from it), plus the page sizes of the lists.
 */
public class Constant extends com.sohu.auto.sohuauto.modules.searchcar.Constant {

    /** News list items per page; fewer means the last page. */
    public static final int LIST_SIZE_NEWS = 20;
    /** Changyan comments/replies per page. */
    public static final int LIST_SIZE_CYAN_COMMENT = 20;
    /** Forum elite posts per page. */
    public static final int LIST_SIZE_ELITE_TOPIC = 20;
    /** Hot models per page and maximum number of pages. */
    public static final int HOT_CARS_PAGE_SIZE = 20;
    public static final int HOT_CARS_MAX_PAGE = 5;
}
