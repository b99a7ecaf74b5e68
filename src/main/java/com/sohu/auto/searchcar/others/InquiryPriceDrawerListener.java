/*
 * Callback invoked to open a price drawer for a model id with a default price string.
 */
package com.sohu.auto.searchcar.others;

public interface InquiryPriceDrawerListener {

    void onDrawerOpen(String modelId, String defaultPrice);

}
