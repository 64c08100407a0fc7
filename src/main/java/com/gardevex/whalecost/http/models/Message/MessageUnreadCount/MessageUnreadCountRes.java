/*
 * Response holding the number of unread comment messages in a nested data object; MessageListPage
 * requests it each time it resumes with a signed-in account.
 */
package com.gardevex.whalecost.http.models.Message.MessageUnreadCount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 未读评论消息数
 **/
public class MessageUnreadCountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long ideasNumber;

        public long getIdeasNumber() {
            return ideasNumber;
        }
    }
}
