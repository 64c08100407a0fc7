/*
 * Handles the server reply to adding a comment. On code 0 the returned comment goes to the front
 * of the page's list, the table is redrawn, the input is cleared, the keyboard closes and the
 * count rises by one. Any other code shows the server message as a toast.
 */
package app.syvirex;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentAdd.IdeaCommentAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 评论添加回调
 */
public final class CommentAddCallback implements ApiClient.ResponseListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public CommentAddCallback(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- ApiClient.ResponseListener -------------------------- */

    @Override
    public final void onResponse(TKRes response) {
        IdeaCommentAddRes res = (IdeaCommentAddRes) response;
        // Code 0 is the only success value checked. The cast relies on the request having named
        // IdeaCommentAddRes as its response class, as CommentSubmitListener does.
        if (res.getCode() == 0) {
            // 1. 添加评论
            page.comments.add(0, res.getData());
            // 2. 重新加载评论列表
            page.tableView.reloadData();
            page.tableView.recyclerView.scrollToPosition(1);
            // 3. 清空输入框
            page.commentTextView.reset();
            // 4. 收起键盘
            page.commentTextView.hideKeyboard();
            // 5. 更新评论数
            page.updateCommentCount(page.ideaModel.getCommentsNumber() + 1);
        } else {
            // 显示失败提示
            ToastUtils.show(res.getMessage());
        }
    }

}
