/*
 * Shared handler for the reply to an idea report. Code 0 shows a fixed success toast, and any
 * other code shows the server's message.
 */
package app.report.result;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Idea.IdeaReport.IdeaReportRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class IdeaReportCallback implements ApiClient.ResponseListener {
    /**
     * A single instance is enough because the handler keeps no state.
     */
    public static final IdeaReportCallback INSTANCE = new IdeaReportCallback();

    @Override
    public final void onResponse(TKRes tKRes) {
        // This cast assumes the request named IdeaReportRes as its reply type.
        IdeaReportRes res = (IdeaReportRes) tKRes;
        if (res.getCode() == 0) {
            ToastUtils.show("举报成功");
        } else {
            ToastUtils.show(res.getMessage());
        }
    }
}
