/*
 * Runs when the delete alert is confirmed. It logs an analytics event, builds a delete request for
 * the sheet's current idea and posts it, handing the reply to a DeleteResultCallback bound to the
 * same sheet.
 */
package app.main.base.components.biz.idea.share;

import app.api.idea.IdeaApi;

import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Idea.IdeaDelete.IdeaDeleteReq;
import com.gardevex.whalecost.http.models.Idea.IdeaDelete.IdeaDeleteRes;
import com.umeng.analytics.MobclickAgent;

public final class DeleteConfirmListener implements TKAlertView.AlertCallback {
    public final IdeaShareSheet sheet;

    @Override
    public final void onAction() {
        final IdeaShareSheet ideaShareSheet = this.sheet;
        MobclickAgent.onEvent(ideaShareSheet.getContext(), "0047");
        IdeaDeleteReq ideaDeleteReq = new IdeaDeleteReq();
        // The idea id is read from the sheet's ideaModel at confirm time, not when the alert was
        // built.
        ideaDeleteReq.setIdeaId(ideaShareSheet.ideaModel.getIdeaId());
        // The reply type passed here, IdeaDeleteRes.class, is the type DeleteResultCallback casts
        // to.
        new IdeaApi().post("/idea/delete", true, ideaDeleteReq, IdeaDeleteRes.class, null, new DeleteResultCallback(ideaShareSheet), null);
    }

    public DeleteConfirmListener(IdeaShareSheet ideaShareSheet) {
        this.sheet = ideaShareSheet;
    }
}
