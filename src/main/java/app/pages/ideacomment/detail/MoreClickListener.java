/*
 * Control handler that shows the page's delete alert for the comment, but only when requireLogin
 * does not block the action.
 */
package app.pages.ideacomment.detail;

import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class MoreClickListener implements TKControl.ActionHandler {

    private final IdeaCommentDetailPage page;

    public MoreClickListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object sender) {
        if (!AppUtils.requireLogin()) {
            page.createDeleteAlert().show();
        }
    }
}
