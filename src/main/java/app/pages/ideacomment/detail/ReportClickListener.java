/*
 * Control handler that opens a report sheet for the current comment, typed as an idea comment and
 * keyed by its comment id, unless requireLogin blocks the action.
 */
package app.pages.ideacomment.detail;

import app.callback.AppUtils;
import app.common.IdeaTargetType;

import com.gardevex.whalecost.components.biz.Report.ReportActionSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class ReportClickListener implements TKControl.ActionHandler {

    private final IdeaCommentDetailPage page;

    public ReportClickListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object sender) {
        if (!AppUtils.requireLogin()) {
            ReportActionSheet reportActionSheet = new ReportActionSheet(page);
            // Type and source id are set before show(), so the sheet has both when it opens.
            reportActionSheet.setReportType(IdeaTargetType.IdeaComment);
            reportActionSheet.setSourceId(page.commentModel.getCommentId());
            reportActionSheet.show();
        }
    }
}
