/*
 * Request body with one feedback text field, which is set through its single setter.
 */
package com.gardevex.whalecost.http.models.Feedback.FeedbackAdd;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 意见反馈
 **/
public class FeedbackAddReq extends TKReq {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
