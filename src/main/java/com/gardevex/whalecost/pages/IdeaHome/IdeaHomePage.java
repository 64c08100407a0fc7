/*
 * Shows one account's profile: avatar, nickname, a follow button, two tappable count areas, a
 * separator, an idea count line and a paged table of that account's ideas. setupLayout reads the
 * account id from the extras and builds all views. One shared constraintSet lays them out, applied
 * in turn to focusSink, leftView and rightView. setupLayout then starts the table's header refresh
 * and fires two AccountApi requests whose results go to AccountInfoCallback and IdeaCountCallback.
 * Paging runs through loadIdeas, where a header refresh restarts at initialPage and a footer
 * refresh asks for the next page. ideaList backs the row count, each cell's content and the model
 * handed to SyviRexPage when a row is tapped.
 */
package com.gardevex.whalecost.pages.IdeaHome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ToastUtils;
import app.support.view.helper.ResultLayoutHelper;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.common.ListType;
import app.api.account.AccountApi;
import app.api.idea.IdeaApi;
import app.idea.home.AccountInfoCallback;
import app.idea.home.FollowClickListener;
import app.idea.home.FollowerClickListener;
import app.idea.home.FollowingClickListener;
import app.idea.home.IdeaCountCallback;
import app.idea.home.IdeaListCallback;
import app.idea.home.IgnoreErrorCallbackAlt;
import app.idea.home.LoadErrorCallback;
import app.idea.home.SilentErrorCallback;
import app.idea.list.cell.IdeaListCell;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Account.SingleAccount.SingleAccountReq;
import com.gardevex.whalecost.http.models.Account.SingleAccount.SingleAccountRes;
import com.gardevex.whalecost.http.models.Account.SingleAccountIdeaCount.SingleAccountIdeaCountReq;
import com.gardevex.whalecost.http.models.Account.SingleAccountIdeaCount.SingleAccountIdeaCountRes;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListReq;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
public class IdeaHomePage extends BaseActivity implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource, TKTableView.TKTableViewRefreshDelegate {
    /**
     * First page number; loadIdeas resets page to this value on every refresh.
     */
    static public final int initialPage = 0;

    /**
     * Account whose profile this page shows; taken from extras in setupLayout and set as the
     * single account id in each request built here.
     */
    public String accountId;

    /**
     * Set to Single in setupLayout and passed unchanged to the idea count request and to every
     * loadIdeas call.
     */
    public ListType listType;

    public Boolean loading;

    /**
     * page start from 0
     */
    public int page;
    public int offset;

    public AccountManager.Account account;

    // 跳转 syviRex 页面时用到
    public List<IdeaModel> ideaList = new ArrayList<>();

    public TKImageView avatarView;
    public TKLabel nicknameLabel;
    public TKButton followButton;

    public TKLabel leftTitleLabel;
    public TKLabel leftCountLabel;
    public int followingCount;

    public TKLabel rightTitleLabel;
    public TKLabel rightCountLabel;

    public TKTableView ideaTableView;
    public TKLabel ideaCountLabel;

    @Override
    public void setupLayout() {
        super.setupLayout();

        applyThemeStyleToView(focusSink, "pages.ideaHome.view");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras bundle, accountId stays null and the requests below are built with a
            // null id.
            accountId = (String) bundle.getSerializable("accountId");
        }

        loading = false;
        // Assigned before beginRefreshing further down, which leads to onHeaderRefresh and
        // loadIdeas reading this field.
        listType = ListType.Single;

        // 建立子视图
        avatarView = new TKImageView(this);
        nicknameLabel = new TKLabel(this);
        followButton = new TKButton(this);

        TKControl leftView = new TKControl(this);
        leftCountLabel = new TKLabel(this);
        leftTitleLabel = new TKLabel(this);

        TKControl rightView = new TKControl(this);
        rightCountLabel = new TKLabel(this);
        rightTitleLabel = new TKLabel(this);

        TKView separatorView = new TKView(this);

        ideaCountLabel = new TKLabel(this);

        ideaTableView = new TKTableView(this);

        // add 子视图
        focusSink.addView(avatarView);
        focusSink.addView(nicknameLabel);
        focusSink.addView(followButton);
        focusSink.addView(leftView);
        focusSink.addView(rightView);
        focusSink.addView(separatorView);
        focusSink.addView(ideaCountLabel);
        focusSink.addView(ideaTableView);
        leftView.addView(leftCountLabel);
        leftView.addView(leftTitleLabel);
        rightView.addView(rightCountLabel);
        rightView.addView(rightTitleLabel);

