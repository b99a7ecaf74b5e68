/*
 * Holds an action code and a URL parsed from a link.
 */
package com.sohu.adsdk.webview.action;

public class ActionData {

    /** 行为 */
    public int action;
    /** 内容 */
    public String url;

}
