/*
 * Request that marks one comment or reply message read by its messageId.
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaRead;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 评论消息已读
 **/
public class MessageIdeaReadReq extends TKReq {

    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
