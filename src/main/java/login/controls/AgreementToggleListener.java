/*
 * Action handler that flips the LoginPage's agreed flag on each tap and copies the new value into
 * agreeButton's selected state. This keeps the button in step with the flag that the next-step and
 * WeChat listeners check.
 */
package login.controls;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Login.LoginPage;

/**
 * LoginPage 改变同意状态监听器
 *
 * @see com.gardevex.whalecost.pages.Login.LoginPage
 */
public final class AgreementToggleListener implements TKControl.ActionHandler {
    public final LoginPage page;

    public AgreementToggleListener(LoginPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        // 改变同意状态
        page.agreed = !page.agreed;

        // 应用同意状态
        page.agreeButton.setSelected(page.agreed);
    }
}
