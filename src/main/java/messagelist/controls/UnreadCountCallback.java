/*
 * Reply handler for a message unread-count request. On code 0 it hands the response's ideasNumber
 * to the page's updateIdeaCount, and other codes leave the page untouched. LikeUnreadCountCallback
 * feeds updateLikeCount instead.
 */
package messagelist.controls;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Message.MessageUnreadCount.MessageUnreadCountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MessageList.MessageListPage;

/**
 * MessageListPage 获取未读提醒数量回调
 *
 * @see com.gardevex.whalecost.pages.MessageList.MessageListPage
 */
public final class UnreadCountCallback implements ApiClient.ResponseListener {
    public final MessageListPage page;

    public UnreadCountCallback(MessageListPage page) {
        super();

        this.page = page;
    }


    @Override
    public final void onResponse(final TKRes res) {
        // The cast expects a MessageUnreadCountRes, so any other TKRes subtype throws
        // ClassCastException.
        MessageUnreadCountRes result = (MessageUnreadCountRes) res;

        if (result.getCode() == 0) {
            // 更新点子提示消息数量
            page.updateIdeaCount(result.getData().getIdeasNumber());
        }
    }
}
