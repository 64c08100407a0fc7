package app.syvirex;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import app.callback.AppUtils;

/**
 * 点赞点击事件处理
 */
public final class CommentTapListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public CommentTapListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl#ActionHandler -------------------------- */

    @Override
    public final void handle(Object sender) {
        // Toggles the like only when requireLogin returns false. No LikeChangeEvent is posted here.
        if (!AppUtils.requireLogin()) {
            // 赞票切换
            page.toggleLike();
        }
    }

}
