/*
 * Response envelope for a list of the user's posts. An error code, a message and a status sit
 * beside a result list of Topic items, and each field is public and mirrored by a getter and
 * setter.
 */
package com.sohu.auto.sohuauto.entities.myDynamic;

import java.util.List;

/**
 * Answer of my activity list.
 */
public class DynamicResponse {

    public Integer errorCode;
    public String errorMessage;
    public Integer status;
    /**
     * Null when the response carries no list, so callers must check it before iterating.
     */
    public List<Topic> result;

    public DynamicResponse() {
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Topic> getResult() {
        return result;
    }

    public void setResult(List<Topic> result) {
        this.result = result;
    }


}
