/*
 * Plain holder for a bid, topicId and floor, with no behaviour of its own.
 */
package com.sohu.auto.sohuauto.modules.account.WebInterface;

public class WebInterfaceBean {
    public Long bid;
    public String topicId;
    public String floor;
}
