/*
 * Common contract for sending ShareContent to a chosen SocialType target.
 */
package com.sohu.auto.social;

public interface IShare {
    void share(SocialType platformToShare, ShareContent shareContent);

    interface ImageProtocol {
        String HTTP = "http";
        String HTTPS = "https";
    }

}
