package app.syvirex;

import lib.kit.app.event.LikeChangeEvent;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import org.greenrobot.eventbus.EventBus;

/**
 * 点赞点击事件处理
 */
public final class ShareClickListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public ShareClickListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl#ActionHandler -------------------------- */

    @Override
    public final void handle(Object sender) {
        // Only when requireLogin returns false: toggles the like and posts LikeChangeEvent. The
        // share sheet is not opened.
        if (!AppUtils.requireLogin()) {
            // 赞票切换
            page.toggleLike();
            // 事件通报
            EventBus.getDefault().post(new LikeChangeEvent());
        }
    }

}
