/*
 * For a signed-in user, shows the comment input container and asks the comment text view to
 * schedule a layer refresh. When requireLogin returns true, nothing else happens.
 */
package app.syvirex;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import app.callback.AppUtils;

/**
 * 登录监测动作处理
 */
public final class LoginRequiredListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public LoginRequiredListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl.ActionHandler -------------------------- */

    @Override public final void handle(Object sender) {
        // Both steps run only when requireLogin returns false.
        if (!AppUtils.requireLogin()) {
            page.commentContainerView.setHidden(false);
            page.commentTextView.scheduleLayerRefresh();
        }
    }

}
