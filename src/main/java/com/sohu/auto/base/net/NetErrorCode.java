package com.sohu.auto.base.net;

/**
 * 错误Code
 *
 */
public interface NetErrorCode {

    /**
     * 网络错误
     */
    String SERVER_ERROR = "server_error";

    /**
     * 未知错误
     */
    String UNKNOWN_ERROR = "unknown_error";


    /**
     * 没有找到文章错误
     */
    String MBLOG_NOT_FOUND_ERROR = "mblog_not_found";
}
