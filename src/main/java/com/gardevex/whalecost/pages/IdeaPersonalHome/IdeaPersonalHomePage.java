/*
 * An Android screen that shows the signed-in account's profile header, a three-tab bar and a paged
 * list of ideas for the selected tab. setupLayout builds and constrains every view, starts a table
 * refresh, requests the account info and the idea count, and subscribes to like and collect
 * events. Picking a tab sets listType and reloads both the list and the count. The table's header
 * refresh resets paging through loadIdeaPage, and its footer refresh fetches the next page. The
 * fields listType, page, ideaList and currentAccount are shared by the request methods and the
 * table data-source and delegate callbacks.
 */
package com.gardevex.whalecost.pages.IdeaPersonalHome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardevex.whalecost.R;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import lib.kit.app.event.CollectChangeEvent;
import lib.kit.app.event.LikeChangeEvent;
import app.common.ListType;
import app.api.account.AccountApi;
import app.api.idea.IdeaApi;
import app.idea.list.cell.IdeaListCell;
import app.idea.personalhome.AccountInfoCallback;
import app.idea.personalhome.IdeaCountCallback;
import app.idea.personalhome.IdeaListCallback;
import app.idea.personalhome.IgnoreErrorCallback;
import app.idea.personalhome.PersonalHomeErrorCallback;
import app.idea.personalhome.ShowFollowersAction;
import app.idea.personalhome.ShowFollowingAction;
import app.idea.personalhome.SilentErrorCallback;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlEvent;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own tab listener, table data source, table delegate and refresh delegate, so all
 * list and tab callbacks land on this instance.
 */
public class IdeaPersonalHomePage extends BaseActivity implements TKCategoryView.SelectionListener, TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKTableView.TKTableViewRefreshDelegate {

    /**
     * Tab captions; their positions are the indexes that onCategorySelected maps to a ListType.
     */
    public List<String> categoryTitles = new ArrayList<String>();
    public TKImageView avatarView;
    public TKLabel nicknameLabel;
    public TKLabel subtitleLabel;
    public TKLabel followingTitleLabel;
    public TKLabel followingCountLabel;
    public TKLabel followerTitleLabel;
    public TKLabel followerCountLabel;
    public TKLabel tipLabel;
    public TKTableView ideaTableView;

    /**
     * The account whose profile is shown; loadIdeaCount and loadIdeaPage read its id without a
     * null check, so it must be set before either runs.
     */
    public AccountManager.Account currentAccount;
    /**
     * Which list the table and the count request ask for; onCategorySelected changes it, and each
     * later request reads the current value.
     */
    public ListType listType;

    public static final int INITIAL_PAGE_INDEX = 0;
    /**
     * Index of the next page to request; a refresh resets it to INITIAL_PAGE_INDEX and every
     * request advances it by one.
     */
    public int page;
    /**
     * Rows behind numberOfRows, configureCell and didSelectRow; this class only reads it, and the
     * row count comes straight from its size.
     */
    public List<IdeaModel> ideaList = new ArrayList<>();

