/*
 * Handles the reply to loading an idea's details. On code 0 the data is bound to the page and the
 * table is made visible. Any other code shows the server message as a toast and leaves the table's
 * visibility unchanged.
 */
package app.syvirex;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Idea.Idea.IdeaRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 卡片详情加载回调
 */
public final class SyviRexLoadCallback implements ApiClient.ResponseListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public SyviRexLoadCallback(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- ApiClient.ResponseListener -------------------------- */

    @Override
    public final void onResponse(TKRes response) {
        IdeaRes res = (IdeaRes) response;
        // The table is made visible only after bindIdea has run, so it never appears before the
        // data is bound.
        if (res.getCode() == 0) {
            // 1. 处理数据
            page.bindIdea(res.getData());
            // 2. 展示页面
            page.tableView.setHidden(false);
        } else {
            // 显示失败提示
            ToastUtils.show(res.getMessage());
        }
    }

}
