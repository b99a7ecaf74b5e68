package com.sohu.auto.me.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * A request the H5 mission page sends through JsBridge.
 */
public class MissionModel extends BaseEntity {

    /**
     * Request parameters: method 0 GET, 1 POST; url is the API address; callback is the name of the js function the result goes back to.
     */
    public static class Param extends BaseEntity {
        private int method;
        private String url;
        private String callback;

        public int getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        public String getCallback() {
            return callback;
        }
    }
}
