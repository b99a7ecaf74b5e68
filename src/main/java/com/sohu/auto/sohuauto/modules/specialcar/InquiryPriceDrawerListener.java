/*
 * Callback that receives a model id and a trim id, both as strings.
 */
package com.sohu.auto.sohuauto.modules.specialcar;

public interface InquiryPriceDrawerListener {
    void onDrawerOpen(String modelId, String trimId);
}
