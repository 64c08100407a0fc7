/*
 * Handles the reply to a code validation. On code 0 it opens MobileUpdatePage for a result,
 * passing the SmsChange scene and the operation token the server returned. Any other code shows
 * the server's message as a toast.
 */
package app.mobileverify;

import android.os.Bundle;

import app.net.request.ApiClient;
import app.common.SmsScene;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeValidate.SmsVerifyCodeValidateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;
import com.gardevex.whalecost.pages.MobileVerify.MobileVerifyPage;

public final class VerifyCodeCallback implements ApiClient.ResponseListener {
    public final MobileVerifyPage smsVerifyPage;

    @Override
    public final void onResponse(TKRes res) {
        MobileVerifyPage thisPage = this.smsVerifyPage;
        SmsVerifyCodeValidateRes smsVerifyCodeValidateRes = (SmsVerifyCodeValidateRes) res;
        if (smsVerifyCodeValidateRes.getCode() == 0) {
            Bundle bundle = new Bundle();
            // The scene travels as a serializable extra, so the next page gets the same operation
            // type used here.
            bundle.putSerializable("opType", SmsScene.SmsChange);
            // getData() must be non-null on success, or this line throws NullPointerException.
            bundle.putString("opToken", smsVerifyCodeValidateRes.getData().getOpToken());
            thisPage.launchActivityForResult(MobileUpdatePage.class, bundle);
            return;
        }
        ToastUtils.showToast(smsVerifyCodeValidateRes.getMessage());
    }

    public VerifyCodeCallback(MobileVerifyPage smsVerifyPage) {
        this.smsVerifyPage = smsVerifyPage;
    }
}
