/*
 * Handles the server's answer to a verify-code send for the mobile update page. On code 0 it shows
 * a toast and starts a new CountdownTimer whose listener is the page. It then hides the get-code
 * button and shows the countdown label in its place. On any other code it shows the server's
 * message and the button stays.
 */
package app.ui.mobileupdate;

import android.view.View;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;

import app.util.ToastUtils;

import countdown.timer.CountdownTimer;

public final class VerifyCodeSentCallback implements ApiClient.ResponseListener {
    public final MobileUpdatePage page;
    public VerifyCodeSentCallback(MobileUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        SmsVerifyCodeSendRes res0 = (SmsVerifyCodeSendRes)res;
        if (res0.getCode() == 0) {
            ToastUtils.showToast("验证码已发送");

            // Start the countdown timer and update UI.
            this.page.countDown = new CountdownTimer();
            // Setting the page as listener means the page receives the timer's ticks; the button
            // is not restored anywhere in this file.
            this.page.countDown.listener = this.page;
            // The timer starts with remaining = 60 * 1000 = 60000, counting in Second ticks.
            this.page.countDown.remaining = 60 * 1000;
            this.page.countDown.unit = CountdownTimer.TickUnit.Second;
            // All timer settings are assigned before start(), so the first tick already uses them.
            this.page.countDown.start();

            // GONE removes the button from layout rather than just hiding it, so the label takes
            // its place.
            this.page.getCodeButton.setVisibility(View.GONE);
            this.page.countDownLabel.setVisibility(View.VISIBLE);
        }
        else {
            ToastUtils.showToast(res0.getMessage());
        }
    }
}
