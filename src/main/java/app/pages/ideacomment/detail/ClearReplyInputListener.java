/*
 * Control action handler that clears the page's quoted reply when fired, holding only the page and
 * delegating to clearQuotedReply.
 */
package app.pages.ideacomment.detail;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class ClearReplyInputListener implements TKControl.ActionHandler {

    private final IdeaCommentDetailPage page;

    public ClearReplyInputListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object sender) {
        page.clearQuotedReply();
    }
}
