/*
 * Long-click listener that asks the page's content text view to schedule a layer refresh.
 */
package app.pages.ideacomment.detail;

import android.view.View;

import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class CommentLongClickListener implements View.OnLongClickListener {

    private final IdeaCommentDetailPage page;

    public CommentLongClickListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public boolean onLongClick(View v) {
        page.contentTextView.scheduleLayerRefresh();
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view still runs.
        return false;
    }
}
