/*
 * Action handler that ignores its sender and calls finishWithTransition on the LoginPage it was
 * given. It touches nothing else.
 */
package login.controls;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Login.LoginPage;

/**
 * LoginPage 的控件点击监听器
 *
 * @see com.gardevex.whalecost.pages.Login.LoginPage
 */
public final class LoginBackListener implements TKControl.ActionHandler {
    public final LoginPage page;

    public LoginBackListener(LoginPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        page.finishWithTransition();
    }
}
