/*
 * Opens the page's share sheet when the control fires. No retry happens here; the single action is
 * page.showShareSheet.
 */
package app.syvirex;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 显示分享面板
 */
public final class RetryListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public RetryListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl#ActionHandler -------------------------- */

    @Override
    public final void handle(Object o) {
        page.showShareSheet();
    }

}
