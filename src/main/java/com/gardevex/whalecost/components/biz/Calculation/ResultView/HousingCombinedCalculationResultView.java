/*
 * Builds the result panel for a combined housing loan, showing two repayment plans as switchable
 * tabs plus an expandable per-period schedule table. setResultModel takes the model and creates
 * the tab bar, one summary block per plan, the detail toggle and the table container, and makes
 * this view the tab and table callback target. A tab tap reaches onCategorySelected and then
 * setSelectedTabIndex, which swaps the visible summary block, reloads the table and re-anchors the
 * toggle and the table height. configureCell reads selectedTabIndex to choose which schedule fills
 * each row. One shared ConstraintSet in constraints is cloned from a layout, edited and applied in
 * turn, so each edit sequence starts with its own clone. setResultModel must run before the view
 * attaches, because onAttachedToWindow selects tab 0 and collapses the table using the views it
 * creates.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.support.view.helper.ResultLayoutHelper;
import app.util.display.density.DensityUtil;
import app.common.CalcFormula;
import app.common.FormatUtils;
import app.calculation.resultflow.HousingCombinedRepaymentToggle;
import app.ui.category.CategoryListHelper;
import layout.constraint.ControlEvent;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;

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
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationResultModel;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own tab-bar delegate and as the table's data source and delegate, so every
 * callback reads resultModel and selectedTabIndex from this one instance.
 */
