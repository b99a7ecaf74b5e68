package com.sohu.auto.me.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * H5 任务页通过 JsBridge 发来的请求。
 */
public class MissionModel extends BaseEntity {

    /**
     * 请求参数：method 0 为 GET、1 为 POST；url 为接口地址；callback 为结果回传的 js 函数名。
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
