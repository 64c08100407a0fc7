/*
 * Click handler that asks the server to send a verification code to the number shown on the mobile
 * verification page, under the SmsChange scene. The reply goes to SendCodeCallback.
 */
package app.mobileverify;

import app.api.sms.SmsApi;
import app.common.SmsScene;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendReq;
import com.gardevex.whalecost.pages.MobileVerify.MobileVerifyPage;

public final class SendSmsClick implements TKControl.ActionHandler {
    public final MobileVerifyPage smsVerifyPage;

    @Override
    public final void handle(Object obj) {
        MobileVerifyPage thisPage = this.smsVerifyPage;
        SmsVerifyCodeSendReq smsVerifyCodeSendReq = new SmsVerifyCodeSendReq();
        // The number is read from the label's text when tapped, not when the handler is built.
        smsVerifyCodeSendReq.setMobile(thisPage.mobileLabel.getText().toString());
        smsVerifyCodeSendReq.setOpType(SmsScene.SmsChange);
        new SmsApi().sendVerifyCode(smsVerifyCodeSendReq, true, new SendCodeCallback(thisPage), null);
    }

    public SendSmsClick(MobileVerifyPage smsVerifyPage) {
        this.smsVerifyPage = smsVerifyPage;
    }
}
