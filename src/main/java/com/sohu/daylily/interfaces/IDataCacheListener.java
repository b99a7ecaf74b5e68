package com.sohu.daylily.interfaces;

import com.sohu.daylily.http.DaylilyRequest;
import com.sohu.daylily.http.NetworkResponseEx;
import com.sohu.http.center.CacheReturnData;

/**
 * Reads and writes the cached answer of a request; called on worker threads.
 */
public interface IDataCacheListener {
    CacheReturnData loadLocalDataAsync(DaylilyRequest request);

    void saveDataAsync(DaylilyRequest request, NetworkResponseEx networkResponse);
}
