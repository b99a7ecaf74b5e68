/*
 * Describes one basic parameter with its labels, value tables and user details, and can be passed
 * around as Serializable.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.io.Serializable;

public class NewBasicParam implements Serializable {
    public int id;
    public String name;
    public String type;
    public String title;
    public String getvalue;
    public String hint;
    public int upperlower;
    public String defaultString;
    public String line;
    public City userCity;
    public String[][] values;
    public String[][] regular;
    public int userId;

    /**
     * Equality looks only at id, so two params sharing an id match even when every other field
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NewBasicParam)) {
            return false;
        }
        if (id == ((NewBasicParam) o).id) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
