/*
 * Groups basic parameter definitions with city mappings; both lists start empty rather than null.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.util.ArrayList;
import java.util.List;

public class NewShowTemplate {
    public List<NewBasicParam> newBasicParams = new ArrayList<>();
    public List<NewCityMapping> newCityMappings = new ArrayList<>();
}
