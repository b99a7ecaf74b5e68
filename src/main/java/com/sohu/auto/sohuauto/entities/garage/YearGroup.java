/*
 * Groups Specs entries under a year. The fields are package-private, so the Parcelable wrapper in
 * the same package reads and writes them directly.
 */
package com.sohu.auto.sohuauto.entities.garage;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class YearGroup {

  Integer year;
  /**
   * Starts as an empty list, but setSpecses or unparceling can leave it null.
   */
  List<Specs> specses = new ArrayList<Specs>();

  public List<Specs> getSpecses() {
    return specses;
  }

  public void setSpecses(List<Specs> specses) {
    this.specses = specses;
  }

  public Integer getYear() {
    return year;
  }

  public void setYear(Integer year) {
    this.year = year;
  }

}
