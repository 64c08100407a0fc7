/*
 * Request to report one idea, naming it by id and giving an enum reason for the report.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaReport;

import app.common.ReportReason;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class IdeaReportReq extends TKReq {

    private String ideaId;
    /**
     * Gson converts reason with EnumTypeAdapter, the same way the other enum fields in these
     * models are handled.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private ReportReason reason;

    public String getIdeaId() {
        return this.ideaId;
    }

    public ReportReason getReason() {
        return this.reason;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

    public void setReason(ReportReason reason) {
        this.reason = reason;
    }
}
