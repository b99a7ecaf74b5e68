package com.sohu.auto.sohuauto.dal.file;

/**
 * 基础FileDao
 * 
 */
public abstract class BaseFileDao {
}
