/*
 * On a long press of the reply row, asks the cell's content view to schedule a layer refresh.
 * Returning false reports the press as not consumed.
 */
package app.idea.commentdetail.cell;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {
    public final CommentReplyCell cell;
    public LongPressListener(CommentReplyCell cell) {
        this.cell = cell;
    }
    @Override
    public final boolean onLongClick(View v) {
        this.cell.contentView.scheduleLayerRefresh();
        return false;
    }
}
