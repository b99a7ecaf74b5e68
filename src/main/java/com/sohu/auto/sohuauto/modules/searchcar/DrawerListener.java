/*
 * Deprecated callbacks for a selection drawer: onDrawerCall passes options with their prior
 * selected status, and the others report the final selection or cancellation.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 抽屉监听器
 */
@Deprecated
public interface DrawerListener {
    void onDrawerCall(int type, String key, LinkedHashMap<String, List<String>> options, LinkedHashMap<String, List<Integer>> originSelectedStatus, int style, int minCount);

    void onSelectComplete(LinkedHashMap<String, List<Integer>> selectedStatus);

    /**
     * 抽屉选择已取消
     */
    void onSelectCancel();

}
