package com.sohu.auto.sohuauto;

/**
 * 旧版常量: 与 modules.searchcar.Constant 为同一组常量 (由其继承而来), 另有各列表的分页大小.
 */
public class Constant extends com.sohu.auto.sohuauto.modules.searchcar.Constant {

    /** 新闻列表每页条数; 少于此数即为最后一页. */
    public static final int LIST_SIZE_NEWS = 20;
    /** 畅言评论/回复每页条数. */
    public static final int LIST_SIZE_CYAN_COMMENT = 20;
    /** 论坛精华帖每页条数. */
    public static final int LIST_SIZE_ELITE_TOPIC = 20;
    /** 热门车型每页条数与最多页数. */
    public static final int HOT_CARS_PAGE_SIZE = 20;
    public static final int HOT_CARS_MAX_PAGE = 5;
}
