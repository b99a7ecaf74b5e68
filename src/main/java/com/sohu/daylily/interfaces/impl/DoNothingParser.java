package com.sohu.daylily.interfaces.impl;

import com.sohu.daylily.http.NetworkResponseEx;
import com.sohu.daylily.interfaces.IResultParserEx;

/**
 * Hands on the response text as it is.
 */
public class DoNothingParser implements IResultParserEx {
    @Override
    public Object parse(NetworkResponseEx response, String responseString) {
        return responseString;
    }
}
