/*
 * Callback that receives the current page number as an int.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

public interface CurrentPageListener {
    public void setCurrentPage(int currentPage);
}
