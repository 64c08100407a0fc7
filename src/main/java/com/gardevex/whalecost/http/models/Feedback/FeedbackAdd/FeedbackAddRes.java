/*
 * Response type that carries only what TKRes defines, with no extra data.
 */
package com.gardevex.whalecost.http.models.Feedback.FeedbackAdd;

import com.gardevex.whalecost.http.models.TKRes;

public class FeedbackAddRes extends TKRes {
}
