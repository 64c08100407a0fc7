/*
 * Handles the server's reply to a request to send a verification code for the mobile verification
 * page. On code 0 it shows a confirmation toast, starts a countdown timer that reports to the
 * page, and swaps the get-code button for the countdown label. Any other code shows the server's
 * message instead.
 */
package app.mobileverify;

import android.view.View;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MobileVerify.MobileVerifyPage;

import countdown.timer.CountdownTimer;

public final class SendCodeCallback implements ApiClient.ResponseListener {
    public final MobileVerifyPage smsVerifyPage;

    @Override
    public final void onResponse(TKRes res) {
        MobileVerifyPage thisPage = this.smsVerifyPage;
        // The cast throws ClassCastException if the request was issued with a different response
        // type.
        TKRes smsVerifyCodeSendRes = (SmsVerifyCodeSendRes) res;
        if (smsVerifyCodeSendRes.getCode() == 0) {
            ToastUtils.showToast("验证码已发送");
            // 60-second countdown before another code can be requested
            CountdownTimer countdownTimer = new CountdownTimer();
            // The timer is stored on the page and given the page as its listener, and both are set
            // before start() is called.
            thisPage.countdownTimer = countdownTimer;
            countdownTimer.listener = thisPage;
            countdownTimer.remaining = 60000L;
            countdownTimer.unit = CountdownTimer.TickUnit.Second;
            countdownTimer.start();
            thisPage.getCodeButton.setVisibility(View.GONE);
            thisPage.countdownLabel.setVisibility(View.VISIBLE);
            return;
        }
        ToastUtils.showToast(smsVerifyCodeSendRes.getMessage());
    }

    public SendCodeCallback(MobileVerifyPage smsVerifyPage) {
        this.smsVerifyPage = smsVerifyPage;
    }
}
