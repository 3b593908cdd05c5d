/*
 * Holds only the code field of the SMS service reply, kept as a string.
 */
package com.fenravo.app.modle.response;

/**
 * 短信发送结果，code为"0"表示发送成功
 */
public class SmsSendResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
