/*
 * Empty response, relying wholly on what TKRes provides.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCollect;

import com.gardevex.whalecost.http.models.TKRes;

public class IdeaCollectRes extends TKRes {
}
