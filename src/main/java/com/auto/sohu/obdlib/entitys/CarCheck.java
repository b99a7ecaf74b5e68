/*
 * Wraps a single CheckTotal under the field check, with a getter and setter.
 */
package com.auto.sohu.obdlib.entitys;

public class CarCheck {


    public CheckTotal getCheck() {
        return check;
    }

    public void setCheck(CheckTotal check) {
        this.check = check;
    }

    private CheckTotal check;


}
