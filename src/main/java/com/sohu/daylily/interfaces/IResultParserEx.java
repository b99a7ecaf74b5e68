package com.sohu.daylily.interfaces;

import com.sohu.daylily.http.NetworkResponseEx;

/**
 * Turns a response (and its text) into the object handed to the listener; null counts as failure.
 */
public interface IResultParserEx {
    Object parse(NetworkResponseEx response, String responseString) throws Exception;
}
