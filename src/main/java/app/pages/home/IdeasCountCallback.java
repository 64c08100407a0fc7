/*
 * Handles the unread-ideas count reply by passing the ideas number to the home page's
 * setUnreadCount when the code is 0; other codes are ignored.
 */
package app.pages.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Message.MessageUnreadCount.MessageUnreadCountRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class IdeasCountCallback implements ApiClient.ResponseListener {

    public final HomePage page;

    public IdeasCountCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        // The cast throws ClassCastException if this listener receives any other response type.
        MessageUnreadCountRes r = (MessageUnreadCountRes) res;
        if (r.getCode() == 0) {
            this.page.setUnreadCount(r.getData().getIdeasNumber());
        }
    }
}
