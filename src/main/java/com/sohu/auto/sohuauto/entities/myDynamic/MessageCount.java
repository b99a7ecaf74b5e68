/*
 * Response envelope for an unread-message count, with the same error code, message and status
 * fields as DynamicResponse in this package.
 */
package com.sohu.auto.sohuauto.entities.myDynamic;


/**
 * Answer of the unread message count.
 */
public class MessageCount {

    public Integer errorCode;
    public String errorMessage;
    /**
     * This is a primitive int, unlike the boxed status fields, so it reads 0 rather than null when
     * never set. A count of 0 and an absent count therefore look the same.
     */
    public int result;
    public Integer status;

    public MessageCount() {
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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


}
