package com.sohu.auto.sohuauto.database;

/**
 * 数据库回调: 同 news.db.DBSubscriber, 由其继承而来.
 */
public abstract class DBSubscriber<T> extends com.sohu.auto.news.db.DBSubscriber<T> {
}
