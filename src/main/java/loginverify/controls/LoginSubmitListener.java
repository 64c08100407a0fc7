/*
 * Action handler that submits the phone login. It logs analytics event 0008 with type mobile, then
 * builds an AccountMobileLoginReq from the page's mobile number, the typed verify code, the
 * Android platform and the runtime device token. It posts the request to /account/mobile-login,
 * and MobileLoginCallback handles the reply.
 */
package loginverify.controls;

import app.common.Platform;
import app.core.AppRuntime;
import app.api.account.AccountApi;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Account.AccountMobileLogin.AccountMobileLoginReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileLogin.AccountMobileLoginRes;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;
import com.umeng.analytics.MobclickAgent;

/**
 * LoginVerifyPage 提交登陆监听器
 *
 * @see com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage
 *
 */
public final class LoginSubmitListener implements TKControl.ActionHandler {
    public final LoginVerifyPage page;

    public LoginSubmitListener(LoginVerifyPage page) {
        super();

        this.page = page;

    }

    @Override
    public final void handle(Object sender) {
        // The event is logged before the request is sent, so a wrong code still counts as an
        // attempt.
        MobclickAgent.onEventObject(page, "0008", new MobileEventParams(page));

        // 创建登陆请求正文
        AccountMobileLoginReq req = new AccountMobileLoginReq();
        req.setMobile(page.mobile);
        req.setVerifyCode(page.codeField.getTxt());
        req.setDevice(Platform.Android);
        req.setDeviceToken(AppRuntime.deviceToken);

        // 发送登陆请求
        new AccountApi().post(
                "/account/mobile-login",
                true,
                req,
                AccountMobileLoginRes.class,
                null,
                new MobileLoginCallback(page),
                null
        );
    }
}
