/*
 * Response holding the number of unread like messages in a nested data object; MessageListPage
 * requests it each time it resumes with a signed-in account.
 */
package com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 未读点赞消息数
 **/
public class MessageLikeUnreadCountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long ideasLikeNumber;

        public long getIdeasLikeNumber() {
            return ideasLikeNumber;
        }
    }
}
