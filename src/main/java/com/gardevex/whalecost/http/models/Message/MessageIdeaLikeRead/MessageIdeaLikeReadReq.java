/*
 * Request that marks one like message read, identified by the messageId taken from its list item.
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaLikeRead;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 点赞消息已读
 **/
public class MessageIdeaLikeReadReq extends TKReq {

    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
