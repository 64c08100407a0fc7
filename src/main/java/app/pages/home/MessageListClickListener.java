/*
 * Control action handler that opens MessageListPage from the home page with null extras; the
 * sender is not used.
 */
package app.pages.home;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.MessageList.MessageListPage;

public final class MessageListClickListener implements TKControl.ActionHandler {

    public final HomePage page;

    public MessageListClickListener(HomePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        this.page.navigateWithExtras(MessageListPage.class, null);
    }
}
