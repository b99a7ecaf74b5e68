/*
 * Holds two lists of Data, one under monthData and one under yearData. The getters return the
 * stored lists themselves, which stay null until set.
 */
package com.auto.sohu.obdlib.entitys;

import com.auto.sohu.obdlib.base.BaseEntity;

import java.util.ArrayList;

public class TripSummary extends BaseEntity
{
    private ArrayList<Data> monthData;
    private ArrayList<Data> yearData;

    public ArrayList<Data> getMonthData()
    {
        return monthData;
    }

    public void setMonthData(ArrayList<Data> monthData)
    {
        this.monthData = monthData;
    }

    public ArrayList<Data> getYearData()
    {
        return yearData;
    }

    public void setYearData(ArrayList<Data> yearData)
    {
        this.yearData = yearData;
    }


}
