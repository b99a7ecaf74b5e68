package com.sohu.auto.searchcar.ui.activity;

import com.sohu.auto.base.ui.BaseActivity;

/**
 * Base class of the car search module's pages
 */
public abstract class BaseActivitySearchCar extends BaseActivity {
}