        // All children, including leftView's and rightView's labels, are attached above before any
        // container is cloned, so each cloned set already contains their ids.
        constraintSet.clone(focusSink);

        // avatar
        avatarView.getLayer().setCornerRadius(35);

        // 约束
        constraintSet.setWidth(avatarView.getId(), 70, false);
        // The 70 by 70 box pairs with the corner radius of 35 set above, half the side, which
        // draws the avatar as a circle; it sits 37 from the top and 16 from the left.
        constraintSet.setHeight(avatarView.getId(), 70, false);
        constraintSet.alignTop(avatarView.getId(), 0, 37, false);
        constraintSet.alignLeft(avatarView.getId(), 0, 16);

        // 昵称
        nicknameLabel.setSingleLine();
        // Single line, a maximum width of 160 and an end ellipsis keep a long nickname to one
        // truncated line beside the avatar.
        nicknameLabel.setMaxWidth(160);
        nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
        nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        nicknameLabel.setFont(DpValue.ofPx(24));
        applyThemeStyleToView(nicknameLabel, "pages.ideaHome.nicknameLabel");

        // 约束
        constraintSet.placeRightOf(nicknameLabel.getId(), avatarView.getId(), 8);
        constraintSet.centerVertically(nicknameLabel.getId(), avatarView.getId());

