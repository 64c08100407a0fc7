/*
 * Click listener that opens the reply input only when requireLogin does not block the action.
 */
package app.pages.ideacomment.detail;

import android.view.View;

import app.callback.AppUtils;

import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class LoginGuardClickListener implements View.OnClickListener {

    private final IdeaCommentDetailPage page;

    public LoginGuardClickListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.requireLogin()) {
            page.showReplyInput();
        }
    }
}
