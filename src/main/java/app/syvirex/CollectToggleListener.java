/*
 * Toggles the idea's collected state for a signed-in user. The model, the button and the count on
 * the page change at once, then the new state is sent to the server and a CollectChangeEvent is
 * posted. Nothing happens when requireLogin returns true.
 */
package app.syvirex;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;
import lib.kit.app.event.CollectChangeEvent;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCollect.IdeaCollectReq;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏切换动作处理
 */
public final class CollectToggleListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public CollectToggleListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl.ActionHandler -------------------------- */

    @Override public final void handle(Object sender) {
        if (!AppUtils.requireLogin()) {
            // 切换收藏状态
            boolean collected = !page.isCollected();
            page.ideaModel.setCollected(collected);
            page.collectButton.setSelected(collected);
            // The count moves one step in the direction of the state read back through
            // isCollected. A count of 5 becomes 6 on collecting and 4 on uncollecting.
            page.updateCollectCount(page.ideaModel.getCollectNumber() + (!page.isCollected() ? -1 : 1));
            // 更新后台数据
            IdeaCollectReq req = new IdeaCollectReq();
            req.setIdeaId(page.ideaModel.getIdeaId());
            req.setCollect(page.isCollected());
            // The request passes null for both trailing arguments, so nothing here reacts to the
            // server's answer.
            new IdeaApi().collectIdea(req, false, null, null);
            EventBus.getDefault().post(new CollectChangeEvent());
        }
    }

}