        // The button's look depends on its state: Normal has the first title in blue with a blue
        // border, Selected has the second title in grey over a faded grey background;
        // setFollowState switches between the two.
        ResultLayoutHelper.putTitle(ControlState.Normal, followButton.titles, "关注", followButton);
        ResultLayoutHelper.putTitle(ControlState.Selected, followButton.titles, "已关注", followButton);
        followButton.setFont(DpValue.ofPx(15));
        followButton.setTitleColorForState(Color.parseColor("#4080f2"), ControlState.Normal);
        followButton.setTitleColorForState(Color.parseColor("#727895"), ControlState.Selected);
        followButton.setBackgroundColorForState(ToastUtils.fadeColor(Color.parseColor("#727895"), 0.1f), ControlState.Selected);
        // A radius of 15 is half the height of 30 set below, giving the button fully rounded ends.
        followButton.getLayer().setCornerRadius(15);
        followButton.getLayer().setBorderWidth(1);
        followButton.getLayer().setBorderColor(Color.parseColor("#4080f2"));
        followButton.addActionHandler(this, new FollowClickListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(followButton, "pages.ideaHome.followButton");

        // 约束
        constraintSet.setWidth(followButton.getId(), 66, false);
        constraintSet.setHeight(followButton.getId(), 30, false);
        // The button is 66 by 30, 16 from the right edge, and centered vertically on the avatar,
        // so it shares the nickname's row.
        constraintSet.alignRight(followButton.getId(), 0, 16);
        constraintSet.centerVertically(followButton.getId(), avatarView.getId());

        // leftView
        leftView.addActionHandler(this, new FollowingClickListener(this), ControlEvent.TouchUpInside);
        constraintSet.alignLeft(leftView.getId(), 0, 16);
        // The count row sits 27 below the avatar; rightView follows 13 to the right of leftView
        // and is centered on it vertically.
        constraintSet.placeBelow(leftView.getId(), avatarView.getId(), 27);

        // rightView
        rightView.addActionHandler(this, new FollowerClickListener(this), ControlEvent.TouchUpInside);
        constraintSet.placeRightOf(rightView.getId(), leftView.getId(), 13);
        constraintSet.centerVertically(rightView.getId(), leftView.getId());

        // separatorView
        applyThemeStyleToView(separatorView, "pages.ideaHome.lineView");
        constraintSet.setHeight(separatorView.getId(), 1, true);
        constraintSet.placeBelow(separatorView.getId(), leftView.getId(), 20);
        constraintSet.alignLeft(separatorView.getId(), 0, 0);
        constraintSet.alignRight(separatorView.getId(), 0, 0);

        // ideaCountLabel
        ideaCountLabel.setFont(DpValue.ofPx(14));
        ideaCountLabel.setTextColor(Color.parseColor("#727895"));

        // 约束
        constraintSet.alignLeft(ideaCountLabel.getId(), 0, 16);
        // The count label sits 10 below the separator, and the table is placed 11 below this
        // label.
        constraintSet.placeBelow(ideaCountLabel.getId(), separatorView.getId(), 10);

        // ideaTableView
        ideaTableView.setDelegate(this);
        ideaTableView.setDataSource(this);
        ideaTableView.setRefreshDelegate(this);
        ideaTableView.setNeedHeaderRefresh(true);
        ideaTableView.setNeedFooterRefresh(true);
        ideaTableView.setNeedEmptyData(true);
        ideaTableView.setSeparatorStyle(TKTableView.SeparatorStyle.SingleLine);
        ideaTableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        ideaTableView.setEmptyDataImage(R.drawable.btn_like);
        ideaTableView.setNoMoreDataTitle("已经全部加载完毕");

        // tableView footer
        TKView footerV = new TKView(this);
        ideaTableView.setTableFooterView(footerV);

        applyThemeStyleToView(ideaTableView, "pages.ideaHome.tableView");

        // 约束
        constraintSet.setWidth(ideaTableView.getId(), 0, false);
        constraintSet.setHeight(ideaTableView.getId(), 0, false);
        constraintSet.placeBelow(ideaTableView.getId(), ideaCountLabel.getId(), 11);
        constraintSet.alignLeft(ideaTableView.getId(), 0, 0);
        constraintSet.alignRight(ideaTableView.getId(), 0, 0);
        constraintSet.alignBottom(ideaTableView.getId(), 0, 0, false);

        // Loads the table before its constraints are applied. Rows come from ideaList, which is
        // still empty at this point; the header refresh then fetches the first page, as on
        // IdeaPersonalHomePage.
        ideaTableView.reloadData();
        ideaTableView.beginRefreshing();

        // The focusSink constraints are committed here, after the refresh has started. The same
        // constraintSet is then cloned from leftView and rightView in turn, each clone following
        // the previous applyTo.
        constraintSet.applyTo(focusSink);

        // 关注量综合
        constraintSet.clone(leftView);

        leftCountLabel.setFont(DpValue.ofDp(24));
        leftCountLabel.setTextColor(Color.parseColor("#727895"));

        // Both count areas use the same layout: count label at the left edge with top and bottom
        // aligned, and title 5 to its right, centered vertically and aligned right.
        constraintSet.alignLeft(leftCountLabel.getId(), 0, 0);
        constraintSet.alignTop(leftCountLabel.getId(), 0, 0, false);
        constraintSet.alignBottom(leftCountLabel.getId(), 0, 0, false);

        leftTitleLabel.setFont(DpValue.ofPx(14));
        leftTitleLabel.setTextColor(Color.parseColor("#82869d"));

        // 约束
        constraintSet.placeRightOf(leftTitleLabel.getId(), leftCountLabel.getId(), 5);
        constraintSet.centerVertically(leftTitleLabel.getId(), 0);
        constraintSet.alignRight(leftTitleLabel.getId(), 0, 0);

        constraintSet.applyTo(leftView);

        // 粉丝量综合
        constraintSet.clone(rightView);

        rightCountLabel.setFont(DpValue.ofDp(24));
        rightCountLabel.setTextColor(Color.parseColor("#727895"));

        constraintSet.alignLeft(rightCountLabel.getId(), 0, 0);
        constraintSet.alignTop(rightCountLabel.getId(), 0, 0, false);
        constraintSet.alignBottom(rightCountLabel.getId(), 0, 0, false);

        rightTitleLabel.setFont(DpValue.ofPx(14));
        rightTitleLabel.setTextColor(Color.parseColor("#82869d"));

        // 约束
        constraintSet.placeRightOf(rightTitleLabel.getId(), rightCountLabel.getId(), 5);
        constraintSet.centerVertically(rightTitleLabel.getId(), 0);
        constraintSet.alignRight(rightTitleLabel.getId(), 0, 0);

        constraintSet.applyTo(rightView);

        account = new AccountManager.Account();
        // 加载用户信息
        SingleAccountReq singleAccountReq = new SingleAccountReq();
        singleAccountReq.setSingleAccountId(accountId);
        // The signed-in viewer's id is added only when someone is signed in; otherwise the request
        // carries just the profile's id.
        if (AccountManager.sharedManager().getCurrentAccount() != null) {
            singleAccountReq.setAccountId(AccountManager.sharedManager().getCurrentAccount().getAccountId());
        }
        // This request and the count request below report errors to shared singleton callbacks.
        // Only the idea list load passes this page to its error callback.
        new AccountApi().get("/account/single", false, singleAccountReq, SingleAccountRes.class, null, new AccountInfoCallback(this), SilentErrorCallback.INSTANCE);

        // 加载用户 idea 数量
        SingleAccountIdeaCountReq singleAccountIdeaCountReq = new SingleAccountIdeaCountReq();
        singleAccountIdeaCountReq.setSingleAccountId(accountId);
        // Uses the same listType value that loadIdeas sends for the table.
        singleAccountIdeaCountReq.setListType(listType);

        new AccountApi().get("/account/idea/count/single", false, singleAccountIdeaCountReq, SingleAccountIdeaCountRes.class, null, new IdeaCountCallback(this), IgnoreErrorCallbackAlt.INSTANCE);
    }

