/*
 * Response carrying only the TKRes base members.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentLike;

import com.gardevex.whalecost.http.models.TKRes;

public class IdeaCommentLikeRes extends TKRes {
}
