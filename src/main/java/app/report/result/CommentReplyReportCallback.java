/*
 * Shared handler for the reply to a comment-reply report. Code 0 shows a fixed success toast, and
 * any other code shows the server's message instead.
 */
package app.report.result;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyReport.IdeaCommentReplyReportRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class CommentReplyReportCallback implements ApiClient.ResponseListener {
    /**
     * One instance serves every request because the handler keeps no fields.
     */
    public static final CommentReplyReportCallback INSTANCE = new CommentReplyReportCallback();

    @Override
    public final void onResponse(TKRes tKRes) {
        // This cast assumes the request named IdeaCommentReplyReportRes as its reply type.
        IdeaCommentReplyReportRes res = (IdeaCommentReplyReportRes) tKRes;
        if (res.getCode() == 0) {
            ToastUtils.show("举报成功");
        } else {
            ToastUtils.show(res.getMessage());
        }
    }
}
