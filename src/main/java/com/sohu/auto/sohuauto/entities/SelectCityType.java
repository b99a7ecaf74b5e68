/*
 * Picks between the two purposes in the comments: viewing violations or choosing a city.
 */
package com.sohu.auto.sohuauto.entities;

public enum SelectCityType {
    QUERY_VIOLATION,  //查看违章
    SELECT_CITY       //选择城市
}
