package com.sohu.auto.searchcar.ui.activity;

import com.sohu.auto.base.ui.BaseActivity;

/**
 * 搜车模块页面的基类
 */
public abstract class BaseActivitySearchCar extends BaseActivity {
}
