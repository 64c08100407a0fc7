/*
 * Reply handler for one page of the idea list in a MessageListIdeaView. A refresh swaps the page
 * in as view.items and a load-more appends it; both reload the table and stop their own indicator.
 * Fewer than pageSize entries marks the final page.
 */
package app.ui.notification2;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Message.MessageIdeaList.MessageIdeaListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaView;

/**
 * MessageListIdeaView 获取点子列表回调
 */
public final class IdeaListCallback implements ApiClient.ResponseListener {
    public final MessageListIdeaView view;
    public final int pageSize;
    public final boolean refresh;

    public IdeaListCallback(MessageListIdeaView view,
                            int pageSize,
                            boolean refresh) {
        super();

        this.view = view;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(TKRes result) {
        MessageIdeaListRes res = (MessageIdeaListRes) result;
        // A non-zero code is treated like a network error: both indicators stop and the list is
        // left unchanged.
        if (res.getCode() == 0) {

            // 判断是否为最后一页
            boolean last = res.getData().getList().size() < pageSize;

            if (refresh) {
                // This assigns the response's list itself, and later pages are appended into it.
                view.items = res.getData().getList();
                view.tableView.reloadData();
                view.tableView.finishRefresh();

                if (last) {
                    view.tableView.hideRefreshFooter();
                }
            }
            else {
                view.items.addAll(res.getData().getList());
                view.tableView.reloadData();
                // For pageSize 10, a load-more page of 3 entries passes true, and a full page of
                // 10 passes false.
                view.tableView.finishLoadMore(last);
            }
        }
        else {
            // 请求失败
            view.tableView.finishRefresh();
            view.tableView.finishLoadMore(true);
        }

    }
}
