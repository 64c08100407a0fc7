/*
 * Response model for reporting an idea; it adds no fields to TKRes.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaReport;

import com.gardevex.whalecost.http.models.TKRes;

public class IdeaReportRes extends TKRes {
}
