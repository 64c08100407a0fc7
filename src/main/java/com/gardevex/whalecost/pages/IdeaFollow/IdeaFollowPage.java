/*
 * Lists the accounts in a follow relationship with one account, whose id and FollowType arrive in
 * the launching intent's extras. setupLayout sets the title from the type and builds a
 * single-section table. This page acts as the table's delegate, data source and refresh delegate,
 * and setupLayout starts a header refresh. onHeaderRefresh requests page 0 of /account/follow/list
 * with a limit of 10. It hands the response to IdeaFollowListCallback and failures to
 * IdeaFollowErrorCallback. Rows are read from followList, one FollowCell each, and a footer
 * refresh only ends the refresh without requesting further pages.
 */
package com.gardevex.whalecost.pages.IdeaFollow;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import layout.constraint.DpRect;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableHeaderDefaults;
import app.common.FollowType;
import app.api.account.AccountApi;
import app.idea.follow.IdeaFollowErrorCallback;
import app.idea.follow.IdeaFollowListCallback;
import app.idea.follow.cell.FollowCell;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Account.AccountFollowList.AccountFollowListReq;
import com.gardevex.whalecost.http.models.Account.AccountFollowList.AccountFollowListRes;
import com.gardevex.whalecost.http.models.Common.FollowModel;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class IdeaFollowPage extends BaseActivity implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource, TKTableView.TKTableViewRefreshDelegate {

    /**
     * Read from extras in setupLayout; it picks the navigation title and is sent as the request's
     * follow type.
     */
    public FollowType followType;

    public TKTableView tableView;

    public String accountId;
    /**
     * Next page to request; onHeaderRefresh resets it to 0 and its post-increment leaves it at 1
     * after each header refresh.
     */
    public int page;

    /**
     * 关注/粉丝的列表
     */
    public List<FollowModel> followList = new ArrayList<>();

    @Override
    public void setupLayout() {
        super.setupLayout();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are read with getSerializable and cast; without a bundle, accountId and
            // followType stay null and no title is set.
            accountId = (String) bundle.getSerializable("accountId");
            followType = (FollowType) bundle.getSerializable("followType");

            // Only the two listed cases set a title; any other FollowType value leaves the
            // navigation bar untitled.
            switch (followType) {
                case Following:
                    navigationBar.setTitle("关注他的人");
                    break;

                case Follower:
                    navigationBar.setTitle("他关注的人");
                    break;
            }

        }

        tableView = new TKTableView(this);
        focusSink.addView(tableView);
        applyThemeStyleToView(tableView, "pages.ideaFollow.tableView");
        tableView.setRefreshDelegate(this);
        // Loading is driven by the header refresh; the footer refresh is enabled here, but
        // onFooterRefresh only ends it.
        tableView.setNeedHeaderRefresh(true);
        tableView.setNeedFooterRefresh(true);
        tableView.setNeedEmptyData(true);
        tableView.setSeparatorStyle(TKTableView.SeparatorStyle.SingleLine);
        tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        tableView.setEmptyDataImage(R.drawable.btn_like);
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setNoMoreDataTitle("已经全部加载完毕");

        // tableView footer
        TKView footerV = new TKView(this);
        tableView.setTableFooterView(footerV);

        constraintSet.clone(focusSink);
        constraintSet.alignEdges(tableView.getId(), 0);

        // 设置约束
        constraintSet.applyTo(focusSink);

        // First load of the table, while followList is still empty; the header refresh then
        // fetches the first page (only a header refresh loads this list).
        tableView.reloadData();
        tableView.beginRefreshing();
    }

    @Override
    public void onHeaderRefresh(@NonNull TKTableView tableView) {
        // Each header refresh restarts at page 0: page++ sends 0 and leaves page at 1, so a header
        // refresh always asks for the first page.
        page = 0;
        // The same limit goes to the request and to IdeaFollowListCallback, so the callback
        // receives the page size that was actually requested.
        int limit = 10;

        AccountFollowListReq accountFollowListReq = new AccountFollowListReq();
        accountFollowListReq.setSingleAccountId(accountId);
        accountFollowListReq.setPage(page++);
        accountFollowListReq.setLimit(limit);
        accountFollowListReq.setFollowType(followType);

        new AccountApi().get("/account/follow/list", false, accountFollowListReq, AccountFollowListRes.class, null, new IdeaFollowListCallback(this, limit, true), new IdeaFollowErrorCallback(this));
    }

    @Override
    public void onFooterRefresh(@NonNull TKTableView tableView) {
        // Loads nothing: the table goes straight to TableHeaderDefaults.endRefresh, so pulling up
        // only ends the refresh.
        TableHeaderDefaults.endRefresh(this, tableView);
    }

    /**
     * 返回 tableview 的 section 数目
     * @param tableView
     * @return
     */
    @Override
    public int numberOfSections(@NonNull TKTableView tableView) {
        return 1;
    }

    /**
     * 返回 tableview 某个 section 的 row 数据
     * @param tableView
     * @param section
     * @return
     */
    @Override
    public int numberOfRows(@NonNull TKTableView tableView, int section) {
        // Row count follows followList, which is empty until a response is handled, so the first
        // reloadData in setupLayout shows zero rows.
        return followList.size();
    }

    /**
     * tableView cell 的缩进
     * @param tableView
     * @param model
     * @return
     */
    @Override
    public int cellType(@NonNull TKTableView tableView, @NonNull IntRange model) {
        // Every row uses type 0, matching the single FollowCell kind that createCell returns.
        return 0;
    }

    @Override
    public int heightForFooter(@NonNull TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Nullable
    @Override
    public View viewForFooter(@NonNull TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    /**
     * 返回 tableview cell(header) 的高度
     * @param tableView
     * @param section
     * @return
     */
    @Override
    public int heightForHeader(@NonNull TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Nullable
    @Override public View viewForHeader(@NonNull TKTableView view, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, view, section);
    }

    /**
     * 返回 tableview cell 的高度
     * @param tableView
     * @param model
     * @return
     */
    @Override
    public int heightForRow(@NonNull TKTableView tableView, @NonNull IntRange model) {
        // Rows have a fixed height of 57 rather than sizing to their content.
        return 57;
    }

    /**
     * 点击 cell 时调用
     * @param tableView
     * @param cell
     * @param model
     */
    @Override
    public void didSelectRow(@NonNull TKTableView tableView, @NonNull TableCellViewHolder cell, @NonNull IntRange model) {
        TableCellDelegateDefaults.bindCell(this, tableView, cell, model);
    }

    @NonNull
    @Override public TableCellViewHolder createCell(@NonNull TKTableView tableView, int viewType) {
        // viewType is ignored; every cell is a new FollowCell.
        return new FollowCell(this);
    }

    /**
     * 配置 cell，即将 model 的数据，赋值给 cell
     * @param tableView
     * @param tableViewHolder
     * @param model
     */
    @Override
    public void configureCell(@NonNull TKTableView tableView, @NonNull TableCellViewHolder tableViewHolder, @NonNull IntRange model) {
        // The cast holds because createCell only creates FollowCell instances.
        FollowCell cell = (FollowCell) tableViewHolder;
        applyThemeStyleToView(cell, "pages.ideaFollow.tableViewCell.containerView");
        cell.model = model;
        // model.length is used as the row index into followList; for example, the fourth row reads
        // followList.get(3).
        FollowModel follow = followList.get(model.length);
        cell.follow = follow;

        String accountId = follow.getAccountId();
        cell.follow.setAccountId(accountId);

        // The follow button is hidden only on the row whose account id equals the signed-in
        // account's id; with nobody signed in it is shown on every row.
        if (AccountManager.sharedManager().getCurrentAccount() !=null) {
            if (cell.follow.getAccountId().equals(AccountManager.sharedManager().getCurrentAccount().getAccountId())) {
                cell.followButton.setHidden(true);
            } else {
                cell.followButton.setHidden(false);
            }

            if (cell.follow.accountId.equals(AccountManager.sharedManager().getCurrentAccount().getAccountId())) {
                cell.followButton.setHidden(true);
            } else {
                cell.followButton.setHidden(false);
            }
        } else{
            cell.followButton.setHidden(false);
        }

        String avatar = follow.getAvatar();
        cell.follow.setAvatar(avatar);
        // The remote avatar URL is loaded with default_avatar passed alongside it as the drawable
        // for this cell.
        cell.avatar.loadRemoteImage(avatar, R.drawable.default_avatar);

        String nickname = follow.getNickname();
        cell.follow.setNickname(nickname);
        cell.nickname.setText(nickname);

        // Selected state and border width follow the following flag: followed rows are selected
        // with border 0, others unselected with border 1, the same styling that setFollowState
        // applies on IdeaHomePage.
        boolean following = follow.isFollowing();
        cell.following = following;
        cell.follow.setFollowing(following);
        cell.followButton.setSelected(following);
        if (following) {
            cell.followButton.getLayer().setBorderWidth(0f);
        } else {
            cell.followButton.getLayer().setBorderWidth(1f);
        }
    }
}
