/*
 * Click handler that sends the code typed into the page's field to the validation endpoint under
 * the SmsChange scene, with VerifyCodeCallback handling the reply.
 */
package app.mobileverify;

import app.api.sms.SmsApi;
import app.common.SmsScene;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeValidate.SmsVerifyCodeValidateReq;
import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeValidate.SmsVerifyCodeValidateRes;
import com.gardevex.whalecost.pages.MobileVerify.MobileVerifyPage;

public final class VerifyCodeClick implements TKControl.ActionHandler {
    public final MobileVerifyPage smsVerifyPage;

    @Override
    public final void handle(Object obj) {
        MobileVerifyPage thisPage = this.smsVerifyPage;
        SmsVerifyCodeValidateReq smsVerifyCodeValidateReq = new SmsVerifyCodeValidateReq();
        smsVerifyCodeValidateReq.setVerifyCode(thisPage.verifyCodeField.getTxt());
        smsVerifyCodeValidateReq.setOpType(SmsScene.SmsChange);
        // SmsVerifyCodeValidateRes.class is the response type passed here and is also the type
        // VerifyCodeCallback casts to, so the two must change together.
        new SmsApi().post("/sms/verify-code/validate", true, smsVerifyCodeValidateReq, SmsVerifyCodeValidateRes.class, null, new VerifyCodeCallback(thisPage), null);
    }

    public VerifyCodeClick(MobileVerifyPage smsVerifyPage) {
        this.smsVerifyPage = smsVerifyPage;
    }
}
