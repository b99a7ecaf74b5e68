/*
 * Bundles four violation summary values, all kept as strings exactly as passed in. The constructor
 * is the only way to create one, since no no-argument constructor exists.
 */
package com.sohu.auto.sohuauto.entities;

public class ViolateInfo extends BaseEntity
{
    public String deduct_mark;
    public String fine_total;
    public String num_violation_untreated;
    public String inqure_time;

    public ViolateInfo(String deduct_mark, String fine_total, String num_violation_untreated, String inqure_time){
        this.deduct_mark = deduct_mark;
        this.fine_total = fine_total;
        this.num_violation_untreated = num_violation_untreated;
        this.inqure_time = inqure_time;
    }
}
