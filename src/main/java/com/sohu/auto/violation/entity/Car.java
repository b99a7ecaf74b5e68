package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * The user's car. lpn is the full plate number with the region abbreviation, e.g. "京A12345".
 */
public class Car extends BaseEntity {

    private Integer id;

    /**
     * Plate number
     */
    private String lpn;

    /**
     * Engine number
     */
    private String esn;

    /**
     * Frame number
     */
    private String vin;

    /**
     * Car model, null when no model is chosen
     */
    public Model model;

    public Integer getId() {
        return id;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getEsn() {
        return esn;
    }

    public String getVin() {
        return vin;
    }

    public Model getModel() {
        return model;
    }
}
