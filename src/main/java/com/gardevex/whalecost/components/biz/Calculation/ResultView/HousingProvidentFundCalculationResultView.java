/*
 * Builds and drives a result panel for a housing provident fund loan calculation, with two tabs
 * that compare an equal-installment plan and an equal-principal plan. setResultModel must run
 * first: it casts the model, creates the tab bar, both summary blocks, the detail toggle and the
 * detail table, and places them in this layout through the shared constraints object. Once the
 * view is attached, setSelectedTabIndex swaps which summary block is visible, reanchors the toggle
 * under it and reloads the table. setRepaymentFlowShown shows or hides the table and resizes the
 * whole view, and configureCell binds each table row from the list that matches the selected tab.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.CalcFormula;
import app.common.FormatUtils;
import app.calculation.resultflow.HousingProvidentFundRepaymentToggle;
import app.ui.category.CategoryListHelper;
import layout.constraint.ControlEvent;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.support.view.helper.ResultLayoutHelper;
import app.util.display.density.DensityUtil;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationResultModel;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own tab-bar listener, category list delegate, and table delegate and data source,
 * so every callback works on the fields that setResultModel fills.
 */
public class HousingProvidentFundCalculationResultView
        extends BaseCalculationResultView
        implements TKCategoryView.SelectionListener, TKCategoryListContainerView.CategoryDelegate,
        TKTableView.TableViewDelegate, TKTableView.TableViewDataSource {
    /**
     * Tab titles set in setResultModel: index 0 is the equal-installment title and index 1 the
     * equal-principal one, matching the two cases in setSelectedTabIndex.
     */
    public List<String> titles;
    /**
     * Two-row summary of the equal-installment plan, with monthly repayment and total interest; it
     * is visible only while tab 0 is selected.
     */
    public TKView equalLoanView;
    /**
     * Three-row summary of the equal-principal plan. It is anchored in the same place as
     * equalLoanView, 10 below the tab bar, so the two overlap and visibility decides which one
     * shows.
     */
    public TKView equalPrincipalView;
    /**
     * Tappable row placed under whichever summary is visible; its touch-up handler is attached in
     * setResultModel.
     */
    public TKControl detailToggle;
    /**
     * Arrow inside the toggle; setRepaymentFlowShown points it down when collapsed and up when
     * expanded.
     */
    public TKImageView arrowImage;
    /**
     * Holds the column header row and the table, and is GONE while the flow is collapsed.
     */
    public TKView detailContainer;
    public TKTableView tableView;
    /**
     * Typed copy of the model given to setResultModel; numberOfRows and configureCell dereference
     * it, so the table must not load before a model is set.
     */
    public HousingProvidentFundCalculationResultModel resultModel;
    /**
     * Holds the tab chosen in setSelectedTabIndex. configureCell reads it on every bind: 0 selects
     * the equal-installment list and any other value selects the equal-principal list.
     */
    public int selectedTabIndex;
    /**
     * Mirrors the last value passed to setRepaymentFlowShown and is reset to false on every
     * attach.
     */
    public boolean repaymentFlowShown;

    public HousingProvidentFundCalculationResultView(Context context) {
        this(context, null);
    }

    public HousingProvidentFundCalculationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; no child views exist until setResultModel runs.
     */
    public HousingProvidentFundCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Category list callbacks are forwarded to CategoryListHelper with this view passed as the
     * owner.
     */
    @Override
    public View createItemView(TKCategoryListContainerView listView, int categoryIndex) {
        return CategoryListHelper.getChildView(this, listView, categoryIndex);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView listView) {
        return CategoryListHelper.getChildCount(this, listView);
    }

    /**
     * Every row uses the same cell class and ignores the style argument, which fits cellType
     * always returning 0.
     */
    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int style) {
        return new HousingProvidentFundCellView(getContext());
    }

    /**
     * Display, header and footer hooks delegate to TableCellDelegateDefaults, passing this view
     * along with the table and section or range.
     */
    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cellView, IntRange range) {
        TableCellDelegateDefaults.bindCell(this, tableView, cellView, range);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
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
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    /**
     * Fixed row height of 29, the same value used for the column header and for each summary row,
     * so header and rows share one rhythm.
     */
    @Override
    public int heightForRow(TKTableView tableView, IntRange range) {
        return 29;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange range) {
        return 0;
    }

    /**
     * Returns the typed field, which is null until setResultModel runs.
     */
    @Override
    public BaseCalculationResultModel getResultModel() {
        return resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel resultModel) {
        // The cast throws ClassCastException if the model is any other subclass of
        // BaseCalculationResultModel; everything below builds the view tree from this model.
        this.resultModel = (HousingProvidentFundCalculationResultModel) resultModel;

        // Order matters: index 0 and 1 here map to cases 0 and 1 in setSelectedTabIndex through
        // onCategorySelected.
        this.titles = Arrays.asList(
                "等额本息",
                "等额本金"
        );

        // The tab bar gets this view as delegate, equal 17-pixel fonts for both states and a
        // 64-wide, 2-high indicator, then the theme style is applied on top.
        TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(getContext());
        categoryTitleView.setDelegate(this);
        categoryTitleView.setTitles(this.titles);
        categoryTitleView.setTitleFont(DpValue.ofPx(17));
        categoryTitleView.setSelectedTitleFont(DpValue.ofPx(17));
        categoryTitleView.setIndicatorColor(Color.parseColor("#4080F2"));
        categoryTitleView.setIndicatorHeight(2);
        categoryTitleView.setIndicatorWidth(64);
        this.applyThemeStyleToView(categoryTitleView, "components.biz.calculation.resultView.housingProvidentFund.categoryTitleView");

        // Builds two rows, each 29 high and stacked by a top margin of i * 29, so row 0 starts at
        // 0 and row 1 at 29, which fills the 58 height set for this block further down.
        TKView equalLoanView = new TKView(getContext());
        for (int i = 0; i < 2; i++) {
            TKView containerView = new TKView(getContext());
            TKLabel valueLabel = new TKLabel(getContext());
            TKLabel unitLabel = new TKLabel(getContext());
            DefinitionLabel titleLabel = new DefinitionLabel(getContext());

            ResultLayoutHelper.addRow(containerView, titleLabel, valueLabel, unitLabel);
            equalLoanView.addView(containerView);
            // Each clone, edit and apply pair targets one parent: first the block, to place the
            // row, then the row itself, to place its labels. Cloning first starts from the
            // parent's current layout before the new child's constraints are added.
            constraints.clone(equalLoanView);
            constraints.alignLeft(containerView.getId(), 0, 0);
            constraints.alignRight(containerView.getId(), 0, 0);
            constraints.anchorTopMargin(containerView.getId(), 0, i * 29, false);
            constraints.setWidth(containerView.getId(), 0, false);
            constraints.setHeight(containerView.getId(), 29, false);
            constraints.applyTo(equalLoanView);
            constraints.clone(containerView);
            constraints.alignLeft(titleLabel.getId(), containerView.getId(), 0);
            constraints.centerVertically(titleLabel.getId(), 0);
            constraints.applyTo(containerView);

            // The value label sits 5 left of the unit label, and the unit is right-aligned with
            // shared baselines, so a number of any width ends just before its unit.
            ResultLayoutHelper.layoutValue(constraints, containerView, 19, valueLabel, true);
            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.housingProvidentFund.valueLabel");
            constraints.anchorEnd(valueLabel.getId(), unitLabel.getId(), 5, false);

            ResultLayoutHelper.layoutUnit(unitLabel, constraints, 0, 13);
            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.housingProvidentFund.unitLabel");
            constraints.alignRight(unitLabel.getId(), containerView.getId(), 0);
            constraints.alignBaselines(unitLabel.getId(), valueLabel.getId());
            constraints.applyTo(containerView);

            // Fills the row by index: the monthly repayment uses formatWithoutDecimals with the
            // unit 元, and the total interest uses formatByPrecision with the unit 万. setParameter
            // ties each title to its CalcFormula entry.
            switch (i) {
                case 0: {
                    titleLabel.setTitle("每月应还");
                    titleLabel.setParameter(CalcFormula.HousingProvidentFundEqualLoanRepayment);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(this.resultModel.getEqualLoan().getRepayment(), false));
                    unitLabel.setText("元");
                } break;
                case 1: {
                    titleLabel.setTitle("利息总额");
                    titleLabel.setParameter(CalcFormula.HousingProvidentFundEqualLoanTotalInterest);
                    valueLabel.setText(FormatUtils.formatByPrecision(this.resultModel.getEqualLoan().getTotalInterest(), false));
                    unitLabel.setText("万");
                } break;
            }
        }
        this.equalLoanView = equalLoanView;

        // Same row recipe with three rows at offsets 0, 29 and 58, for 87 in total: the first
        // month's repayment, the monthly decrease and the total interest.
        TKView equalPrincipalView = new TKView(getContext());
        for (int i = 0; i < 3; i++) {
            TKView containerView = new TKView(getContext());
            TKLabel valueLabel = new TKLabel(getContext());
            TKLabel unitLabel = new TKLabel(getContext());
            DefinitionLabel titleLabel = new DefinitionLabel(getContext());

            ResultLayoutHelper.addRow(containerView, titleLabel, valueLabel, unitLabel);
            equalPrincipalView.addView(containerView);
            constraints.clone(equalPrincipalView);
            constraints.alignLeft(containerView.getId(), 0, 0);
            constraints.alignRight(containerView.getId(), 0, 0);
            constraints.anchorTopMargin(containerView.getId(), 0, i * 29, false);
            constraints.setWidth(containerView.getId(), 0, false);
            constraints.setHeight(containerView.getId(), 29, false);
            constraints.applyTo(equalPrincipalView);
            constraints.clone(containerView);
            constraints.alignLeft(titleLabel.getId(), containerView.getId(), 0);
            constraints.centerVertically(titleLabel.getId(), 0);
            constraints.applyTo(containerView);

            ResultLayoutHelper.layoutValue(constraints, containerView, 19, valueLabel, true);
            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.housingProvidentFund.valueLabel");
            constraints.anchorEnd(valueLabel.getId(), unitLabel.getId(), 5, false);

            ResultLayoutHelper.layoutUnit(unitLabel, constraints, 0, 13);
            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.housingProvidentFund.unitLabel");
            constraints.alignRight(unitLabel.getId(), containerView.getId(), 0);
            constraints.alignBaselines(unitLabel.getId(), valueLabel.getId());
            constraints.applyTo(containerView);

            // The first two rows show yuan values through formatWithoutDecimals, while the total
            // interest row uses formatByPrecision and 万, the same as the equal-installment block.
            switch (i) {
                case 0: {
                    titleLabel.setTitle("首月应还");
                    titleLabel.setParameter(CalcFormula.HousingProvidentFundEqualPrincipalFirstRepayment);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(this.resultModel.getEqualPrincipal().getFirstRepayment(), false));
                    unitLabel.setText("元");
                } break;
                case 1: {
                    titleLabel.setTitle("每月递减约");
                    titleLabel.setParameter(CalcFormula.HousingProvidentFundEqualPrincipalDecrement);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(this.resultModel.getEqualPrincipal().getDecrement(), false));
                    unitLabel.setText("元");
                } break;
                case 2: {
                    titleLabel.setTitle("利息总额");
                    titleLabel.setParameter(CalcFormula.HousingProvidentFundEqualPrincipalTotalInterest);
                    valueLabel.setText(FormatUtils.formatByPrecision(this.resultModel.getEqualPrincipal().getTotalInterest(), false));
                    unitLabel.setText("万");
                } break;
            }
        }
        this.equalPrincipalView = equalPrincipalView;

        // The 17 by 17 arrow is pinned to the toggle's right edge and centered, and the title ends
        // 6 left of it. The toggle gets no top anchor here; setSelectedTabIndex places it below
        // the visible summary.
        TKControl detailToggle = new TKControl(getContext());
        TKLabel titleLabel = new TKLabel(getContext());
        this.arrowImage = new TKImageView(getContext());
        detailToggle.addView(titleLabel);
        detailToggle.addView(arrowImage);
        constraints.clone(detailToggle);

        arrowImage.setImage(R.drawable.icon_arrow_down);
        constraints.alignRight(arrowImage.getId(), detailToggle.getId(), 0);
        constraints.centerVertically(arrowImage.getId(), 0);
        constraints.setWidth(arrowImage.getId(), 17, false);
        constraints.setHeight(arrowImage.getId(), 17, false);

        titleLabel.setText("每期详情");
        titleLabel.setFont(DpValue.ofPx(16));
        this.applyThemeStyleToView(titleLabel, "components.biz.calculation.resultView.housingProvidentFund.titleLabel1");
        constraints.anchorTopMargin(titleLabel.getId(), 0, 0, false);
        constraints.anchorBottom(titleLabel.getId(), 0, 0, false);
        constraints.anchorEnd(titleLabel.getId(), arrowImage.getId(), 6, false);

        constraints.applyTo(detailToggle);
        this.detailToggle = detailToggle;

        // Detail area: a 29-high column header, then the table, which fills the rest of the
        // container down to its bottom.
        TKView detailContainer = new TKView(getContext());
        TKView headerView = new TKView(getContext());
        TKLabel indexLabel = new TKLabel(getContext());
        TKLabel repaymentLabel = new TKLabel(getContext());
        TKLabel principalLabel = new TKLabel(getContext());
        TKLabel interestLabel = new TKLabel(getContext());
        TKLabel remnantLabel = new TKLabel(getContext());
        headerView.addView(indexLabel);
        headerView.addView(repaymentLabel);
        headerView.addView(principalLabel);
        headerView.addView(interestLabel);
        headerView.addView(remnantLabel);
        // The header row sits above the table and is 29 high, matching heightForRow.
        detailContainer.addView(headerView);
        this.applyThemeStyleToView(headerView, "components.biz.calculation.resultView.housingProvidentFund.headerView");
        constraints.clone(detailContainer);
        constraints.anchorTopMargin(headerView.getId(), 0, 0, false);
        constraints.alignLeft(headerView.getId(), 0, 0);
        constraints.alignRight(headerView.getId(), 0, 0);
        constraints.setHeight(headerView.getId(), 29, false);
        constraints.setWidth(headerView.getId(), 0, false);
        constraints.applyTo(detailContainer);

        indexLabel.setText("期数");
        repaymentLabel.setText("月供总额");
        principalLabel.setText("月供本金");
        interestLabel.setText("月供利息");
        remnantLabel.setText("剩余本金");

        this.applyThemeStyleToView(indexLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
        this.applyThemeStyleToView(repaymentLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
        this.applyThemeStyleToView(principalLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
        this.applyThemeStyleToView(interestLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
        this.applyThemeStyleToView(remnantLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");

        // The index column is fixed at 40 wide at the left. The other four columns form a chain
        // from its right edge to the header's right edge, each with weight 1 and width 0, so they
        // share what remains: a 360-wide header gives each (360 − 40) / 4 = 80.
        constraints.clone(headerView);
        indexLabel.setEnabled(true);
        indexLabel.setExpandable(true);
        indexLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        indexLabel.setFont(DpValue.ofPx(13));
        constraints.anchorTopMargin(indexLabel.getId(), 0, 0, false);
        constraints.anchorBottom(indexLabel.getId(), 0, 0, false);
        constraints.alignLeft(indexLabel.getId(), 0, 0);
        constraints.setWidth(indexLabel.getId(), 40, false);
        constraints.createHorizontalChain(
                indexLabel.getId(), ConstraintSet.RIGHT,
                0, ConstraintSet.RIGHT, new int[] {
                        repaymentLabel.getId(), principalLabel.getId(), interestLabel.getId(), remnantLabel.getId()
                }, new float[] { 1, 1, 1, 1 }, 0
        );
        for (TKLabel label: Arrays.asList(repaymentLabel, principalLabel, interestLabel, remnantLabel)) {
            label.setEnabled(true);
            label.setExpandable(true);
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            label.setFont(DpValue.ofPx(13));
            constraints.anchorTopMargin(label.getId(), 0, 0, false);
            constraints.anchorBottom(label.getId(), 0, 0, false);
            constraints.setWidth(label.getId(), 0, false);
        }
        constraints.applyTo(headerView);

        // The table uses this view as both delegate and data source, draws transparent separators
        // with no inset, and has 1 dp of padding on every side, converted by DensityUtil.dp.
        TKTableView tableView = new TKTableView(getContext());
        detailContainer.addView(tableView);
        constraints.clone(detailContainer);

        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setSeparatorColor(Color.TRANSPARENT);
        tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        int borderWidth = DensityUtil.dp(1);
        tableView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        tableView.getLayer().setCornerRadius(1);
        this.applyThemeStyleToView(tableView, "components.biz.calculation.resultView.housingProvidentFund.tableView");
        constraints.anchorBelow(tableView.getId(), headerView.getId(), 0);
        constraints.alignLeft(tableView.getId(), 0, 0);
        constraints.alignRight(tableView.getId(), 0, 0);
        constraints.anchorBottom(tableView.getId(), 0, 0, false);
        constraints.setHeight(tableView.getId(), 0, false);
        constraints.setWidth(tableView.getId(), 0, false);
        constraints.applyTo(detailContainer);

        this.tableView = tableView;
        this.detailContainer = detailContainer;

        // The children must be added before the constraints that reference their ids are applied
        // to this view.
        this.addView(categoryTitleView);
        this.addView(this.equalLoanView);
        this.addView(this.equalPrincipalView);
        this.addView(this.detailToggle);
        this.addView(this.detailContainer);

        constraints.anchorTopMargin(categoryTitleView.getId(), 0, 0, false);
        constraints.alignLeft(categoryTitleView.getId(), 0, 0);
        constraints.alignRight(categoryTitleView.getId(), 0, 0);
        constraints.setWidth(categoryTitleView.getId(), 0, false);
        constraints.setHeight(categoryTitleView.getId(), 42, false);

        // Both summary blocks sit 10 below the tab bar and overlap, with heights of 29 × 2 = 58
        // and 29 × 3 = 87.
        constraints.anchorBelow(this.equalLoanView.getId(), categoryTitleView.getId(), 10);
        constraints.alignLeft(this.equalLoanView.getId(), 0, 0);
        constraints.alignRight(this.equalLoanView.getId(), 0, 0);
        constraints.setWidth(this.equalLoanView.getId(), 0, false);
        constraints.setHeight(this.equalLoanView.getId(), 29 * 2, false);

        constraints.anchorBelow(this.equalPrincipalView.getId(), categoryTitleView.getId(), 10);
        constraints.alignLeft(this.equalPrincipalView.getId(), 0, 0);
        constraints.alignRight(this.equalPrincipalView.getId(), 0, 0);
        constraints.setWidth(this.equalPrincipalView.getId(), 0, false);
        constraints.setHeight(this.equalPrincipalView.getId(), 29 * 3, false);

        // A touch-up inside the toggle runs a HousingProvidentFundRepaymentToggle built with this
        // view.
        this.detailToggle.addActionHandler(
                this,
                new HousingProvidentFundRepaymentToggle(this),
                ControlEvent.TouchUpInside
        );

        // The detail container starts 18 below the toggle and reaches the bottom of this view, so
        // its height follows the height chosen in setRepaymentFlowShown.
        constraints.anchorBelow(this.detailContainer.getId(), this.detailToggle.getId(), 18);
        constraints.anchorBottom(this.detailContainer.getId(), 0, 0, false);
        constraints.alignLeft(this.detailContainer.getId(), 0, 0);
        constraints.alignRight(this.detailContainer.getId(), 0, 0);
        constraints.setWidth(this.detailContainer.getId(), 0, false);

        constraints.applyTo(this);
    }

    public int getSelectedTabIndex() {
        return this.selectedTabIndex;
    }

    /**
     * The index is stored before reloadData, because configureCell reads selectedTabIndex to choose
     * the list. Only 0 and 1 change the layout. Any other value is stored but leaves visibility
     * and constraints as they were.
     */
    public void setSelectedTabIndex(int index) {
        this.selectedTabIndex = index;
        switch (index) {
            case 0: {
                // Clearing the toggle's TOP first removes its earlier anchor, so it follows only
                // the block now shown. It is right-aligned and 29 high, so it starts 58 below the
                // equal-installment block's top.
                this.equalLoanView.setVisibility(View.VISIBLE);
                this.equalPrincipalView.setVisibility(View.GONE);
                tableView.reloadData();
                constraints.clone(this);
                constraints.clear(detailToggle.getId(), ConstraintSet.TOP);
                constraints.anchorBelow(detailToggle.getId(), equalLoanView.getId(), 0);
                constraints.alignRight(detailToggle.getId(), 0, 0);
                constraints.setHeight(detailToggle.getId(), 29, false);
                constraints.applyTo(this);
            } break;
            case 1: {
                // Same steps for the equal-principal block, which is 29 taller, so the toggle
                // starts 87 below the block's top.
                this.equalLoanView.setVisibility(View.GONE);
                this.equalPrincipalView.setVisibility(View.VISIBLE);
                tableView.reloadData();
                constraints.clone(this);
                constraints.clear(detailToggle.getId(), ConstraintSet.TOP);
                constraints.anchorBelow(detailToggle.getId(), equalPrincipalView.getId(), 0);
                constraints.alignRight(detailToggle.getId(), 0, 0);
                constraints.setHeight(detailToggle.getId(), 29, false);
                constraints.applyTo(this);
            } break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Each attach resets to tab 0 and collapses the flow, so a detached and reattached view
        // loses its earlier tab and expansion. Both calls use views created in setResultModel,
        // which must already have run.
        super.onAttachedToWindow();
        this.setSelectedTabIndex(0);

        this.setRepaymentFlowShown(false);
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, int index) {
        // The tab bar's index passes straight through; an index other than 0 or 1 only updates the
        // stored value.
        this.setSelectedTabIndex(index);
    }

    // region TKTableViewDataSource

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // The row count comes from the equal-principal list whichever tab is selected. On tab 0,
        // configureCell reads the equal-loan list at the same positions, so that list needs at
        // least as many items.
        return this.resultModel.getEqualPrincipal().getList().size();
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cellView, IntRange range) {
        HousingProvidentFundCellView housingProvidentFundCellView = (HousingProvidentFundCellView) cellView;
        // Rows alternate theme styles by position: even rows (0, 2, …) get tableViewCell1 and odd
        // rows get tableViewCell2.
        if (range.start % 2 == 0) {
            this.applyThemeStyleToView(housingProvidentFundCellView, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell1");
        } else {
            this.applyThemeStyleToView(housingProvidentFundCellView, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell2");
        }

        if (this.selectedTabIndex == 0) {
            HousingProvidentFundCalculationResultModel.EqualLoanListItem listItem = this.resultModel.getEqualLoan().getList().get(range.start);
            // The index column is one-based, so position 0 shows 1. Each label's on-screen column
            // comes from the cell's chain, not from the order of these calls.
            housingProvidentFundCellView.indexLabel.setText(String.valueOf(range.start + 1));
            housingProvidentFundCellView.repaymentLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getRepayment(), false));
            housingProvidentFundCellView.interestLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getInterest(), false));
            housingProvidentFundCellView.principalLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getPrincipal(), false));
            housingProvidentFundCellView.remnantLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getRemnant(), false));
        } else {
            HousingProvidentFundCalculationResultModel.EqualPrincipalListItem listItem = this.resultModel.getEqualPrincipal().getList().get(range.start);
            housingProvidentFundCellView.indexLabel.setText(String.valueOf(range.start + 1));
            housingProvidentFundCellView.repaymentLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getRepayment(), false));
            housingProvidentFundCellView.interestLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getInterest(), false));
            housingProvidentFundCellView.principalLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getPrincipal(), false));
            housingProvidentFundCellView.remnantLabel.setText(FormatUtils.formatWithoutDecimals(listItem.getRemnant(), false));
        }
    }

    // endregion

    public void setRepaymentFlowShown(boolean shown) {
        // Expanded height is 480 dp and collapsed height is 182 dp, both converted by
        // DensityUtil.dp. The cast needs ConstraintLayout.LayoutParams or it throws
        // ClassCastException; with no layout params yet, only the arrow and visibility change.
        this.repaymentFlowShown = shown;
        if (this.repaymentFlowShown) {
            this.arrowImage.setImage(R.drawable.icon_arrow_up);
            this.detailContainer.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtil.dp(480);
                this.setLayoutParams(layoutParams);
            }
        } else {
            this.arrowImage.setImage(R.drawable.icon_arrow_down);
            this.detailContainer.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtil.dp(182);
                this.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * One table row. Its column layout matches the header so that cells line up under the titles,
     * with 11-pixel text instead of the header's 13.
     */
    public class HousingProvidentFundCellView extends TableCellViewHolder {
        /**
         * Field initializers run after super(context) returns, so each label is built with
         * whatever the superclass constructor left in this.context.
         */
        public TKLabel indexLabel = new TKLabel(this.context);
        public TKLabel repaymentLabel = new TKLabel(this.context);
        public TKLabel principalLabel = new TKLabel(this.context);
        public TKLabel interestLabel = new TKLabel(this.context);
        public TKLabel remnantLabel = new TKLabel(this.context);

        public HousingProvidentFundCellView(@NonNull Context context) {
            super(context);
            this.rootView.addView(indexLabel);
            this.rootView.addView(repaymentLabel);
            this.rootView.addView(principalLabel);
            this.rootView.addView(interestLabel);
            this.rootView.addView(remnantLabel);
            applyThemeStyleToView(indexLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
            applyThemeStyleToView(repaymentLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
            applyThemeStyleToView(principalLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
            applyThemeStyleToView(interestLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");
            applyThemeStyleToView(remnantLabel, "components.biz.calculation.resultView.housingProvidentFund.tableViewCell.label");

            cellConstraints.clone(this.rootView);
            indexLabel.setCopyable(true);
            indexLabel.setExpandable(true);
            indexLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            indexLabel.setFont(DpValue.ofPx(11));
            cellConstraints.anchorTopMargin(indexLabel.getId(), 0, 0, false);
            cellConstraints.anchorBottom(indexLabel.getId(), 0, 0, false);
            cellConstraints.alignLeft(indexLabel.getId(), 0, 0);
            cellConstraints.setWidth(indexLabel.getId(), 40, false);
            cellConstraints.setHeight(indexLabel.getId(), 0, false);
            // Same chain as the header: the index column is 40 wide at the left and the four value
            // columns take equal shares of the rest, so each cell column sits under its header
            // title.
            cellConstraints.createHorizontalChain(
                    indexLabel.getId(), ConstraintSet.RIGHT,
                    0, ConstraintSet.RIGHT, new int[] {
                            repaymentLabel.getId(), principalLabel.getId(), interestLabel.getId(), remnantLabel.getId()
                    }, new float[] { 1, 1, 1, 1 }, 0
            );
            // The value columns are single line with an end ellipsis, so a long number is cut
            // short instead of wrapping and growing past the fixed 29 row height.
            for (TKLabel label: Arrays.asList(repaymentLabel, principalLabel, interestLabel, remnantLabel)) {
                label.setCopyable(true);
                label.setExpandable(true);
                label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                label.setFont(DpValue.ofPx(11));
                label.setSingleLine();
                label.setEllipsize(TextUtils.TruncateAt.END);

                cellConstraints.anchorTopMargin(label.getId(), 0, 0, false);
                cellConstraints.anchorBottom(label.getId(), 0, 0, false);
                cellConstraints.setWidth(label.getId(), 0, false);
            }
            cellConstraints.applyTo(this.rootView);
        }
    }
}
