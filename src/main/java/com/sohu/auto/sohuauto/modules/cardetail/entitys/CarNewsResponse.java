/*
 * One page of CarNews entries together with the total number of pages.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import java.util.List;

public class CarNewsResponse
{
    public List<CarNews> news;
    public int totalPage;
}
