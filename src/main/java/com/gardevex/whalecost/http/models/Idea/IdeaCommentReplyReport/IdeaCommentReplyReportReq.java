/*
 * Request to report one reply, pairing the reply's identifier with a ReportReason on top of TKReq.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyReport;

import com.google.gson.annotations.JsonAdapter;

import app.common.ReportReason;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentReplyReportReq extends TKReq {

    private String replyId;
    /**
     * Gson maps this enum through EnumTypeAdapter rather than its built-in enum handling, and the
     * field stays null until set.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private ReportReason reason;

    public ReportReason getReason() {
        return this.reason;
    }

    public String getReplyId() {
        return this.replyId;
    }

    public void setReason(ReportReason reason) {
        this.reason = reason;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

}