    @Override
    public void setupLayout() {
        super.setupLayout();
        applyThemeStyleToView(this.focusSink, "pages.ideaPersonalHome.view");

        // The starting type matches the first title, index 0 in onCategorySelected.
        this.listType = ListType.Single;

        // The order of these titles must match the index switch in onCategorySelected: 0 is Single,
        // 1 is PersonalCollected and 2 is PersonalLiked.
        this.categoryTitles = Arrays.asList("我的鲸愿", "收藏", "赞过");

        TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(this);
        TKView headerView = new TKView(this);
        // The extra view sits at index 0, behind the titles; the constraints below stretch it edge
        // to edge, 1 tall, at the bottom of the tab bar.
        categoryTitleView.addView(headerView, 0);
        categoryTitleView.setTitles(this.categoryTitles);
        categoryTitleView.setTitleColor(Color.BLACK);
        categoryTitleView.setTitleFont(DpValue.ofPx(17.0F));
        categoryTitleView.setSelectedTitleFont(DpValue.ofDp(17.0F));
        categoryTitleView.setDelegate(this);
        categoryTitleView.setIndicatorHeight(2);
        categoryTitleView.setIndicatorColor(ToastUtils.getColor(R.color.global_theme_color));

        // Each tab cell gets an equal share of the screen width. For example, on a 1080 px screen
        // at density 3 with three titles, 1080 / 3 = 360 px, which is 120 dp.
        int cellWidth = DensityUtil.px2dp(ToastUtils.getScreenWidth() / categoryTitles.size());
        // The indicator spans the screen less 20 dp per side, divided by the tab count. On the
        // same 1080 px screen, (1080 - 2 * 60) / 3 = 320 px, about 107 dp, so it is slightly
        // narrower than its cell.
        int indicatorWidth = DensityUtil.px2dp((ToastUtils.getScreenWidth() - DensityUtil.dp2px(20.0F) * 2) / categoryTitles.size());
        categoryTitleView.setCellWidth(cellWidth);
        categoryTitleView.setIndicatorWidth(indicatorWidth);

        this.applyThemeStyleToView(categoryTitleView, "pages.ideaPersonalHome.categoryTitleView");

        // One constraintSet is reused for several containers, so each clone must be followed by
        // its own applyTo before the next clone overwrites it.
        this.constraintSet.clone(categoryTitleView);
        this.constraintSet.setWidth(headerView.getId(), 0, false);
        this.constraintSet.setHeight(headerView.getId(), 1, false);
        this.constraintSet.alignLeft(headerView.getId(), 0, 0);
        this.constraintSet.alignRight(headerView.getId(), 0, 0);
        this.constraintSet.alignBottom(headerView.getId(), 0, 0, false);
        this.constraintSet.applyTo(categoryTitleView);

        this.avatarView = new TKImageView(this);
        this.nicknameLabel = new TKLabel(this);
        this.subtitleLabel = new TKLabel(this);

        TKControl followingControl = new TKControl(this);
        this.followingCountLabel = new TKLabel(this);
        this.followingTitleLabel = new TKLabel(this);

        TKControl followerControl = new TKControl(this);
        this.followerCountLabel = new TKLabel(this);
        this.followerTitleLabel = new TKLabel(this);

        this.tipLabel = new TKLabel(this);
        this.ideaTableView = new TKTableView(this);

        this.focusSink.addView(this.avatarView);
        this.focusSink.addView(this.nicknameLabel);
        this.focusSink.addView(this.subtitleLabel);
        this.focusSink.addView(followingControl);
        this.focusSink.addView(followerControl);
        this.focusSink.addView(categoryTitleView);
        this.focusSink.addView(this.tipLabel);
        this.focusSink.addView(this.ideaTableView);

        followingControl.addView(this.followingCountLabel);
        followingControl.addView(this.followingTitleLabel);

        followerControl.addView(this.followerCountLabel);
        followerControl.addView(this.followerTitleLabel);

        this.constraintSet.clone(this.focusSink);
        // A 35 radius is half of the 70 side set below, which draws the avatar as a circle.
        this.avatarView.getLayer().setCornerRadius(35.0F);
        this.constraintSet.setWidth(this.avatarView.getId(), 70, false);
        this.constraintSet.setHeight(this.avatarView.getId(), 70, false);
        this.constraintSet.alignTop(this.avatarView.getId(), 0, 37, false);
        this.constraintSet.alignLeft(this.avatarView.getId(), 0, 16);

        // Single line, capped width and end ellipsis keep a long nickname from pushing past the
        // header.
        this.nicknameLabel.setSingleLine();
        this.nicknameLabel.setMaxWidth(160);
        this.nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.nicknameLabel.setFont(DpValue.ofPx(24.0F));
        this.applyThemeStyleToView(this.nicknameLabel, "pages.ideaPersonalHome.nicknameLabel");

        // The nickname and subtitle sit 8 to the right of the avatar, pinned to its top and bottom
        // edges, so the pair stays inside the avatar's height.
        this.constraintSet.toRightOf(this.nicknameLabel.getId(), this.avatarView.getId(), 8);
        this.constraintSet.alignTop(this.nicknameLabel.getId(), this.avatarView.getId(), 8, false);

        this.subtitleLabel.setText("鲸愿主页");
        this.subtitleLabel.setFont(DpValue.ofPx(15.0F));
        this.subtitleLabel.setTextColor(Color.parseColor("#727895"));

        this.constraintSet.toRightOf(this.subtitleLabel.getId(), this.avatarView.getId(), 8);
        this.constraintSet.alignBottom(this.subtitleLabel.getId(), this.avatarView.getId(), 8, false);

        // A tap that ends inside the control runs the action, which is given this page.
        followingControl.addActionHandler(this, new ShowFollowingAction(this), ControlEvent.TouchUpInside);
        this.constraintSet.alignLeft(followingControl.getId(), 0, 16);
        this.constraintSet.below(followingControl.getId(), this.avatarView.getId(), 27);

        followerControl.addActionHandler(this, new ShowFollowersAction(this), ControlEvent.TouchUpInside);
        this.constraintSet.toRightOf(followerControl.getId(), followingControl.getId(), 13);
        // The second control lines up vertically with the first, 13 to its right, so both count
        // groups share one row.
        this.constraintSet.centerVertically(followerControl.getId(), followingControl.getId());

        // Width 0 with both edges aligned to the parent makes the tab bar fill the full width, 42
        // tall, 20 below the count row.
        this.constraintSet.setWidth(categoryTitleView.getId(), 0, false);
        this.constraintSet.setHeight(categoryTitleView.getId(), 42, false);
        this.constraintSet.below(categoryTitleView.getId(), followingControl.getId(), 20);
        this.constraintSet.alignLeft(categoryTitleView.getId(), 0, 0);
        this.constraintSet.alignRight(categoryTitleView.getId(), 0, 0);

        this.tipLabel.setFont(DpValue.ofPx(14.0F));
        this.tipLabel.setTextColor(Color.parseColor("#727895"));
        this.constraintSet.alignLeft(this.tipLabel.getId(), 0, 16);
        this.constraintSet.below(this.tipLabel.getId(), categoryTitleView.getId(), 10);

        // 创意表
        this.ideaTableView.setDelegate(this);
        this.ideaTableView.setDataSource(this);
        this.ideaTableView.setRefreshDelegate(this);
        // Header refresh routes to onHeaderRefresh (page reset) and footer refresh to
        // onFooterRefresh (next page); the empty-data setting shows ic_list_empty when there are
        // no rows.
        this.ideaTableView.setNeedHeaderRefresh(true);
        this.ideaTableView.setNeedFooterRefresh(true);
        this.ideaTableView.setNeedEmptyData(true);
        this.ideaTableView.setSeparatorStyle(TKTableView.SeparatorStyle.SingleLine);
        this.ideaTableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        this.ideaTableView.setEmptyDataImage(R.drawable.ic_list_empty);
        this.ideaTableView.setNoMoreDataTitle("已经全部加载完毕");
        this.ideaTableView.setTableFooterView(new TKView(this));

        this.applyThemeStyleToView(this.ideaTableView, "pages.ideaPersonalHome.tableView");
        this.constraintSet.setWidth(this.ideaTableView.getId(), 0, false);
        // Width and height 0, with the top below tipLabel and the bottom aligned to the parent,
        // let the table fill all the space left under the header.
        this.constraintSet.setHeight(this.ideaTableView.getId(), 0, false);
        this.constraintSet.below(this.ideaTableView.getId(), this.tipLabel.getId(), 11);
        this.constraintSet.alignLeft(this.ideaTableView.getId(), 0, 0);
        this.constraintSet.alignRight(this.ideaTableView.getId(), 0, 0);
        this.constraintSet.alignBottom(this.ideaTableView.getId(), 0, 0, false);

        // Starts a header refresh, whose hook onHeaderRefresh loads the first page of the current
        // listType.
        this.ideaTableView.beginRefreshing();

        this.constraintSet.applyTo(this.focusSink);

        // 关注数量
        this.constraintSet.clone(followingControl);
        // Each count label is pinned to the top, bottom and left of its control, and the title
        // sits 5 to its right and ends at the control's right edge, so the control wraps both
        // labels.
        this.followingCountLabel.setFont(DpValue.ofDp(24.0F));
        this.followingCountLabel.setTextColor(Color.parseColor("#727895"));
        this.constraintSet.alignLeft(this.followingCountLabel.getId(), 0, 0);
        this.constraintSet.alignTop(this.followingCountLabel.getId(), 0, 0, false);
        this.constraintSet.alignBottom(this.followingCountLabel.getId(), 0, 0, false);
        this.followingTitleLabel.setText("关注我的");
        this.followingTitleLabel.setFont(DpValue.ofPx(14.0F));
        this.followingTitleLabel.setTextColor(Color.parseColor("#82869d"));
        this.constraintSet.toRightOf(this.followingTitleLabel.getId(), this.followingCountLabel.getId(), 5);
        this.constraintSet.centerVertically(this.followingTitleLabel.getId(), 0);
        this.constraintSet.alignRight(this.followingTitleLabel.getId(), 0, 0);
        this.constraintSet.applyTo(followingControl);

        this.constraintSet.clone(followerControl);
        this.followerCountLabel.setFont(DpValue.ofDp(24.0F));
        this.followerCountLabel.setTextColor(Color.parseColor("#727895"));
        this.constraintSet.alignLeft(this.followerCountLabel.getId(), 0, 0);
        this.constraintSet.alignTop(this.followerCountLabel.getId(), 0, 0, false);
        this.constraintSet.alignBottom(this.followerCountLabel.getId(), 0, 0, false);
        this.followerTitleLabel.setText("我关注的");
        this.followerTitleLabel.setFont(DpValue.ofPx(14.0F));
        this.followerTitleLabel.setTextColor(Color.parseColor("#82869d"));
        this.constraintSet.toRightOf(this.followerTitleLabel.getId(), this.followerCountLabel.getId(), 5);
        this.constraintSet.centerVertically(this.followerTitleLabel.getId(), 0);
        this.constraintSet.alignRight(this.followerTitleLabel.getId(), 0, 0);
        this.constraintSet.applyTo(followerControl);

        // From here on currentAccount is read by every request this page makes.
        this.currentAccount = AccountManager.sharedManager().getCurrentAccount();

        // 请求单个用户的信息
        SingleAccountReq singleAccountReq = new SingleAccountReq();
        // The single-account id is the profile being shown; the accountId field is filled only
        // when someone is signed in, and here both come from the current account.
        singleAccountReq.setSingleAccountId(currentAccount.getAccountId());
        if (AccountManager.sharedManager().getCurrentAccount() != null) {
            singleAccountReq.setAccountId(AccountManager.sharedManager().getCurrentAccount().getAccountId());
        }
        AccountApi accountApi = new AccountApi();
        // The response goes to AccountInfoCallback, which is handed this page; errors go to
        // IgnoreErrorCallback.
        accountApi.get("/account/single", false, singleAccountReq, SingleAccountRes.class, null, new AccountInfoCallback(this), IgnoreErrorCallback.INSTANCE);

        this.loadIdeaCount();

        // Registration is paired with the unregister in onDestroy, so events stop reaching the
        // page once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didLikeChange(LikeChangeEvent event) {
        this.ideaTableView.beginRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didCollectChange(CollectChangeEvent event) {
        this.ideaTableView.beginRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 加载创意数量
    public void loadIdeaCount() {
        SingleAccountIdeaCountReq ideaCountReq = new SingleAccountIdeaCountReq();
        ideaCountReq.setSingleAccountId(this.currentAccount.getAccountId());
        ideaCountReq.setListType(this.listType);

        AccountApi accountApi = new AccountApi();
        accountApi.get("/account/idea/count/single", false, ideaCountReq, SingleAccountIdeaCountRes.class, null, new IdeaCountCallback(this), SilentErrorCallback.INSTANCE);
    }

    // 加载创意列表
    public final void loadIdeaPage(ListType listType, boolean refresh) {
        if (refresh) {
            page = INITIAL_PAGE_INDEX;
        }

        IdeaListReq req = new IdeaListReq();
        req.setPage(page++);
        req.setLimit(10);
        req.setListType(listType);
        req.setSingleAccountId(currentAccount.getAccountId());

        IdeaApi ideaApi = new IdeaApi();
        ideaApi.listIdeas(req, false, new IdeaListCallback(this, 10, refresh), new PersonalHomeErrorCallback(this));
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, final int index) {
        // Logs an analytics event carrying the chosen tab index.
        MobclickAgent.onEventObject(this, "0012", new HashMap<String, Object>() {
            {
                put("tab", index);
            }
        });

        // An index outside 0 to 2 keeps the previous listType, but the list and count are still
        // reloaded below.
        switch (index) {
            case 0:
                listType = ListType.Single;
                break;
            case 1:
                listType = ListType.PersonalCollected;
                break;
            case 2:
                listType = ListType.PersonalLiked;
                break;
            default:
                break;
        }

        this.ideaTableView.beginRefreshing();
        this.loadIdeaCount();
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        // The list has one section, so every row index refers directly to ideaList.
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return this.ideaList.size();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int reuseIdentifier) {
        // Every cell is an IdeaListCell, so the reuse identifier is not consulted; cellType always
        // returns 0 as well.
        return new IdeaListCell(this);
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder tableCell, IntRange indexPath) {
        // The cast holds because createCell only builds IdeaListCell.
        final IdeaListCell ideaCell = (IdeaListCell) tableCell;
        applyThemeStyleToView(ideaCell, "pages.ideaList.tableViewCell");
        ideaCell.model = indexPath;
        // The idea is taken from ideaList at indexPath.length, the same index didSelectRow uses.
        ideaCell.bindIdea(ideaList.get(indexPath.length));
        ideaCell.tapEnabled = true;
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder tableCell, IntRange indexPath) {
        Bundle bundle = new Bundle();
        // The tapped idea is passed under the key "ideaModel" to SyviRexPage, which is opened for
        // a result.
        bundle.putSerializable("ideaModel", this.ideaList.get(indexPath.length));
        IdeaPersonalHomePage.this.launchActivityForResult(SyviRexPage.class, bundle);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        // Row height follows the cell's own content rather than a fixed value.
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tableView, indexPath);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        // Pull-down or beginRefreshing restarts paging for the current tab.
        loadIdeaPage(this.listType, true);
    }

    @Override
    public void onFooterRefresh(TKTableView tableView) {
        // Reaching the bottom appends the next page of the current tab, using the page counter
        // left by the last request.
        loadIdeaPage(this.listType, false);
    }
}
