/*
 * Action handler for the WeChat login button. Once agreement is given, it logs event 0008 with
 * type wechat, the same event id the phone login logs with type mobile. If the WeChat app is
 * installed, it then sends an authorization request through the shared AppRuntime.wxApi; otherwise
 * it shows a toast.
 */
package login.controls;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Login.LoginPage;
import com.umeng.analytics.MobclickAgent;

import app.core.AppRuntime;

import app.util.ToastUtils;

/**
 * LoginPage 的微信登陆按钮监听器
 *
 * @see com.gardevex.whalecost.pages.Login.LoginPage
 */
public final class WechatLoginListener implements TKControl.ActionHandler {
    public final LoginPage page;

    public WechatLoginListener(LoginPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        if (!(page.agreed)) {
            ToastUtils.showToast("请先勾选同意后再登陆");
        }
        else {
            MobclickAgent.onEventObject(page, "0008", new WechatEventParams(page));

            // The installed check comes after the analytics event, so taps on devices without
            // WeChat still log it.
            boolean installed = AppRuntime.wxApi.isWXAppInstalled();
            if (installed) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                // sendReq only dispatches the request, and the authorization answer does not come
                // back through this listener.
                AppRuntime.wxApi.sendReq(req);
            }
            else {
                ToastUtils.showToast("未安装微信应用或版本过低");
            }
        }
    }
}
