/*
 * Action handler for the next-step button on the login page. Without agreement it only shows a
 * toast. With agreement it logs an analytics event and opens LoginVerifyPage for a result, passing
 * the entered mobile number in a Bundle.
 */
package login.controls;

import android.os.Bundle;

import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Login.LoginPage;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;
import com.umeng.analytics.MobclickAgent;

/**
 * LoginPage 的下一步按钮监听器
 *
 * @see com.gardevex.whalecost.pages.Login.LoginPage
 */
public final class LoginNextListener implements TKControl.ActionHandler {
    public final LoginPage page;

    public LoginNextListener(LoginPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        if (!(page.agreed)) {
            ToastUtils.showToast("请先勾选同意后再登陆");
        }
        else {
            // The event fires only after the agreement check, so a refused tap is not counted.
            MobclickAgent.onEvent(page, "0014");

            Bundle bundle = new Bundle();
            String mobile = page.mobileField.getTxt();
            // The number goes under the key mobile exactly as the field returns it.
            bundle.putString("mobile", mobile);

            page.launchActivityForResult(LoginVerifyPage.class, bundle);
        }
    }
}
