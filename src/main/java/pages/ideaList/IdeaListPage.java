/*
 * Shows a paged list of ideas in a table under three category tabs, with a floating post button.
 * setupLayout builds the views, makes this page the table's data source, delegate and refresh
 * delegate, sets listType to New and starts a refresh. Header and footer refreshes call loadIdeas,
 * whose response and error handlers write back into the shared ideas, page and tableView fields.
 * Tab changes switch listType and refresh again. Event bus subscribers, registered at the end of
 * setupLayout and unregistered in onDestroy, remove deleted ideas and open MyIdeaPage after a
 * submission, while onActivityResult swaps in an edited idea by id.
 */
package pages.ideaList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ToastUtils;
import app.common.ListType;
import app.ui.screen.BaseFragment;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableCellDelegateDefaults;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import app.main.ui.components.core.style.Fonts;
import app.idea.holder.IdeaHolder;
import app.api.idea.IdeaApi;
import app.idea.list.cell.IdeaListCell;
import app.callback.AppUtils;
import app.util.display.density.DensityUtil;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListReq;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.gardevex.whalecost.pages.MyIdea.MyIdeaPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class IdeaListPage extends BaseFragment implements TKCategoryView.SelectionListener, TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKTableView.TKTableViewRefreshDelegate {

    /**
     * Replaced in setupLayout by a fixed-size list of three tab titles; its size divides the
     * screen width into tab and indicator widths.
     */
    public List<String> categoryTitles = new ArrayList<String>();

    /**
     * Backing rows for the table, one idea per row; IdeaListResponseHandler replaces it on a
     * header refresh and appends to it on a footer refresh, and the event methods below edit it in
     * place.
     */
    public List<IdeaModel> ideas = new ArrayList<IdeaModel>();

    /**
     * Selects which feed loadIdeas requests; it is read when a refresh runs, so it must be set
     * before startRefresh is called.
     */
    public ListType listType;
    /**
     * Index of the next page to request; reset to 0 on a header refresh and advanced each time a
     * request is sent.
     */
    public int page;

    /**
     * Created in setupLayout; the handlers and the event methods all use it, so setupLayout must
     * have run before any of them.
     */
    public TKTableView tableView;

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        IdeaListCell ideaCell = (IdeaListCell) cell;
        this.applyThemeStyleToView(ideaCell, "pages.ideaList.tableViewCell");
        ideaCell.model = indexPath;
        // The row's idea is looked up by indexPath.length, the same index didSelectRow uses.
        ideaCell.bindIdea(this.ideas.get(indexPath.length));
        ideaCell.tapEnabled = true;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int cellType) {
        // cellType returns 0 for every row, so the type argument is ignored here and every row
        // gets an IdeaListCell.
        return new IdeaListCell(getContext());
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // Row count follows ideas directly, so after any change to the list reloadData must be
        // called for the table to match.
        return this.ideas.size();
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tableView, indexPath);
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        // All ideas sit in one section, so numberOfRows ignores its section argument.
        return 1;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        Bundle bundle = new Bundle();
        // Passes the tapped idea under the key "ideaModel", the same key onActivityResult reads
        // back.
        bundle.putSerializable("ideaModel", this.ideas.get(indexPath.length));
        this.navigateWithExtras(SyviRexPage.class, bundle);
    }

    @Override
    public void setupLayout() {
        super.setupLayout();

        this.navigationBar.setTitle("鲸愿");

        // Tab order here must match the index switch in onCategorySelected: 0 is New, 1 is Hot, 2
        // is Following.
        this.categoryTitles = Arrays.asList("最新", "推荐", "关注");
        TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(this.getContext());
        // A plain view inserted at child index 0 so it precedes the title views; it is constrained
        // below as a 1-high track along the bottom.
        ViewGroup indicatorTrackView = new TKView(this.getContext());
        categoryTitleView.addView(indicatorTrackView, 0);
        categoryTitleView.setTitles(this.categoryTitles);
        categoryTitleView.setTitleFont(Fonts.normal(17.0F));
        categoryTitleView.setSelectedTitleFont(Fonts.bold(17.0F));
        categoryTitleView.setDelegate(this);
        categoryTitleView.setIndicatorHeight(2);
        categoryTitleView.setIndicatorColor(ToastUtils.getColor(R.color.color_3b4585));

        // Each tab cell gets an equal share of the screen width; for example a 1080px screen with
        // three titles gives 360px per cell before conversion to dp.
        int w1 = DensityUtil.px2dp(ToastUtils.getScreenWidth() / this.categoryTitles.size());
        // The indicator is narrower: 20dp is removed from each side first, so if dp2px(20) returns
        // 60px the same screen gives (1080 - 120) / 3 = 320px per indicator before conversion.
        int w2 = DensityUtil.px2dp((ToastUtils.getScreenWidth() - DensityUtil.dp2px(20.0F) * 2) / this.categoryTitles.size());
        categoryTitleView.setCellWidth(w1);
        categoryTitleView.setIndicatorWidth(w2);

        this.applyThemeStyleToView(categoryTitleView, "pages.ideaList.categoryTitleView");

        // constraintSet is shared, so this clone/applyTo pair for the title view must finish
        // before the content view is cloned below.
        this.constraintSet.clone(categoryTitleView);
        this.applyThemeStyleToView(indicatorTrackView, "pages.ideaList.categoryIndicatorTrackView");
        this.constraintSet.setWidth(indicatorTrackView.getId(), 0, false);
        this.constraintSet.setHeight(indicatorTrackView.getId(), 1, false);
        this.constraintSet.leftToLeft(indicatorTrackView.getId(), 0, 0);
        this.constraintSet.rightToRight(indicatorTrackView.getId(), 0, 0);
        this.constraintSet.bottomToBottom(indicatorTrackView.getId(), 0, 0, false);
        this.constraintSet.applyTo(categoryTitleView);

        TKButton postButton = new TKButton(this.getContext());
        // The shadow view wraps the post button, and only the wrapper is added to contentView and
        // constrained, so the button is placed by placing its wrapper.
        TKShadowView shadowView = new TKShadowView(this.getContext(), postButton);

        this.tableView = new TKTableView(this.getContext());

        // All three views must be children of contentView before the clone below, since the
        // constraints refer to their ids.
        this.contentView.addView(categoryTitleView);
        this.contentView.addView(this.tableView);
        this.contentView.addView(shadowView);

        this.tableView.setRefreshDelegate(this);
        this.tableView.setNeedHeaderRefresh(true);
        this.tableView.setNeedFooterRefresh(true);
        this.tableView.setNeedEmptyData(true);
        this.tableView.setSeparatorStyle(TKTableView.SeparatorStyle.SingleLine);
        this.tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        this.tableView.setEmptyDataImage(R.drawable.empty_content);
        this.tableView.setDelegate(this);
        this.tableView.setDataSource(this);
        this.tableView.setNoMoreDataTitle("已经全部加载完毕");
        TKView tableHeaderView = new TKView(this.getContext());
        this.tableView.setTableFooterView(tableHeaderView);
        this.applyThemeStyleToView(this.tableView, "pages.ideaList.tableView");

        this.constraintSet.clone(this.contentView);
        categoryTitleView.setDelegate(this);
        this.constraintSet.setWidth(categoryTitleView.getId(), 0, false);
        this.constraintSet.setHeight(categoryTitleView.getId(), 42, false);
        this.constraintSet.topToTop(categoryTitleView.getId(), 0, 0, false);
        this.constraintSet.leftToLeft(categoryTitleView.getId(), 0, 0);
        this.constraintSet.rightToRight(categoryTitleView.getId(), 0, 0);

        this.constraintSet.setWidth(this.tableView.getId(), 0, false);
        this.constraintSet.setHeight(this.tableView.getId(), 0, false);
        // The table starts below the 42-high title bar and runs to the bottom, filling the space
        // the tabs leave.
        this.constraintSet.topToBottom(this.tableView.getId(), categoryTitleView.getId(), 0);
        this.constraintSet.leftToLeft(this.tableView.getId(), 0, 0);
        this.constraintSet.rightToRight(this.tableView.getId(), 0, 0);
        this.constraintSet.bottomToBottom(this.tableView.getId(), 0, 0, false);

        shadowView.setShadowColor(ToastUtils.getColor(R.color.color_3b4585));
        shadowView.setCornerRadius(32);
        shadowView.setShadowRadius(5);
        shadowView.setShadowOpacity(0.4f);

        postButton.setBackgroundColor(ToastUtils.getColor(R.color.color_3b4585));
        postButton.getLayer().setCornerRadius(27.0F);
        postButton.setTitleColorForState(-1, ControlState.Normal);
        postButton.setFont(Fonts.normal(16.0F));
        // The title is written into the titles map directly, so updateTitle is needed to show it.
        postButton.titles.put(ControlState.Normal.getValue(), "发帖");
        postButton.updateTitle();
        // Taps go to IdeaPostClickHandler, which logs an event and may ask for login before
        // opening the submit page.
        postButton.addActionHandler(this, new IdeaPostClickHandler(this), ControlEvent.TouchUpInside);

        // A 64 by 64 wrapper centred horizontally 15 above the bottom; it was added last, so it is
        // drawn over the table.
        this.constraintSet.setWidth(shadowView.getId(), 64, false);
        this.constraintSet.setHeight(shadowView.getId(), 64, false);
        this.constraintSet.centerHorizontally(shadowView.getId(), 0);
        this.constraintSet.bottomToBottom(shadowView.getId(), 0, 15, false);

        this.constraintSet.applyTo(this.contentView);

        // Set before startRefresh because onHeaderRefresh passes this field to loadIdeas to choose
        // the feed.
        this.listType = ListType.New;
        this.tableView.startRefresh();

        // Registered after tableView exists, since the subscribers below reload it; onDestroy
        // unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, int index) {
        // The tab index goes out as the "tab" attribute of analytics event "0012" before any login
        // check, so a tap on Following is counted even when login is then required.
        Map<String, Object> info = new HashMap<String, Object>() {
            {
                put("tab", index);
            }
        };

        MobclickAgent.onEventObject(this.getActivity(), "0012", info);

        switch (index) {
            case 0:
                this.listType = ListType.New;
                break;
            case 1:
                this.listType = ListType.Hot;
                break;
            case 2:
                // The following tab is only available after login
                if (AppUtils.requireLogin()) {
                    // Returning here leaves listType unchanged and starts no refresh.
                    return;
                }
                this.listType = ListType.Following;
                break;
        }

        // An index outside 0 to 2 keeps the current listType but still refreshes.
        this.tableView.startRefresh();
    }

    @Override
    public void onFooterRefresh(TKTableView tableView) {
        // Footer refresh appends the next page, while onHeaderRefresh replaces the list starting
        // again from page 0.
        this.loadIdeas(this.listType, false);
    }

    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        this.loadIdeas(this.listType, true);
    }

    public final void loadIdeas(ListType listType, boolean loadNew) {
        if (loadNew) {
            this.page = 0;
        }

        IdeaListReq request = new IdeaListReq();
        // Post-increment sends the current page and moves the field on at once: a header refresh
        // sends 0 and leaves 1, the next footer refresh sends 1 and leaves 2. The field advances
        // when the request is sent, whatever its outcome.
        request.setPage(this.page++);
        // This limit must match the pageSize of 10 given to IdeaListResponseHandler, which
        // compares the returned count against it to decide whether more pages exist.
        request.setLimit(10);
        request.setListType(listType);

        IdeaApi api = new IdeaApi();
        // Both handlers hold this page and write straight into ideas and tableView when the call
        // completes.
        api.listIdeas(request, false,
                new IdeaListResponseHandler(this, 10, loadNew),
                new IdeaListErrorHandler(this)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each missing piece, whether data, extras or the model under "ideaModel", returns early
        // and leaves the list and table untouched.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        IdeaModel ideaModel = (IdeaModel) bundle.getSerializable("ideaModel");
        if (ideaModel == null) {
            return;
        }

        // Only the first idea with the same id is replaced; the table reloads even when no id
        // matches.
        for (int i = 0; i < this.ideas.size(); i++) {
            IdeaModel idea = this.ideas.get(i);
            if (idea.getIdeaId().equals(ideaModel.getIdeaId())) {
                this.ideas.set(i, ideaModel);
                break;
            }
        }

        this.tableView.reloadData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void didIdeaSubmitted(IdeaModel.IdeaSubmitEvent event) {
        this.navigateWithExtras(MyIdeaPage.class, null);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void didIdeaDeleted(IdeaHolder event) {
        // Removes the first idea whose id matches the deleted one; the break stops the for-each
        // right after the removal, so the iterator never advances over the changed list.
        for (IdeaModel ideaModel : this.ideas) {
            if (ideaModel.getIdeaId().equals(event.idea.getIdeaId())) {
                this.ideas.remove(ideaModel);
                break;
            }
        }

        this.tableView.reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
