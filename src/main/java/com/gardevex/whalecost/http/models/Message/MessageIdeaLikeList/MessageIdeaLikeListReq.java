/*
 * Request parameters for one page of like messages, a page index and a page size;
 * MessageListIdeaLikeView sends zero-based pages with a limit of 10.
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaLikeList;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 点赞消息列表
 **/
public class MessageIdeaLikeListReq extends TKReq {

    private int limit;
    private int page;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