public class HousingCombinedCalculationResultView extends BaseCalculationResultView
        implements TKCategoryView.SelectionListener, TKCategoryListContainerView.CategoryDelegate, TKTableView.TableViewDataSource, TKTableView.TableViewDelegate {

    /**
     * Filled in setResultModel as equal installment, then equal principal; this order fixes what
     * tab index 0 and 1 mean everywhere below.
     */
    public List<String> categoryTitles;

    /**
     * Schedule table; its rows come from numberOfRows and configureCell further down.
     */
    public TKTableView tableView;

    /**
     * Stays null until setResultModel runs, and the layout, row count and cell code all
     * dereference it.
     */
    public HousingCombinedCalculationResultModel resultModel;

    /**
     * 0 selects the equal-installment plan, and configureCell treats any other value as equal
     * principal; setSelectedTabIndex only changes the layout for 0 and 1.
     */
    public int selectedTabIndex;

    /**
     * Last value passed to setRepaymentFlowShown; the code here only writes it.
     */
    public boolean repaymentFlowShown;

    /**
     * Two-row summary block for tab 0, shown or hidden by setSelectedTabIndex.
     */
    public TKView equalLoanView;

    /**
     * Three-row summary block for tab 1; it has the same top anchor as equalLoanView, so it relies
     * on visibility to keep only one block on screen.
     */
    public TKView equalPrincipalView;

    /**
     * Tappable row above the table; setSelectedTabIndex moves its top to whichever summary block
     * is visible.
     */
    public TKControl detailToggleControl;

    /**
     * Switched between the down and up arrow drawables by setRepaymentFlowShown.
     */
    public TKImageView detailArrowImage;

    /**
     * Holds the header row and the table; it is hidden when collapsed, and its height is set per
     * tab.
     */
    public TKView tableContainerView;

    /**
     * One schedule row: a fixed-width period column followed by three equally weighted columns for
     * the total, commercial-loan and provident-fund repayment.
     */
    public class HousingCombinedTableViewCell extends TableCellViewHolder {

        /**
         * Field initializers run after super(context) returns, so this.context is read only once
         * the holder constructor has finished.
         */
        public TKLabel indexLabel = new TKLabel(this.context);
        public TKLabel repaymentLabel = new TKLabel(this.context);
        public TKLabel businessRepaymentLabel = new TKLabel(this.context);
        public TKLabel providentFundRepaymentLabel = new TKLabel(this.context);

        public HousingCombinedTableViewCell(Context context) {
            super(context);

            // The labels join rootView before constraints.clone(rootView) below, so the cloned set
            // already holds their ids.
            this.rootView.addView(indexLabel);
            this.rootView.addView(repaymentLabel);
            this.rootView.addView(businessRepaymentLabel);
            this.rootView.addView(providentFundRepaymentLabel);

            applyThemeStyleToView(indexLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");
            applyThemeStyleToView(repaymentLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");
            applyThemeStyleToView(businessRepaymentLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");
            applyThemeStyleToView(providentFundRepaymentLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");

            // Cloning resets the shared set to rootView's current layout; the edits that follow
            // are written back by applyTo at the end of the constructor.
            this.constraints.clone(this.rootView);

            {
                indexLabel.setCopyable(true);
                indexLabel.setExpandable(true);
                indexLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                indexLabel.setFont(DpValue.ofPx(11));
                // With top and bottom pinned to the parent and a height of 0, the label stretches
                // to the full row height.
                this.constraints.connectTop(indexLabel.getId(), 0, 0, false);
                this.constraints.connectBottom(indexLabel.getId(), 0, 0, false);
                this.constraints.connectStart(indexLabel.getId(), 0, (int)(0));
                // The period column has a fixed width of 40; the chain below shares out the rest
                // of the row.
                this.constraints.setWidth(indexLabel.getId(), (int)40, false);
                this.constraints.setHeight(indexLabel.getId(), 0, false);
            }

            {
                // Chains the three amount labels from the index label's right edge to the parent's
                // right edge. With weights 1, 1, 1 and width 0, each gets a third of the remaining
                // width, for example 100 of 300 left over.
                this.constraints.createHorizontalChain(indexLabel.getId(),
                        ConstraintSet.RIGHT,
                        0,
                        ConstraintSet.RIGHT,
                        new int[]{repaymentLabel.getId(), businessRepaymentLabel.getId(), providentFundRepaymentLabel.getId()},
                        new float[]{1, 1, 1},
                        0);
                List<TKLabel> list = Arrays.asList(repaymentLabel, businessRepaymentLabel, providentFundRepaymentLabel);
                for (int i = 0; i < list.size(); i++) {
                    TKLabel label = list.get(i);
                    label.setCopyable(true);
                    label.setExpandable(true);
                    label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    label.setFont(DpValue.ofPx(11));
                    // Single line with an end ellipsis stops long amounts from wrapping past the
                    // fixed row height returned by heightForRow.
                    label.setSingleLine();
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    this.constraints.connectTop(label.getId(), 0, 0, false);
                    this.constraints.connectBottom(label.getId(), 0, 0, false);
                    this.constraints.setWidth(label.getId(), 0, false);
                }
            }
            // Writes every edit since the clone into rootView in one pass.
            this.constraints.applyTo(this.rootView);
        }
    }

    /**
     * The shorter constructors chain into the three-argument one; no child views exist until
     * setResultModel is called.
     */
    public HousingCombinedCalculationResultView(Context context) {
        this(context, null);
    }

    public HousingCombinedCalculationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HousingCombinedCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseCalculationResultModel getResultModel() {
        // Returns null before setResultModel has run.
        return this.resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel resultModel) {
        // The cast throws ClassCastException if any other BaseCalculationResultModel subtype is
        // passed in.
        this.resultModel = (HousingCombinedCalculationResultModel) resultModel;
        // Tab titles are equal installment and equal principal, in that order, matching tab
        // indexes 0 and 1.
        this.categoryTitles = Arrays.asList("等额本息", "等额本金");

        TKCategoryTitleView titleView = new TKCategoryTitleView(this.getContext());
        // Registers this view as the tab bar's delegate, which is how taps can reach
        // onCategorySelected.
        titleView.setDelegate(this);
        titleView.setTitles(this.categoryTitles);
        titleView.setTitleFont(DpValue.ofPx(17));
        titleView.setSelectedTitleFont(DpValue.ofPx(17));
        titleView.setIndicatorColor(Color.parseColor("#4080F2"));
        titleView.setIndicatorHeight(2);
        titleView.setIndicatorWidth((int)(64));
        this.applyThemeStyleToView(titleView, "components.biz.calculation.resultView.housingCombined.categoryTitleView");

        // view1 stacks two rows 29 high: row i gets top offset i*29, that is 0 and 29, which
        // together fill the height of 58 given to equalLoanView below.
        TKView view1 = new TKView(this.getContext());
        for (int i = 0; i < 2; i++) {
            TKView resultContainer = new TKView(this.getContext());
            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel defLabel = new DefinitionLabel(this.getContext());
            ResultLayoutHelper.addViews(resultContainer, defLabel, valueLabel, unitLabel);

            view1.addView(resultContainer);

            // view1 is cloned after resultContainer is added so the row's id is in the set; once
            // the row is placed, the set is cloned again from resultContainer for the row's own
            // children.
            this.constraints.clone(view1);
            this.constraints.connectStart(resultContainer.getId(), 0, 0);
            this.constraints.connectEnd(resultContainer.getId(), 0, 0);
            this.constraints.connectTop(resultContainer.getId(), 0, i * (int)(29), false);
            this.constraints.setWidth(resultContainer.getId(), 0, false);
            this.constraints.setHeight(resultContainer.getId(), (int)(29), false);
            this.constraints.applyTo(view1);

            this.constraints.clone(resultContainer);

            // 定义标签
            {
                // The definition label sits at the row's left edge, centered vertically.
                this.constraints.connectStart(defLabel.getId(), resultContainer.getId(), 0);
                this.constraints.centerVertically(defLabel.getId(), 0);
                this.constraints.applyTo(resultContainer);
            }

            // 数字
            {
                ResultLayoutHelper.layoutValueLabel(this.constraints, resultContainer, 19.0F, valueLabel, true);
                this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.housingCombined.valueLabel");

                // The value label ends 5 to the left of the unit label's start, so the number sits
                // right up against its unit.
                this.constraints.connectEndToStart(valueLabel.getId(), unitLabel.getId(), 5, false);

                ResultLayoutHelper.layoutUnitLabel(unitLabel, this.constraints, 0, 13.0F);
                this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.housingCombined.unitLabel");
            }

            // The unit is pinned to the row's right edge and baseline-aligned with the value, so
            // text sizes 19 and 13 share one baseline.
            this.constraints.connectEnd(unitLabel.getId(), resultContainer.getId(), 0);
            this.constraints.alignBaseline(unitLabel.getId(), valueLabel.getId());
            this.constraints.applyTo(resultContainer);

            // Row 0 shows the monthly repayment in yuan (元), and row 1 the total interest in units
            // of ten thousand (万). The monthly figure uses formatWithoutDecimals and the total
            // uses formatByPrecision.
            if (i == 0) {
                defLabel.setTitle("每月应还");
                defLabel.setParameter(CalcFormula.HousingCombinedEqualLoanRepayment);

                String repayment = FormatUtils.formatWithoutDecimals(this.resultModel.getEqualLoan().getRepayment(), false);
                valueLabel.setText(repayment);

                unitLabel.setText("元");

            } else if (i == 1) {
                defLabel.setTitle("利息总额");
                defLabel.setParameter(CalcFormula.HousingCombinedEqualLoanTotalInterest);

                String totalInterest = FormatUtils.formatByPrecision(this.resultModel.getEqualLoan().getTotalInterest(), false);
                valueLabel.setText(totalInterest);

                unitLabel.setText("万");
            }
        }

        this.equalLoanView = view1;


        // Same row construction as view1 but with three rows at offsets 0, 29 and 58, filling the
        // height of 87 given to equalPrincipalView.
        TKView view2 = new TKView(this.getContext());
        for (int i = 0; i < 3; i++) {
            TKView resultContainer = new TKView(this.getContext());
            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel defLabel = new DefinitionLabel(this.getContext());
            ResultLayoutHelper.addViews(resultContainer, defLabel, valueLabel, unitLabel);

            view2.addView(resultContainer);

            this.constraints.clone(view2);
            this.constraints.connectStart(resultContainer.getId(), 0, 0);
            this.constraints.connectEnd(resultContainer.getId(), 0, 0);
            this.constraints.connectTop(resultContainer.getId(), 0, i * (int)(29), false);
            this.constraints.setWidth(resultContainer.getId(), 0, false);
            this.constraints.setHeight(resultContainer.getId(), (int)(29), false);
            this.constraints.applyTo(view2);

            this.constraints.clone(resultContainer);

            // 定义标签
            {
                this.constraints.connectStart(defLabel.getId(), resultContainer.getId(), 0);
                this.constraints.centerVertically(defLabel.getId(), 0);
                this.constraints.applyTo(resultContainer);
            }

            // 数字
            {
                ResultLayoutHelper.layoutValueLabel(this.constraints, resultContainer, 19.0F, valueLabel, true);
                this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.housingCombined.valueLabel");

                this.constraints.connectEndToStart(valueLabel.getId(), unitLabel.getId(), 5, false);

                ResultLayoutHelper.layoutUnitLabel(unitLabel, this.constraints, 0, 13.0F);
                this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.housingCombined.unitLabel");
            }

            this.constraints.connectEnd(unitLabel.getId(), resultContainer.getId(), 0);
            this.constraints.alignBaseline(unitLabel.getId(), valueLabel.getId());
            this.constraints.applyTo(resultContainer);

            // Rows are first-month repayment, approximate monthly decrease (both in yuan) and
            // total interest in ten-thousands.
            if (i == 0) {
                defLabel.setTitle("首月应还");
                defLabel.setParameter(CalcFormula.HousingCombinedEqualPrincipalFirstRepayment);

                String firstRepayment = FormatUtils.formatWithoutDecimals(this.resultModel.getEqualPrincipal().getFirstRepayment(), false);
                valueLabel.setText(firstRepayment);

                unitLabel.setText("元");

            } else if (i == 1) {
                defLabel.setTitle("每月递减约");
                defLabel.setParameter(CalcFormula.HousingCombinedEqualPrincipalDecrement);

                String decrement = FormatUtils.formatWithoutDecimals(this.resultModel.getEqualPrincipal().getDecrement(), false);
                valueLabel.setText(decrement);

                unitLabel.setText("元");

            } else if (i == 2) {
                defLabel.setTitle("利息总额");
                defLabel.setParameter(CalcFormula.HousingCombinedEqualPrincipalTotalInterest);

                String totalInterest = FormatUtils.formatByPrecision(this.resultModel.getEqualPrincipal().getTotalInterest(), false);
                valueLabel.setText(totalInterest);

                unitLabel.setText("万");
            }
        }

        this.equalPrincipalView = view2;

        // 详情切换按钮
        {
            TKControl detailToggleControl = new TKControl(this.getContext());

            TKLabel label = new TKLabel(this.getContext());
            // Assigned straight to the field because setRepaymentFlowShown swaps its drawable
            // later.
            detailArrowImage = new TKImageView(this.getContext());
            detailToggleControl.addView(label);
            detailToggleControl.addView(detailArrowImage);

            this.constraints.clone(detailToggleControl);

            // 箭头
            detailArrowImage.setImage(R.drawable.icon_arrow_down);
            // A 17 by 17 arrow is pinned to the control's right edge, and the label ends 6 before
            // it, so the pair sits right-aligned.
            this.constraints.connectEnd(detailArrowImage.getId(), detailToggleControl.getId(), 0);
            this.constraints.centerVertically(detailArrowImage.getId(), 0);
            this.constraints.setWidth(detailArrowImage.getId(), 17, false);
            this.constraints.setHeight(detailArrowImage.getId(), 17, false);

            label.setText("每期详情");
            label.setFont(DpValue.ofPx(16));
            this.applyThemeStyleToView(label, "components.biz.calculation.resultView.housingCombined.titleLabel1");
            // The label is pinned only at top, bottom and end, so its horizontal position follows
            // the arrow.
            this.constraints.connectTop(label.getId(), 0, 0, false);
            this.constraints.connectBottom(label.getId(), 0, 0, false);
            this.constraints.connectEndToStart(label.getId(), detailArrowImage.getId(), 6, false);

            this.constraints.applyTo(detailToggleControl);

            this.detailToggleControl = detailToggleControl;
        }
        // view3 stacks the header row above the table and becomes tableContainerView.
        TKView view3 = new TKView(this.getContext());


        TKView headerContainer = new TKView(this.getContext());
        {
            TKLabel periodLabel = new TKLabel(this.getContext());
            TKLabel totalLabel = new TKLabel(this.getContext());
            TKLabel businessLabel = new TKLabel(this.getContext());
            TKLabel providentFundLabel = new TKLabel(this.getContext());
            headerContainer.addView(periodLabel);
            headerContainer.addView(totalLabel);
            headerContainer.addView(businessLabel);
            headerContainer.addView(providentFundLabel);
            view3.addView(headerContainer);

            this.applyThemeStyleToView(headerContainer, "components.biz.calculation.resultView.housingCombined.headerView");

            // Cloned after headerContainer is added so its id is present when these constraints
            // are applied.
            this.constraints.clone(view3);
            this.constraints.connectTop(headerContainer.getId(), 0, 0, false);
            this.constraints.connectStart(headerContainer.getId(), 0, 0);
            this.constraints.connectEnd(headerContainer.getId(), 0, 0);
            // Header height 29 equals heightForRow, so the header reads as one more table row.
            this.constraints.setHeight(headerContainer.getId(), (int)(29), false);
            this.constraints.setWidth(headerContainer.getId(), 0, false);
            this.constraints.applyTo(view3);

            {
                // Column titles are period, total repayment, commercial-loan repayment and
                // provident-fund repayment, in the same order as the cell labels.
                periodLabel.setText("期数");
                totalLabel.setText("总还款金额");
                businessLabel.setText("商贷还款");
                providentFundLabel.setText("公积金还款");

                // The header uses the same style key as the cell labels so both look alike.
                this.applyThemeStyleToView(periodLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");
                this.applyThemeStyleToView(totalLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");
                this.applyThemeStyleToView(businessLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");
                this.applyThemeStyleToView(providentFundLabel, "components.biz.calculation.resultView.housingCombined.tableViewCell.label");

                this.constraints.clone(headerContainer);

                // period
                periodLabel.setEnabled(true);
                periodLabel.setExpandable(true);
                periodLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                periodLabel.setFont(DpValue.ofPx(13));
                this.constraints.connectTop(periodLabel.getId(), 0, 0, false);
                this.constraints.connectBottom(periodLabel.getId(), 0, 0, false);
                this.constraints.connectStart(periodLabel.getId(), 0, 0);
                // Same 40 width and the same weighted chain as the cell's index column, so header
                // columns line up with row columns.
                this.constraints.setWidth(periodLabel.getId(), (int)40, false);

                this.constraints.createHorizontalChain(periodLabel.getId(),
                        ConstraintSet.RIGHT,
                        0,
                        ConstraintSet.RIGHT,
                        new int[]{totalLabel.getId(), businessLabel.getId(), providentFundLabel.getId()},
                        new float[]{1, 1, 1},
                        0);
            }

            {
                List<TKLabel> labels = Arrays.asList(totalLabel, businessLabel, providentFundLabel);
                for (int i = 0; i < labels.size(); i++) {
                    TKLabel label = labels.get(i);
                    label.setEnabled(true);
                    label.setExpandable(true);
                    label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    label.setFont(DpValue.ofPx(13));
                    this.constraints.connectTop(label.getId(), 0, 0, false);
                    this.constraints.connectBottom(label.getId(), 0, 0, false);
                    this.constraints.setWidth(label.getId(), 0, false);
                }
            }

            // Applies the header label constraints into headerContainer only; view3 was applied
            // earlier.
            this.constraints.applyTo(headerContainer);
        }

        {
            TKTableView tableView = new TKTableView(this.getContext());

            view3.addView(tableView);
            // view3 is cloned again because the earlier clone came before the table was added and
            // lacked its id.
            this.constraints.clone(view3);

            // This view supplies the row count, cells and heights.
            tableView.setDelegate(this);
            tableView.setDataSource(this);
            // Separators are transparent with zero inset; alternating cell styles in configureCell
            // separate the rows visually.
            tableView.setSeparatorColor(Color.TRANSPARENT);
            tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
            // One dp of padding on each side, converted to pixels.
            int padding = DensityUtil.dpToPx(1.0F);
            tableView.setPadding(padding, padding, padding, padding);
            tableView.getLayer().setBorderWidth(1);

            this.applyThemeStyleToView(tableView, "components.biz.calculation.resultView.housingCombined.tableView");

            // With height 0 between the header's bottom and view3's bottom, the table takes the
            // container height minus the 29 header.
            this.constraints.connectTopToBottom(tableView.getId(), headerContainer.getId(), 0);
            this.constraints.connectStart(tableView.getId(), 0, 0);
            this.constraints.connectEnd(tableView.getId(), 0, 0);
            this.constraints.connectBottom(tableView.getId(), 0, 0, false);
            this.constraints.setHeight(tableView.getId(), 0, false);
            this.constraints.setWidth(tableView.getId(), 0, false);

            this.constraints.applyTo(view3);

            this.tableView = tableView;
        }

        this.tableContainerView = view3;

        // 构建自身的视图结构
        this.addView(titleView);
        this.addView(equalLoanView);
        this.addView(equalPrincipalView);
        this.addView(detailToggleControl);
        this.addView(tableContainerView);

        // category title
        this.constraints.connectTop(titleView.getId(), 0, 0, false);
        this.constraints.connectStart(titleView.getId(), 0, 0);
        this.constraints.connectEnd(titleView.getId(), 0, 0);
        this.constraints.setWidth(titleView.getId(), 0, false);
        this.constraints.setHeight(titleView.getId(), (int)(42), false);

        // equal loan view
        this.constraints.connectTopToBottom(equalLoanView.getId(), titleView.getId(), (int)(10));
        this.constraints.connectStart(equalLoanView.getId(), 0, 0);
        this.constraints.connectEnd(equalLoanView.getId(), 0, 0);
        this.constraints.setWidth(equalLoanView.getId(), 0, false);
        this.constraints.setHeight(equalLoanView.getId(), (int)(58), false);

        // equal principal view
        this.constraints.connectTopToBottom(equalPrincipalView.getId(), titleView.getId(), (int)(10));
        this.constraints.connectStart(equalPrincipalView.getId(), 0, 0);
        this.constraints.connectEnd(equalPrincipalView.getId(), 0, 0);
        this.constraints.setWidth(equalPrincipalView.getId(), 0, false);
        this.constraints.setHeight(equalPrincipalView.getId(), (int)(87), false);

        // detail control
        {
            // On TouchUpInside, a tap on the toggle runs a HousingCombinedRepaymentToggle built
            // around this view.
            detailToggleControl.addActionHandler(this, new HousingCombinedRepaymentToggle(this), ControlEvent.TouchUpInside);
        }

        // The table container sits 18 below the toggle; the toggle's top and the container's
        // height are set later by setSelectedTabIndex.
        this.constraints.connectTopToBottom(tableContainerView.getId(), detailToggleControl.getId(), (int)(18));
        this.constraints.connectStart(tableContainerView.getId(), 0, 0);
        this.constraints.connectEnd(tableContainerView.getId(), 0, 0);
        this.constraints.setWidth(tableContainerView.getId(), 0, false);


        // Applies the top-level layout to this view's children.
        this.constraints.applyTo(this);
    }

    public int getSelectedTabIndex() {
        return this.selectedTabIndex;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        // Stored before reloadData so configureCell reads the new tab while rebinding.
        this.selectedTabIndex = selectedTabIndex;
        // Tab 0 gives the container 327 and tab 1 gives 298. Since 58+327 and 87+298 are both 385,
        // the summary block plus table keeps the same total height in either tab.
        if (selectedTabIndex == 0) {
            this.equalLoanView.setVisibility(VISIBLE);
            this.equalPrincipalView.setVisibility(GONE);
            tableView.reloadData();

            // The clone captures the current layout, and clear drops the toggle's old top link
            // before it is tied to the newly visible block.
            this.constraints.clone(this);
            this.constraints.clear(detailToggleControl.getId(), ConstraintSet.TOP);

            this.constraints.connectTopToBottom(detailToggleControl.getId(), equalLoanView.getId(), 0);
            this.constraints.connectEnd(detailToggleControl.getId(), 0, 0);
            // The toggle is 29 high and pinned to the right edge.
            this.constraints.setHeight(detailToggleControl.getId(), 29, false);

            this.constraints.setHeight(tableContainerView.getId(), 327, false);

            this.constraints.applyTo(this);

        } else if (selectedTabIndex == 1) {
            this.equalLoanView.setVisibility(GONE);
            this.equalPrincipalView.setVisibility(VISIBLE);
            tableView.reloadData();

            this.constraints.clone(this);
            this.constraints.clear(detailToggleControl.getId(), ConstraintSet.TOP);

            this.constraints.connectTopToBottom(detailToggleControl.getId(), equalPrincipalView.getId(), 0);
            this.constraints.connectEnd(detailToggleControl.getId(), 0, 0);
            this.constraints.setHeight(detailToggleControl.getId(), 29, false);

            this.constraints.setHeight(tableContainerView.getId(), 298, false);

            this.constraints.applyTo(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Every attach resets to tab 0 with the table collapsed, so the selected tab and expansion
        // are lost when the view is detached and attached again.
        super.onAttachedToWindow();

        this.setSelectedTabIndex(0);
        this.setRepaymentFlowShown(false);
    }

    public void setRepaymentFlowShown(boolean repaymentFlowShown) {
        this.repaymentFlowShown = repaymentFlowShown;

        // Expanded shows the up arrow and the table and sets this view to 480 dp; collapsed shows
        // the down arrow, removes the table from layout and uses 182 dp.
        if (repaymentFlowShown == true) {
            this.detailArrowImage.setImage(R.drawable.icon_arrow_up);
            this.tableContainerView.setVisibility(VISIBLE);

            // The cast needs the parent to use ConstraintLayout.LayoutParams; before layout params
            // exist, only the arrow and the visibility change.
            ConstraintLayout.LayoutParams viewLayoutParams = (ConstraintLayout.LayoutParams)this.getLayoutParams();
            if (viewLayoutParams != null) {
                viewLayoutParams.height = DensityUtil.dpToPx(480);
                this.setLayoutParams(viewLayoutParams);
            }

        } else {
            this.detailArrowImage.setImage(R.drawable.icon_arrow_down);
            this.tableContainerView.setVisibility(GONE);

            ConstraintLayout.LayoutParams viewLayoutParams = (ConstraintLayout.LayoutParams)this.getLayoutParams();
            if (viewLayoutParams != null) {
                viewLayoutParams.height = DensityUtil.dpToPx(182);
                this.setLayoutParams(viewLayoutParams);
            }
        }
    }

    @Override
    @NonNull
    public TableCellViewHolder createCell(TKTableView tableView, int indexPath) {
        // Builds a new cell each time; the position argument is not used for construction.
        HousingCombinedTableViewCell cell = new HousingCombinedTableViewCell(this.getContext());

        return cell;
    }

    @Override
    public int getItemCount(TKCategoryListContainerView listContainerView) {
        // The item count and item views are left to CategoryListHelper.
        return CategoryListHelper.getChildCount(this, listContainerView);
    }

    @Override
    public View createItemView(TKCategoryListContainerView listContainerView, int index) {
        return CategoryListHelper.getChildView(this, listContainerView, index);
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, int index) {
        // The tab bar's index goes straight to setSelectedTabIndex, so tab order must match
        // categoryTitles.
        this.setSelectedTabIndex(index);
    }


    /*
     * (非 Javadoc)
     * 从接口 com.gardevex.whalecost.components.core.TableView.TKTableView.TableViewDataSource 继承
     */
    @Override
    public int numberOfSections(TKTableView tableView) {
        // The table has a single section.
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int indexPath) {
        // The row count comes from the equal-principal schedule in both tabs, and configureCell
        // indexes the selected tab's list with rows 0 to that count minus one.
        return this.resultModel.getEqualPrincipal().getList().size();
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // The cast holds because createCell only produces HousingCombinedTableViewCell.
        HousingCombinedTableViewCell cell2 = (HousingCombinedTableViewCell) cell;

        // indexPath.length serves as the zero-based row index here. Even rows get tableViewCell1
        // and odd rows tableViewCell2, so row 0 uses style 1 and row 1 uses style 2.
        if (indexPath.length % 2 == 0) {
            this.applyThemeStyleToView(cell2, "components.biz.calculation.resultView.housingCombined.tableViewCell1");
        } else {
            this.applyThemeStyleToView(cell2, "components.biz.calculation.resultView.housingCombined.tableViewCell2");
        }

        if (this.selectedTabIndex == 0) {
            int index = indexPath.length;
            HousingCombinedCalculationResultModel.EqualLoanListItem listItem = this.resultModel.getEqualLoan().getList().get(index);

            // Periods are shown 1-based: row 0 displays 1, row 11 displays 12.
            String periodString = String.valueOf(1 + index);
            cell2.indexLabel.setText(periodString);

            // Each of the three amounts is formatted without decimals, unlike the summary totals.
            String repayment = listItem.getRepayment();
            String repaymentString = FormatUtils.formatWithoutDecimals(repayment, false);
            cell2.repaymentLabel.setText(repaymentString);

            String businessRepayment = listItem.getBusinessRepayment();
            String businessRepaymentString = FormatUtils.formatWithoutDecimals(businessRepayment, false);
            cell2.businessRepaymentLabel.setText(businessRepaymentString);

            String providentFundRepayment = listItem.getProvidentFundRepayment();
            String providentFundRepaymentString = FormatUtils.formatWithoutDecimals(providentFundRepayment, false);
            cell2.providentFundRepaymentLabel.setText(providentFundRepaymentString);

        } else {
            int index = indexPath.length;
            // Same fields as the branch above, read from the equal-principal schedule instead.
            HousingCombinedCalculationResultModel.EqualPrincipalListItem listItem = this.resultModel.getEqualPrincipal().getList().get(index);

            String periodString = String.valueOf(1 + index);
            cell2.indexLabel.setText(periodString);

            String repayment = listItem.getRepayment();
            String repaymentString = FormatUtils.formatWithoutDecimals(repayment, false);
            cell2.repaymentLabel.setText(repaymentString);

            String businessRepayment = listItem.getBusinessRepayment();
            String businessRepaymentString = FormatUtils.formatWithoutDecimals(businessRepayment, false);
            cell2.businessRepaymentLabel.setText(businessRepaymentString);

            String providentFundRepayment = listItem.getProvidentFundRepayment();
            String providentFundRepaymentString = FormatUtils.formatWithoutDecimals(providentFundRepayment, false);
            cell2.providentFundRepaymentLabel.setText(providentFundRepaymentString);
        }
    }


    /*
     * (非 Javadoc)
     * 从接口 com.gardevex.whalecost.components.core.TableView.TKTableView.TableViewDelegate 继承
     */
    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Every row uses the single cell type 0.
        return 0;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int indexPath) {
        // Header height, header and footer views come from TableCellDelegateDefaults; the visible
        // column header is headerContainer, outside the table.
        return TableCellDelegateDefaults.heightForHeader(this, tableView, indexPath);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        // 29 matches the header row and summary row height, so the table's rows line up with them.
        return (int)(29);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int indexPath) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, indexPath);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int indexPath) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, indexPath);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int indexPath) {
        // The footer height is delegated to the defaults helper's heightForRow.
        return TableCellDelegateDefaults.heightForRow(this, tableView, indexPath);
    }

    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // Binding on display is left to TableCellDelegateDefaults.bindCell.
        TableCellDelegateDefaults.bindCell(this, tableView, cell, indexPath);
    }
}