    // 设置关注按钮的样式
    public final void setFollowState(boolean isFollowed) {
        // Selected state and border move together: followed means selected with border 0, not
        // followed means unselected with border 1, matching the Normal and Selected styles from
        // setupLayout.
        if (isFollowed) {
            followButton.setSelected(true);
            followButton.getLayer().setBorderWidth(0f);
        } else {
            followButton.setSelected(false);
            followButton.getLayer().setBorderWidth(1f);
        }
    }

    // 加载卡片列表
    public final void loadIdeas(ListType listType, boolean isRefresh) {
        // Only a refresh resets page; a footer load continues from where the last request left it.
        if (isRefresh) {
            page = initialPage;
        }
        int limit = 10;

        IdeaListReq listIdeaReq = new IdeaListReq();
        // The post-increment sends the current page and then advances it: a refresh sends 0 and
        // leaves 1, and the next footer load sends 1 and leaves 2.
        listIdeaReq.setPage(page++);
        listIdeaReq.setLimit(limit);
        // The listType parameter shadows the field of the same name; both callers here pass the
        // field.
        listIdeaReq.setListType(listType);
        listIdeaReq.setSingleAccountId(accountId);

        IdeaApi ideaApi = new IdeaApi();
        // limit and isRefresh are handed to IdeaListCallback along with this page, and
        // LoadErrorCallback also receives this page.
        ideaApi.listIdeas(listIdeaReq, false, new IdeaListCallback(this, limit, isRefresh), new LoadErrorCallback(this));
    }

    @Override
    public void onHeaderRefresh(@NonNull TKTableView tableView) {
        loadIdeas(listType, true);
    }

    @Override
    public void onFooterRefresh(@NonNull TKTableView tableView) {
        loadIdeas(listType, false);
    }

    @Override
    public int numberOfSections(@NonNull TKTableView tableView) {
        return 1;
    }

    // 返回 tableview cell(header) 的高度
    @Override
    public int heightForHeader(@NonNull TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    // 获得 tableView 的标题(header) view
    @Nullable
    @Override
    public View viewForHeader(@NonNull TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    /**
     * 获得 idea tableView 的 数量
     * @param tableView idea tableView
     * @param section int
     * @return row count
     */
    @Override
    public int numberOfRows(@NonNull TKTableView tableView, int section) {
        // Row count is ideaList's size; the list starts empty, so the first reloadData in
        // setupLayout shows no rows.
        return ideaList.size();
    }

    // 返回 tableview cell 的高度
    @Override
    public int heightForRow(@NonNull TKTableView tableView, @NonNull IntRange model) {
        // Row height comes from the wrap-content helper, unlike the fixed 57 on IdeaFollowPage.
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tableView, model);
    }

    // tableView cell 的缩进
    @Override
    public int cellType(@NonNull TKTableView tableView, @NonNull IntRange model) {
        // Every row is type 0, the one IdeaListCell kind that createCell returns.
        return 0;
    }

    // 点击 cell 时跳转到 idea 详情页
    @Override
    public void didSelectRow(@NonNull TKTableView tableView, @NonNull TableCellViewHolder tableViewHolder, @NonNull IntRange model) {
        Bundle bundle = new Bundle();
        // model.length is the row index into ideaList. The tapped row's IdeaModel is passed under
        // the key ideaModel, and SyviRexPage is started for a result.
        bundle.putSerializable("ideaModel", ideaList.get(model.length));
        launchActivityForResult(SyviRexPage.class, bundle);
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

    @NonNull
    @Override public TableCellViewHolder createCell(@NonNull TKTableView view, int viewType) {
        // viewType is ignored; every row gets a new IdeaListCell.
        return new IdeaListCell(this);
    }

    // 配置 cell，即将 model 的数据，赋值给 cell
    @Override
    public void configureCell(@NonNull TKTableView tableView, @NonNull TableCellViewHolder tableViewHolder, @NonNull IntRange model) {
        // The cast holds because createCell only creates IdeaListCell instances.
        IdeaListCell cell = (IdeaListCell) tableViewHolder;
        applyThemeStyleToView(cell, "pages.ideaList.tableViewCell");
        cell.model = model;
        // bindIdea gets the IdeaModel at index model.length, the same lookup didSelectRow uses;
        // tapEnabled is then set to false for every cell.
        cell.bindIdea(ideaList.get(model.length));
        cell.tapEnabled = false;
    }
}
