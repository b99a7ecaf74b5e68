package com.sohu.auto.base.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告事件的参数 (名 -> 值), 以 JSON 存在 EVENT_ARGS 列里.
 */
public class EventArgs {

    public Map<String, String> params = new HashMap<>();
}
