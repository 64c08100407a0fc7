/*
 * Asks the server to send an SMS verification code by POSTing the caller's request to
 * /sms/verify-code/send, with SmsVerifyCodeSendRes as the expected response type.
 */
package app.api.sms;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendReq;
import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendRes;

/**
 * 短信相关 API
 */
public class SmsApi extends ApiClient {

    public void sendVerifyCode(SmsVerifyCodeSendReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        post("/sms/verify-code/send", showDialog, req, SmsVerifyCodeSendRes.class, null, success, failure);
    }

}
