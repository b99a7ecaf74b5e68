package com.sohu.http.center;

/**
 * Why a request failed.
 */
public enum ErrorType {
    /** The network failed or the answer could not be used. */
    ERROR_DEFAULT_NET_FAILED
}
