/*
 * Shows a settings screen where the current tally category set is listed in a draggable, swipeable
 * table, split by a two-tab header into expenditure and income. setupLayout builds the tab header
 * and the table, and makes this activity their delegate and data source. The table then pulls
 * section counts, row counts and cell contents back through getCategoryList, whose answer depends
 * on the showingIncome flag that onCategorySelected sets. Section 0 holds the categories shown and
 * section 1 the deleted ones. On destroy, when a stored preference says so, the ids of the shown
 * lists are posted to the server, and a BooleanHolder event is published in every case.
 */
package com.gardevex.whalecost.pages.TallyCategoryList;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.callback.TallySyncCallback;
import app.idea.holder.BooleanHolder;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.net.request.ApiClient;
import app.tally.category.list.cell.TallyCategoryCell;
import app.core.AppRuntime;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.Tally.TallyCategorySynchronize.TallyCategorySynchronizeReq;
import com.gardevex.whalecost.http.models.Tally.TallyCategorySynchronize.TallyCategorySynchronizeRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TallyCategoryListPage
    extends BaseActivity
    implements TKCategoryView.SelectionListener,
               TKTableView.TableViewDelegate,
               TKTableView.TableViewDataSource,
               TallyCategoryCell.CategoryListHost,
               TKTableView.TouchCallBackDelegate {

    /**
     * Chooses which half of the category set getCategoryList reads. It is reset to false in
     * setupLayout, so expenditure is read until a tab selection changes it.
     */
    public boolean showingIncome;

    /**
     * Category set read once in setupLayout and used by every table callback; onDestroy asks the
     * manager again instead of using this field.
     */
    public TallyCategoryManager.TallyCategory category;

    public List<String> titles;
    /**
     * Kept as a field so onCategorySelected can reload it after the tab changes.
     */
    public TKTableView tableView;

    @Override
    public void setupLayout() {
        super.setupLayout();

        navigationBar.setTitle("设置");
        applyThemeStyleToView(focusSink, "pages.tallyCategoryList.view");

        showingIncome = false;
        // Tab order matters because onCategorySelected treats index 1 as income and any other index as
        // expenditure.
        titles = Arrays.asList("支出", "收入");

        category = TallyCategoryManager.sharedManager().getCurrentTallyCategory();

        // 类型选择
        TKCategoryTitleView categoryView = new TKCategoryTitleView(this);
        applyThemeStyleToView(categoryView, "pages.tallyList.categoryTitleView");
        // Inserted at child index 0 so it is drawn before, and so beneath, the title cells. It is
        // pinned to the left, right and bottom edges with height 2, the same as the indicator
        // height, forming a track under the indicator.
        ViewGroup indicatorTrackView = new TKView(this);
        categoryView.addView(indicatorTrackView, 0);
        categoryView.setMode(TKCategoryView.CellMode.SCROLLABLE);
        categoryView.setTitles(titles);
        categoryView.setTitleFont(DpValue.ofDp(17.0F));
        categoryView.setSelectedTitleFont(DpValue.ofDp(17.0F));
        categoryView.setCellSpacing(0);
        categoryView.setCellWidth(34);
        int color = getResources().getColor(R.color.blue);
        categoryView.setIndicatorColor(color);
        categoryView.setIndicatorWidth(40);
        categoryView.setIndicatorHeight(2);
        constraintSet.clone(categoryView);

        applyThemeStyleToView(indicatorTrackView, "pages.tallyList.categoryIndicatorTrackView");
        constraintSet.setWidth(indicatorTrackView.getId(), 0, false);
        constraintSet.setHeight(indicatorTrackView.getId(), 2, false);
        constraintSet.leftToLeft(indicatorTrackView.getId(),0,0);
        constraintSet.rightToRight(indicatorTrackView.getId(), 0, 0);
        constraintSet.bottomToBottom(indicatorTrackView.getId(), 0, 0, false);
        constraintSet.applyTo(categoryView);

        // 列表
        tableView = new TKTableView(this);
        focusSink.addView(categoryView);
        focusSink.addView(tableView);

        // Both children are added before cloning so one constraint set covers the header and the
        // table together.
        constraintSet.clone(focusSink);

        categoryView.setDelegate(this);
        constraintSet.setWidth(categoryView.getId(), 0, false);
        // The header is a 42-high strip at the top; the table starts at its bottom edge and runs
        // to the bottom of focusSink.
        constraintSet.setHeight(categoryView.getId(), 42, false);
        constraintSet.topToTop(categoryView.getId(),0,0,false);
        constraintSet.leftToLeft(categoryView.getId(), 0, 0);
        constraintSet.rightToRight(categoryView.getId(), 0, 0);

        tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        tableView.setDelegate(this);
        tableView.setTouchCallBackDelegate(this);
        tableView.setDataSource(this);
        tableView.setSwipeEnable(true);
        tableView.setDragEnabled(true);

        constraintSet.setWidth(tableView.getId(), 0, false);
        constraintSet.setHeight(tableView.getId(), 0, false);
        constraintSet.topToBottom(tableView.getId(), categoryView.getId(), 0);
        constraintSet.leftToLeft(tableView.getId(), 0, 0);
        constraintSet.rightToRight(tableView.getId(), 0, 0);
        constraintSet.bottomToBottom(tableView.getId(), 0, 0, false);
        constraintSet.applyTo(focusSink);
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, int index) {
        showingIncome = index == 1;
        tableView.reloadData();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int section) {
        return new TallyCategoryCell(this);
    }

    /**
     * Maps a table section to one of four lists: section 0 gives the shown list and any other
     * section the deleted list, each taken from income or expenditure according to showingIncome.
     * For example, with the income tab selected, section 1 returns getIncomeDeletedList().
     */
    public final List<TallyCategoryModel> getCategoryList(int section) {
        if (section == 0) {
            return showingIncome ? category.getIncomeShowList() : category.getExpenditureShowList();
        } else {
            return showingIncome ? category.getIncomeDeletedList() : category.getExpenditureDeletedList();
        }
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        // The deleted section only exists when its list is non-null and non-empty: 0 deleted
        // categories gives 1 section, 3 gives 2.
        int numberOfItemsInDeletedSection = getCategoryList(1) != null ? getCategoryList(1).size() : 0;
        return numberOfItemsInDeletedSection == 0 ? 1 : 2;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return getCategoryList(section).size();
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cellViewHolder, IntRange indexPath) {
        TallyCategoryCell cell = (TallyCategoryCell) cellViewHolder;

        applyThemeStyleToView(cell, "pages.tallyCategoryList.tableViewCell");

        List<TallyCategoryModel> categoryList;
        // IntRange serves as an index path here: start carries the section and length the row
        // within it.
        categoryList = getCategoryList(indexPath.start);
        TallyCategoryModel category = categoryList.get(indexPath.length);

        cell.category = category;

        cell.titleLabel.setText(category.getName());
        cell.icon.setIcon(category.getIcon());
        // The type marker is shown for every category whose type is not the string "0".
        cell.typeLabel.setHidden("0".equals(category.getType()));

        // Rows in the deleted section are flagged isAdd, get the add icon and have imageView
        // hidden. Rows in the shown section get the delete icon with imageView visible.
        cell.isAdd = indexPath.start != 0;
        cell.button.setImageForState(cell.isAdd ? R.drawable.inout_budget_list_add : R.drawable.inout_budget_list_del, ControlState.Normal);
        cell.imageView.setVisibility(cell.isAdd ? View.GONE : View.VISIBLE);

        // Gives the cell a path back to this page through the CategoryListHost interface.
        cell.host = this;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 50;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        // Section 0 has no header, so the shown list sits directly under the tabs; the deleted
        // section gets a 10-high gap.
        return section == 0 ? 0 : 10;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        TableCellDelegateDefaults.bindCell(this, tableView, cell, indexPath);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The preference is unboxed directly, so the sync request is sent only when it holds true.
        if ((Boolean) AppRuntime.getPreference("TALLY_CATEGORY_NEED_SYNCHRONIZE", Boolean.class)) {
            ArrayList<String> incomeIds = new ArrayList<>();
            ArrayList<String> expenditureIds = new ArrayList<>();

            TallyCategoryManager.TallyCategory category = TallyCategoryManager.sharedManager()
                    .getCurrentTallyCategory();

            // Ids are collected in list order, so the request carries the current display order of
            // each shown list; deleted lists are not sent.
            for (int i = 0; i < category.getIncomeShowList().size(); ++i) {
                incomeIds.add(String.valueOf(category.getIncomeShowList().get(i).getCategoryId()));
            }

            for (int i = 0; i < category.getExpenditureShowList().size(); ++i) {
                expenditureIds.add(String.valueOf(category.getExpenditureShowList().get(i).getCategoryId()));
            }

            TallyCategorySynchronizeReq req = new TallyCategorySynchronizeReq();
            req.setIncomeIds(incomeIds);
            req.setExpenditureIds(expenditureIds);

            // The response goes to TallySyncCallback.INSTANCE; onDestroy carries on without
            // waiting for it.
            new ApiClient().post("/tally/category/synchronize", false, req,
                    TallyCategorySynchronizeRes.class, null, TallySyncCallback.INSTANCE, null);
        }

        // Posted whether or not a sync was sent, so subscribers hear about every close of this
        // page.
        EventBus.getDefault().post(new BooleanHolder());
    }
}
