/*
 * Action handler that ignores its sender and calls requestVerifyCode on the LoginVerifyPage, so
 * resending reuses the page's own code request.
 */
package loginverify.controls;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;

/**
 * LoginVerifyPage 重新获取验证码监听器
 *
 * @see com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage
 */
public final class ResendCodeListener implements TKControl.ActionHandler {
    public final LoginVerifyPage page;

    public ResendCodeListener(LoginVerifyPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        page.requestVerifyCode();
    }
}
