/*
 * Reply handler for the unread-like count. On code 0 it passes the response's ideasLikeNumber to
 * the page's updateLikeCount. Any other code is ignored, so the count already shown stays as it
 * was.
 */
package messagelist.controls;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount.MessageLikeUnreadCountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MessageList.MessageListPage;

/**
 * MessageListPage 获取未读点赞数量回调
 *
 * @see com.gardevex.whalecost.pages.MessageList.MessageListPage
 */
public final class LikeUnreadCountCallback implements ApiClient.ResponseListener {
    public final MessageListPage page;

    public LikeUnreadCountCallback(MessageListPage page) {
        super();

        this.page = page;
    }


    @Override
    public final void onResponse(final TKRes res) {
        // The cast expects a MessageLikeUnreadCountRes, so another TKRes subtype would throw here.
        MessageLikeUnreadCountRes result = (MessageLikeUnreadCountRes) res;

        if (result.getCode() == 0) {
            // 更新点赞提示消息数量
            page.updateLikeCount(result.getData().getIdeasLikeNumber());
        }
    }
}
