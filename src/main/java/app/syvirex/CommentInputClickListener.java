package app.syvirex;

import android.view.View;

import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import app.callback.AppUtils;

/**
 * 评论输入框点击处理
 */
public final class CommentInputClickListener implements View.OnClickListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public CommentInputClickListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- View.OnClickListener -------------------------- */

    @Override
    public final void onClick(View v) {
        // Focuses the comment box only when requireLogin returns false; otherwise the input is
        // left alone.
        if (!AppUtils.requireLogin()) {
            // The hidden input container cannot take focus, so it is shown before the keyboard is
            // asked for; AppBarOffsetListener then keeps it in step with the keyboard.
            page.commentContainerView.setHidden(false);
            page.commentTextView.scheduleLayerRefresh();
        }
    }

}
