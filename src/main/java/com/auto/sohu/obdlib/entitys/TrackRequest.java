package com.auto.sohu.obdlib.entitys;

/**
 * Status part of every OBD service reply: respCode "200" means success, respMsg tells why not.
 */
public class TrackRequest {
    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
