/*
 * Response that declares nothing beyond the TKRes base.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete;

import com.gardevex.whalecost.http.models.TKRes;

public class IdeaCommentDeleteRes extends TKRes {
}
