/*
 * Handles the report entry of an idea share sheet. It logs an analytics event, then opens a report
 * action sheet typed for ideas and pointed at the sheet's current idea id.
 */
package app.main.base.components.biz.idea.share;

import app.common.IdeaTargetType;

import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.biz.Report.ReportActionSheet;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;
import com.umeng.analytics.MobclickAgent;

public final class ReportAction implements TKShareSheet.ActionHandler {
    public final IdeaShareSheet sheet;

    @Override
    public final void onAction() {
        IdeaShareSheet ideaShareSheet = this.sheet;
        MobclickAgent.onEvent(ideaShareSheet.getContext(), "0051");
        ReportActionSheet reportActionSheet = new ReportActionSheet(ideaShareSheet.getContext());
        // The report's target type and source id are both set before show is called.
        reportActionSheet.setReportType(IdeaTargetType.Idea);
        reportActionSheet.setSourceId(ideaShareSheet.ideaModel.getIdeaId());
        reportActionSheet.show();
    }

    public ReportAction(IdeaShareSheet ideaShareSheet) {
        this.sheet = ideaShareSheet;
    }
}
