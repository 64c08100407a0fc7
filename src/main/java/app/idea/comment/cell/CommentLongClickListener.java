/*
 * A long press on a comment row asks the content text view to refresh its layer, then returns
 * false so the long click is not consumed.
 */
package app.idea.comment.cell;

import android.view.View;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final IdeaCommentCell cell;

    public CommentLongClickListener(IdeaCommentCell cc) {
        cell = cc;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        cell.contentTextView.scheduleLayerRefresh();
        return false;
    }
}
