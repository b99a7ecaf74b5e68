/*
 * Pairs a list of CarNews with an int total page count.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import java.util.List;

public class CarNewsResponse {
    public int totalPage;
    public List<CarNews> news;
}
