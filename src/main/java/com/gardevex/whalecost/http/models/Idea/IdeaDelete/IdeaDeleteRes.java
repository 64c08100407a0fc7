/*
 * Response with no members of its own beyond TKRes.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaDelete;

import com.gardevex.whalecost.http.models.TKRes;

public class IdeaDeleteRes extends TKRes {
}
