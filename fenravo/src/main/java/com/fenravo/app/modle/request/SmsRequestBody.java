package com.fenravo.app.modle.request;

/**
 * Description：短信发送请求参数实体类
 */

public class SmsRequestBody {
}
