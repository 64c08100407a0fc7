/*
 * Reply button handler that calls the cell's openCommentDetail, the same path the content text's
 * reply action takes.
 */
package app.idea.comment.cell;

import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ReplyClickListener implements TKControl.ActionHandler {
    public final IdeaCommentCell cell;

    public ReplyClickListener(IdeaCommentCell cc) {
        cell = cc;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public final void handle(Object obj) {
        this.cell.openCommentDetail();
    }
}
