/*
 * Sends a tap on the reply button to the owning IdeaCommentDetailPage through onReplyItemSelected.
 * It passes the cell itself so the page can tell which reply was chosen, and the cast requires
 * that page to be the cell's delegate.
 */
package app.idea.commentdetail.cell;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public final class ReplyClickListener implements TKControl.ActionHandler {
    public final CommentReplyCell cell;
    public ReplyClickListener(CommentReplyCell cell) {
        this.cell = cell;
    }
    @Override
    public final void handle(Object target) {
        IdeaCommentDetailPage page = (IdeaCommentDetailPage)this.cell.delegate;
        page.onReplyItemSelected(this.cell);
    }
}
