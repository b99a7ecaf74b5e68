/*
 * Callback on drawer opening that receives a name and a phone string.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

public interface InquiryPriceDrawerListener {
    public void onDrawerOpen(String name,String phone);
}
