/*
 * Request parameters for one page of comment and reply messages; MessageListIdeaView sets a
 * zero-based page and a limit of 10.
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaList;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 评论消息列表
 **/
public class MessageIdeaListReq extends TKReq {

    private int limit;
    private int page;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
