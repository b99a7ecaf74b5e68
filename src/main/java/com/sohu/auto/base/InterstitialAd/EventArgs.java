package com.sohu.auto.base.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Event arguments of an interstitial ad (name -> value), stored as JSON in the EVENT_ARGS column.
 */
public class EventArgs {

    public Map<String, String> params = new HashMap<>();
}
