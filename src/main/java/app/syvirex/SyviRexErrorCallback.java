/*
 * Handles a failed request. It stops the refresh indicator, redraws the table with the comments it
 * already holds, ends the table's animation and marks the list as having no more data. These are
 * the same steps as the failure branch of CommentListLoadCallback.
 */
package app.syvirex;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 加载异常回调
 */
public final class SyviRexErrorCallback implements ApiClient.ErrorListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public SyviRexErrorCallback(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- ApiClient.ErrorListener -------------------------- */

    @Override
    public final void onError(Exception e) {
        // 1. 关闭刷新控件
        page.setRefreshing(false);
        // 2. 重新加载表格
        page.tableView.reloadData();
        // 3. 结束动画
        page.tableView.endRefreshing();
        // 4. 显示「没有更多...」
        page.tableView.setNoMoreData(true);
    }

}
