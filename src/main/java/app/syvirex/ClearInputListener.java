/*
 * Clears the page's comment text view when its control fires. It keeps only the page passed to the
 * constructor and changes nothing else.
 */
package app.syvirex;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 清空输入框
 */
public final class ClearInputListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public ClearInputListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl#ActionHandler -------------------------- */

    @Override
    public final void handle(Object sender) {
        // 清空输入框
        page.commentTextView.reset();
    }

}
