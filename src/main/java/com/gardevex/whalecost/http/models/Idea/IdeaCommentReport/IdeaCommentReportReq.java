/*
 * Request to report one comment, pairing the comment's identifier with a ReportReason on top of
 * TKReq.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReport;

import com.google.gson.annotations.JsonAdapter;

import app.common.ReportReason;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentReportReq extends TKReq {

    private String commentId;
    /**
     * Gson maps this enum through EnumTypeAdapter rather than its built-in enum handling, and the
     * field stays null until set.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private ReportReason reason;

    public String getCommentId() {
        return this.commentId;
    }

    public ReportReason getReason() {
        return this.reason;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReason(ReportReason reason) {
        this.reason = reason;
    }

}
