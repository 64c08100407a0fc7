/*
 * Handles the delete entry of an idea share sheet by asking for confirmation first. It shows a
 * two-button alert, and only the confirm button carries a listener, DeleteConfirmListener, which
 * starts the delete request.
 */
package app.main.base.components.biz.idea.share;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

public final class DeleteAction implements TKShareSheet.ActionHandler {
    public final IdeaShareSheet sheet;

    @Override
    public final void onAction() {
        final IdeaShareSheet ideaShareSheet = this.sheet;
        // The cancel button is given a null callback, so dismissing the alert starts nothing
        // further.
        ResultLayoutHelper.showAlert(new TKAlertView.ButtonOption[]{new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default, new DeleteConfirmListener(ideaShareSheet)), new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null)}, new TKAlertView(ideaShareSheet.getContext(), "删除鲸愿", "确认删除吗？"));
    }

    public DeleteAction(IdeaShareSheet ideaShareSheet) {
        this.sheet = ideaShareSheet;
    }
}
