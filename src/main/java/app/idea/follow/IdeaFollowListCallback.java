/*
 * Handles one page of the follow-list response for IdeaFollowPage. A nonzero code stops both table
 * indicators and changes nothing else. Otherwise the page's followList is replaced on refresh or
 * appended to on load more, and the table is reloaded. The pageSize captured when the request was
 * made decides whether more pages remain.
 */
package app.idea.follow;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountFollowList.AccountFollowListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaFollow.IdeaFollowPage;

import java.util.Objects;

public final class IdeaFollowListCallback implements ApiClient.ResponseListener {
    public final IdeaFollowPage page;
    public final int pageSize;
    public final boolean refresh;

    public IdeaFollowListCallback(IdeaFollowPage ideaFollowPage, int pageSize, boolean refresh) {
        this.page = ideaFollowPage;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    @Override // app.net.request.ApiClient.ResponseListener
    public final void onResponse(TKRes res) {
        IdeaFollowPage ideaFollowPage = this.page;
        int pageSize = this.pageSize;
        boolean refresh = this.refresh;
        Objects.requireNonNull(ideaFollowPage);
        if (((AccountFollowListRes) res).getCode() != 0) {
            ideaFollowPage.tableView.endRefresh();
            ideaFollowPage.tableView.endLoadMore(true);
            return;
        }
        // A page shorter than requested means there is nothing more to load
        boolean noMoreData = true;
        // For example, with pageSize 20, a reply of 20 items keeps paging on, while 13 items sets
        // noMoreData.
        if (((AccountFollowListRes) res).getData().getList().size() >= pageSize) {
            noMoreData = false;
        }
        // A refresh replaces the whole list rather than appending. It hides the footer at once
        // when even the first page is short.
        if (refresh) {
            ideaFollowPage.followList = ((AccountFollowListRes) res).getData().getList();
            ideaFollowPage.tableView.reloadData();
            ideaFollowPage.tableView.endRefresh();
            if (noMoreData) {
                ideaFollowPage.tableView.hideRefreshFooter();
                return;
            }
            return;
        }
        // Load more appends to the existing followList, so a refresh must have set that list
        // first. endLoadMore receives noMoreData so paging stops after a short page.
        ideaFollowPage.followList.addAll(((AccountFollowListRes) res).getData().getList());
        ideaFollowPage.tableView.reloadData();
        ideaFollowPage.tableView.endLoadMore(noMoreData);
    }
}
