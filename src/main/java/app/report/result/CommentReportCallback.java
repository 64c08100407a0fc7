/*
 * Shared handler for the reply to a comment report. Code 0 shows a fixed success toast, and any
 * other code shows the server's message.
 */
package app.report.result;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentReport.IdeaCommentReportRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class CommentReportCallback implements ApiClient.ResponseListener {
    /**
     * A single instance is enough because the handler holds no state.
     */
    public static final CommentReportCallback INSTANCE = new CommentReportCallback();

    @Override
    public final void onResponse(TKRes tKRes) {
        // This cast assumes the request named IdeaCommentReportRes as its reply type.
        IdeaCommentReportRes res = (IdeaCommentReportRes) tKRes;
        if (res.getCode() == 0) {
            ToastUtils.show("举报成功");
        } else {
            ToastUtils.show(res.getMessage());
        }
    }
}
