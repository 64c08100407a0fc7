/*
 * Response model with no fields of its own; all its content comes from TKRes.
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaLikeRead;

import com.gardevex.whalecost.http.models.TKRes;

public class MessageIdeaLikeReadRes extends TKRes {
}
