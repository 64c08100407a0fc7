/*
 * Handles the like-count reply: on code 0 it stores the like count on the home page and updates
 * the badge's visibility.
 */
package app.pages.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount.MessageLikeUnreadCountRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class LikeCountCallback implements ApiClient.ResponseListener {

    public final HomePage page;

    public LikeCountCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        MessageLikeUnreadCountRes r = (MessageLikeUnreadCountRes) res;
        if (r.getCode() == 0) {
            // Negative counts are clamped to 0 (for example -3 becomes 0).
            this.page.otherUnreadCount = Math.max(r.getData().getIdeasLikeNumber(), 0L);
            // The badge is hidden only when both counters are 0; unreadCount is set elsewhere on
            // the page, so either nonzero count shows it.
            this.page.badgeView.setHidden(this.page.unreadCount == 0L && this.page.otherUnreadCount == 0L);
        }
    }
}
