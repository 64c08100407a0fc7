/*
 * Request model with no fields of its own; it sends only TKReq state.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaTagList;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaTagListReq extends TKReq {
}
