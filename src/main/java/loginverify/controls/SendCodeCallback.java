/*
 * Reply handler for the verification-code request. On code 0 it toasts that the code was sent and
 * starts a countdown stored on the page. On any other code it toasts the server's message and
 * starts no timer.
 */
package loginverify.controls;

import countdown.timer.CountdownTimer;
import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;

/**
 * LoginVerifyPage 发送验证码回调
 *
 * @see com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage
 */
public final class SendCodeCallback implements ApiClient.ResponseListener {
    public final LoginVerifyPage page;

    public SendCodeCallback(LoginVerifyPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void onResponse(final TKRes res) {
        SmsVerifyCodeSendRes result = (SmsVerifyCodeSendRes) res;

        if (result.getCode() == 0) {
            // 提示消息已经发送
            ToastUtils.showToast("验证码已发送");

            // 开始验证码倒计时，时长60秒
            long timerLength = 60 * 1000;
            // Each success creates a new timer and stores it in page.countdown. The page is set as
            // the timer's listener for its ticks.
            CountdownTimer timer = new CountdownTimer();
            page.countdown = timer;
            timer.listener = page;
            // remaining is in milliseconds: 60 * 1000 = 60000, counted down in one-second ticks.
            timer.remaining = timerLength;
            timer.unit = CountdownTimer.TickUnit.Second;
            timer.start();
        }
        else {
            // 失败提示消息
            ToastUtils.showToast(result.getMessage());
        }
    }
}
