/*
 * Callback contract for a filter drawer. It is opened with titles, value lists and a price range,
 * then either completes with selected values per tab or is cancelled.
 */
package com.sohu.auto.searchcar.others;

import java.util.LinkedHashMap;
import java.util.List;

@Deprecated
public interface DrawerListener {
    void onDrawerCall(int position, String tabTag, LinkedHashMap<String, List<String>> titleMap,
                      LinkedHashMap<String, List<Integer>> valueMap, int minPrice, int maxPrice);

    void onSelectComplete(LinkedHashMap<String, List<Integer>> tabMap);

    void onSelectCancel();
}
