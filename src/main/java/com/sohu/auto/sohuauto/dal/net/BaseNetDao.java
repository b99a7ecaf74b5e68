package com.sohu.auto.sohuauto.dal.net;

/**
 * 基础网络请求
 * 
 */
public abstract class BaseNetDao {
}
