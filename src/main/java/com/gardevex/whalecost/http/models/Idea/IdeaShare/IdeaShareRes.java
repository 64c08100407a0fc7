/*
 * Response model for sharing an idea; it declares no fields beyond TKRes.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaShare;

import com.gardevex.whalecost.http.models.TKRes;

public class IdeaShareRes extends TKRes {
}
