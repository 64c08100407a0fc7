/*
 * Action sheet listing seven report reasons, which posts a report when one is tapped. The sheet is
 * its own delegate, so a tap reaches onItemSelected. That handler turns the tapped index into a
 * reason through FormatUtils.getReportReasonOptions. It then sends an idea, comment or
 * comment-reply report for sourceId, depending on reportType. Callers must set both reportType and
 * sourceId before showing the sheet; otherwise a tap sends nothing.
 */
package com.gardevex.whalecost.components.biz.Report;

import android.content.Context;

import app.api.idea.IdeaApi;
import app.common.FormatUtils;
import app.common.IdeaTargetType;
import app.common.ReportReason;
import app.report.result.CommentReplyReportCallback;
import app.report.result.CommentReportCallback;
import app.report.result.IdeaReportCallback;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.core.ActionSheet.TKActionSheet;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyReport.IdeaCommentReplyReportReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyReport.IdeaCommentReplyReportRes;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReport.IdeaCommentReportReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReport.IdeaCommentReportRes;
import com.gardevex.whalecost.http.models.Idea.IdeaReport.IdeaReportReq;
import com.gardevex.whalecost.http.models.Idea.IdeaReport.IdeaReportRes;

import java.util.ArrayList;
import java.util.Arrays;

public class ReportActionSheet extends TKActionSheet implements TKActionSheet.ActionSheetDelegate {

    public static final int defaultIndex = 0;

    public String                      sourceId;
    public IdeaTargetType              reportType;

    public ReportActionSheet(Context context) {
        super(context);

        // Init.
        ActionSheetItem item1 = new ActionSheetItem();
        // The reason is later read by index from getReportReasonOptions, not from these titles.
        // This item order must therefore match that list's order.
        item1.title = ReportReason.Infringement.getName();

        ActionSheetItem item2 = new ActionSheetItem();
        item2.title = ReportReason.Illegal.getName();

        ActionSheetItem item3 = new ActionSheetItem();
        item3.title = ReportReason.Ad.getName();

        ActionSheetItem item4 = new ActionSheetItem();
        item4.title = ReportReason.Porn.getName();

        ActionSheetItem item5 = new ActionSheetItem();
        item5.title = ReportReason.Rumor.getName();

        ActionSheetItem item6 = new ActionSheetItem();
        item6.title = ReportReason.Abuse.getName();

        ActionSheetItem item7 = new ActionSheetItem();
        item7.title = ReportReason.Others.getName();

        setItemOptions(Arrays.asList(item1, item2, item3, item4, item5, item6, item7));

        // Setup.
        setDelegate(this);
    }

    // region - property

    public IdeaTargetType getReportType() {

        return reportType;
    }

    public String getSourceId() {

        return sourceId;
    }

    public void setReportType(IdeaTargetType reportType) {

        this.reportType = reportType;
    }

    public void setSourceId(String sourceId) {

        this.sourceId = sourceId;
    }

    // endregion

    // region - override

    @Override
    public void onItemSelected(TKActionSheet actionSheet, int index) {

        // If either target field is missing, the tap is ignored with no request.
        if (reportType == null || sourceId == null) {
            return;
        }

        ReportReason reason;
        int idx = ((Integer) ((ArrayList<Pair<Integer, String>>) FormatUtils.getReportReasonOptions())
                .get(index).first).intValue();
        String nameString = ((ArrayList<Pair<Integer, String>>) FormatUtils
                .getReportReasonOptions()).get(index).second;
        // The cast requires getReportReasonOptions to return an ArrayList, and index must be
        // within its size or get throws.
        int reasonId = ((ArrayList<Pair<Integer, String>>) FormatUtils.getReportReasonOptions()).get(index).first.intValue();

        // Reason ids are multiples of 10, e.g. a pair with 30 yields Ad. Any other id leaves
        // reason null, and the request is still sent with it.
        switch (reasonId) {
            case 10:
                reason = ReportReason.Infringement;
                break;

            case 20:
                reason = ReportReason.Illegal;
                break;

            case 30:
                reason = ReportReason.Ad;
                break;

            case 40:
                reason = ReportReason.Porn;
                break;

            case 50:
                reason = ReportReason.Rumor;
                break;

            case 60:
                reason = ReportReason.Abuse;
                break;

            case 70:
                reason = ReportReason.Others;
                break;

            default:
                reason = null;
        }

        // The branch depends on the enum's declaration position: 0 idea, 1 comment, 2 reply.
        // Reordering IdeaTargetType constants would send reports to the wrong path, and any other
        // position sends nothing.
        switch (reportType.ordinal()) {

            // Idea
            case 0:
                IdeaReportReq ideaReq = new IdeaReportReq();
                ideaReq.setIdeaId(sourceId);
                ideaReq.setReason(reason);

                IdeaApi api = new IdeaApi();
                // Each branch builds a new IdeaApi and request; the matching callback singleton
                // receives the response.
                api.post("/idea/report", true, ideaReq, IdeaReportRes.class, null, IdeaReportCallback.INSTANCE, null);

                break;

            // Comment
            case 1:
                IdeaCommentReportReq commentReq = new IdeaCommentReportReq();
                commentReq.setCommentId(sourceId);
                commentReq.setReason(reason);

                new IdeaApi().post("/idea/comment/report", true, commentReq, IdeaCommentReportRes.class,
                        null, CommentReportCallback.INSTANCE, null);
                break;

            // Comment reply
            case 2:
                IdeaCommentReplyReportReq replyReq = new IdeaCommentReplyReportReq();
                // For replies, sourceId is sent as the reply id.
                replyReq.setReplyId(sourceId);
                replyReq.setReason(reason);
                IdeaApi ideaCommentReplyReportApi = new IdeaApi();
                ideaCommentReplyReportApi.post("/idea/comment-reply/report", true, replyReq, IdeaCommentReplyReportRes.class,
                        null, CommentReplyReportCallback.INSTANCE, null);
        }
    }

    // endregion

}
