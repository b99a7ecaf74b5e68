/*
 * One default picture: its URL, ids linking it to a color, a model and a trim, and two flag
 * values.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarDefaultPicItem {

    public long colorId;

    public String url;
    public long modelId;
    public long id;
    public String colorOpt;

    public int flagType;

    public int flagView;

    public long trimId;

}
