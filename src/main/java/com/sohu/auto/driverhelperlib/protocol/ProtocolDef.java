/*
 * Shared constants: the API host, a key, and a promotion-page URL template that fills %1$s to give
 * the host plus "/promotions/<id>.html".
 */
package com.sohu.auto.driverhelperlib.protocol;

/**
 * 基础数据协议
 */
public class ProtocolDef {
    public static final String AVES_HOSE = "http://api.example";
    public static final String PECCANY_KEY = "YOUR_PECCANY_KEY";
    public static final String PROMOTIONSDTIAL = AVES_HOSE + "/promotions/%1$s.html";
}
