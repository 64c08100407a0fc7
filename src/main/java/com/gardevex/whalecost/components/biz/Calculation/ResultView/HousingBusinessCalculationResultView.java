/*
 * Renders the result of a housing business loan calculation: a tab bar, two switchable summaries,
 * an expandable detail entry and a per-period schedule table. setResultModel builds every child
 * view from the model. It must run before the view is attached, because onAttachedToWindow,
 * setSelectedTabIndex and setRepaymentFlowShown all use views it creates. A tab tap arrives
 * through onCategorySelected, which stores selectedTabIndex, swaps the visible summary, re-anchors
 * the detail entry and reloads the table. The table pulls rows through the data source and
 * delegate methods here, and configureCell reads selectedTabIndex to choose which model list fills
 * each TableCell.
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

import app.calculation.resultflow.HousingBusinessRepaymentToggle;
import app.common.CalcFormula;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.ui.category.CategoryListHelper;
import app.util.display.density.DensityUtil;
import layout.constraint.ControlEvent;
import layout.constraint.DpRect;
import layout.constraint.DpValue;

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
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationResultModel;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own category delegate and as the table's data source and delegate. All tab and row
 * callbacks therefore land on this instance and read the shared resultModel and selectedTabIndex
 * fields.
 */
public class HousingBusinessCalculationResultView
        extends BaseCalculationResultView
        implements TKCategoryView.SelectionListener
                 , TKCategoryListContainerView.CategoryDelegate
                 , TKTableView.TableViewDataSource
                 , TKTableView.TableViewDelegate
{
    // data
    public HousingBusinessCalculationResultModel resultModel;

    // ui: equalLoan
    public TKView equalLoanView;

    // ui: equalPrincipal
    public TKView equalPrincipalView;

    // ui: detail
    public TKControl detailControl;
    /**
     * Created in setResultModel. setRepaymentFlowShown swaps it between the up and down arrow
     * drawables to show whether the schedule is expanded.
     */
    public TKImageView arrowImage;

    // ui: schedule
    public TKView tableContainer;
    /**
     * Created inside tableContainer by setResultModel. setSelectedTabIndex reloads it, so a tab
     * change before setResultModel throws NullPointerException.
     */
    public TKTableView tableView;

    // state
    public int selectedTabIndex;
    /**
     * Holds the last value passed to setRepaymentFlowShown. onAttachedToWindow resets it to false,
     * so the schedule starts collapsed on every attach.
     */
    public boolean repaymentFlowShown;

    /**
     * Resets to the first tab and a collapsed schedule on each attach, so a view that is detached
     * and re-attached does not keep its earlier tab or expansion. Both calls use views that only
     * setResultModel creates.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // reset view state
        this.setSelectedTabIndex(0);

        // collapse repayment details
        this.setRepaymentFlowShown(false);
    }

    /**
     * Shows or hides the schedule and resizes this view to match: 480 dp tall when expanded, 182
     * dp when collapsed. The container goes GONE rather than INVISIBLE, so it takes no layout
     * space while collapsed.
     */
    public void setRepaymentFlowShown(boolean value) {
        this.repaymentFlowShown = value;

        if(value) {
            this.arrowImage.setImage(R.drawable.icon_arrow_up);

            this.tableContainer.setVisibility(View.VISIBLE);

            // The cast expects ConstraintLayout layout params; any other kind throws
            // ClassCastException. If no layout params exist yet, the height is left alone and only
            // the arrow and visibility change.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)this.getLayoutParams();
            if(lp != null) {
                lp.height = DensityUtil.dp2px(480f);
                // Layout params must be set again after the height is edited, so that the parent
                // lays this view out at the new size.
                this.setLayoutParams(lp);
            }
        }
        else {
            this.arrowImage.setImage(R.drawable.icon_arrow_down);

            this.tableContainer.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)this.getLayoutParams();
            if(lp != null) {
                lp.height = DensityUtil.dp2px(182f);
                this.setLayoutParams(lp);
            }
        }
    }

    /**
     * Returns the model as the base type. It stays null until setResultModel assigns it.
     */
    @Override
    public BaseCalculationResultModel getResultModel() {
        return this.resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel value) {
        // The cast makes any other BaseCalculationResultModel subtype fail here with
        // ClassCastException, before any view is built.
        this.resultModel = (HousingBusinessCalculationResultModel)value;

        // Row height shared by the summary rows and the table header. Rows stack at offsets of i *
        // 29, so two equal-loan rows span 0 to 58 and three equal-principal rows span 0 to 87.
        // These match the container heights set near the end of this method.
        int p1 = 29;

        // Title order fixes the tab index: 0 is the equal-loan summary and 1 is the
        // equal-principal summary. The setSelectedTabIndex cases and configureCell depend on this
        // order.
        this.categoryTitles = Arrays.asList("等额本息", "等额本金");
        TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(this.getContext());
        categoryTitleView.setDelegate(this);
        categoryTitleView.setTitles(this.categoryTitles);
        categoryTitleView.setTitleFont(DpValue.ofPx(17f));
        categoryTitleView.setSelectedTitleFont(DpValue.ofPx(17f));
        categoryTitleView.setIndicatorColor(Color.parseColor("#4080F2"));
        categoryTitleView.setIndicatorHeight(2);
        categoryTitleView.setIndicatorWidth(64);
        this.applyThemeStyleToView(categoryTitleView, "components.biz.calculation.resultView.housingBusiness.categoryTitleView");

        // Builds the equal-loan summary: two rows, each with a title label on the left and a value
        // and unit label pair pinned to the right.
        TKView equalLoanView = new TKView(this.getContext());
        for(int i = 0; i < 2; i++) {
            TKView view = new TKView(this.getContext());
            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel titleLabel = new DefinitionLabel(this.getContext());
            ResultLayoutHelper.addLabels(view, titleLabel, valueLabel, unitLabel);
            equalLoanView.addView(view);

            // Each clone, edit, applyTo block reads the current constraints of one layout into the
            // shared LayoutConstraints set, edits them and writes them back. The set is reused for
            // many parents, so each block starts with its own clone.
            LayoutConstraints.clone(view);
            {
                LayoutConstraints.leftToLeft(titleLabel.getId(), view.getId(), 0);
                LayoutConstraints.centerVertically(titleLabel.getId(), 0);
            }
            LayoutConstraints.applyTo(view);

            LayoutConstraints.clone(equalLoanView);
            {
                // Left and right tied to the container with width 0 stretch each row across the
                // full container width.
                LayoutConstraints.leftToLeft(view.getId(), 0, 0);
                LayoutConstraints.rightToRight(view.getId(), 0, 0);
                // Moves each row down by its index times 29. For example, row 1 starts 29 below
                // the top.
                LayoutConstraints.topToTop(view.getId(), 0, i * p1, false);

                LayoutConstraints.setWidth(view.getId(), 0, false);
                LayoutConstraints.setHeight(view.getId(), p1, false);
            }
            LayoutConstraints.applyTo(equalLoanView);

            // Constraints placed on the shared set from here down reach the row only through the
            // applyTo(view) call after the baseline line.
            ResultLayoutHelper.layoutValueLabel(LayoutConstraints, view, 19.0f, valueLabel, true);

            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.housingBusiness.valueLabel");

            // Keeps a gap of 5 between the value and its unit, so the value's right edge follows
            // the unit label rather than the row edge.
            LayoutConstraints.rightToLeft(valueLabel.getId(), unitLabel.getId(), 5, false);
            ResultLayoutHelper.layoutUnitLabel(unitLabel, LayoutConstraints, 0, 13.0f);

            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.housingBusiness.unitLabel");

            // The unit label is pinned to the row's right edge and shares the value's text
            // baseline, so the two sit on one line even when their text sizes differ.
            LayoutConstraints.rightToRight(unitLabel.getId(), view.getId(), 0);
            LayoutConstraints.baselineToBaseline(unitLabel.getId(), valueLabel.getId());

            LayoutConstraints.applyTo(view);

            // The loop index picks each row's content: row 0 shows getRepayment and row 1 shows
            // getTotalInterest. The monthly figure goes through formatWithoutDecimals, while the
            // total uses formatByPrecision with a different unit text.
            switch(i) {
                case 0:
                    titleLabel.setTitle("每月应还");
                    titleLabel.setParameter(CalcFormula.HousingBusinessEqualLoanRepayment);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(this.resultModel.getEqualLoan().getRepayment(), false));
                    unitLabel.setText("元");
                    break;
                case 1:
                    titleLabel.setTitle("利息总额");
                    titleLabel.setParameter(CalcFormula.HousingBusinessEqualLoanTotalInterest);
                    valueLabel.setText(FormatUtils.formatByPrecision(this.resultModel.getEqualLoan().getTotalInterest(), false));
                    unitLabel.setText("万");
                    break;
                default:
                    break;
            }
        }
        this.equalLoanView = equalLoanView;

        // Same row layout as the equal-loan block, but with three rows fed from
        // getEqualPrincipal(), giving the 87-high container.
        TKView equalPrincipalView = new TKView(this.getContext());
        for(int i = 0; i < 3; i++) {
            TKView view = new TKView(this.getContext());
            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel titleLabel = new DefinitionLabel(this.getContext());
            ResultLayoutHelper.addLabels(view, titleLabel, valueLabel, unitLabel);
            equalPrincipalView.addView(view);

            LayoutConstraints.clone(equalPrincipalView);
            {
                LayoutConstraints.leftToLeft(view.getId(), 0, 0);
                LayoutConstraints.rightToRight(view.getId(), 0, 0);
                LayoutConstraints.topToTop(view.getId(), 0, i * p1, false);

                LayoutConstraints.setWidth(view.getId(), 0, false);
                LayoutConstraints.setHeight(view.getId(), p1, false);
            }
            LayoutConstraints.applyTo(equalPrincipalView);

            LayoutConstraints.clone(view);
            {
                LayoutConstraints.leftToLeft(titleLabel.getId(), view.getId(), 0);
                LayoutConstraints.centerVertically(titleLabel.getId(), 0);
            }
            LayoutConstraints.applyTo(view);

            ResultLayoutHelper.layoutValueLabel(LayoutConstraints, view, 19.0f, valueLabel, true);

            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.housingBusiness.valueLabel");

            LayoutConstraints.rightToLeft(valueLabel.getId(), unitLabel.getId(), 5, false);
            ResultLayoutHelper.layoutUnitLabel(unitLabel, LayoutConstraints, 0, 13.0f);

            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.housingBusiness.unitLabel");

            LayoutConstraints.rightToRight(unitLabel.getId(), view.getId(), 0);
            LayoutConstraints.baselineToBaseline(unitLabel.getId(), valueLabel.getId());

            LayoutConstraints.applyTo(view);

            // Rows 0 and 1 format the first repayment and the decrement without decimals. Row 2
            // formats total interest with formatByPrecision, the same as the equal-loan total.
            switch(i) {
                case 0:
                    titleLabel.setTitle("首月应还");
                    titleLabel.setParameter(CalcFormula.HousingBusinessEqualPrincipalFirstRepayment);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(this.resultModel.getEqualPrincipal().getFirstRepayment(), false));
                    unitLabel.setText("元");
                    break;
                case 1:
                    titleLabel.setTitle("每月递减约");
                    titleLabel.setParameter(CalcFormula.HousingBusinessEqualPrincipalDecrement);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(this.resultModel.getEqualPrincipal().getDecrement(), false));
                    unitLabel.setText("元");
                    break;
                case 2:
                    titleLabel.setTitle("利息总额");
                    titleLabel.setParameter(CalcFormula.HousingBusinessEqualPrincipalTotalInterest);
                    valueLabel.setText(FormatUtils.formatByPrecision(this.resultModel.getEqualPrincipal().getTotalInterest(), false));
                    unitLabel.setText("万");
                    break;
                default:
                    break;
            }
        }
        this.equalPrincipalView = equalPrincipalView;

        // detail entry
        TKControl detailControl = new TKControl(this.getContext());
        // Builds the detail entry: a 17 by 17 arrow at the right edge with the title label 6 to
        // its left. The pair stays right-aligned and the label extends leftward.
        TKLabel titleLabel = new TKLabel(this.getContext());
        this.arrowImage = new TKImageView(this.getContext());

        detailControl.addView(titleLabel);
        detailControl.addView(this.arrowImage);

        LayoutConstraints.clone(detailControl);
        {
            // Starts with the down arrow, matching the collapsed state that onAttachedToWindow
            // sets.
            this.arrowImage.setImage(R.drawable.icon_arrow_down);
            LayoutConstraints.rightToRight(this.arrowImage.getId(), detailControl.getId(), 0);
            LayoutConstraints.centerVertically(this.arrowImage.getId(), 0);
            LayoutConstraints.setWidth(this.arrowImage.getId(), 17, false);
            LayoutConstraints.setHeight(this.arrowImage.getId(), 17, false);

            titleLabel.setText("每期详情");
            titleLabel.setFont(DpValue.ofPx(16f));
            this.applyThemeStyleToView(titleLabel, "components.biz.calculation.resultView.housingBusiness.titleLabel1");

            LayoutConstraints.topToTop(titleLabel.getId(), 0, 0, false);
            LayoutConstraints.bottomToBottom(titleLabel.getId(), 0, 0, false);
            LayoutConstraints.rightToLeft(titleLabel.getId(), this.arrowImage.getId(), 6, false);
        }
        LayoutConstraints.applyTo(detailControl);

        // The control has no vertical constraint yet. setSelectedTabIndex adds one, anchoring it
        // below whichever summary is visible.
        this.detailControl = detailControl;

        // detail, schedule
        TKView tableContainer = new TKView(this.getContext());
        {
            // header
            TKView headerView = new TKView(this.getContext());
            // Five header columns: a narrow index column followed by four value columns. Their
            // order matches the TableCell label chain, so each heading sits above its values.
            TKLabel col1 = new TKLabel(this.getContext());
            TKLabel col2 = new TKLabel(this.getContext());
            TKLabel col3 = new TKLabel(this.getContext());
            TKLabel col4 = new TKLabel(this.getContext());
            TKLabel col5 = new TKLabel(this.getContext());

            headerView.addView(col1);
            headerView.addView(col2);
            headerView.addView(col3);
            headerView.addView(col4);
            headerView.addView(col5);
            tableContainer.addView(headerView);

            this.applyThemeStyleToView(headerView, "components.biz.calculation.resultView.housingBusiness.headerView");

            LayoutConstraints.clone(tableContainer);
            {
                LayoutConstraints.topToTop(headerView.getId(), 0, 0, false);
                LayoutConstraints.leftToLeft(headerView.getId(), 0, 0);
                LayoutConstraints.rightToRight(headerView.getId(), 0, 0);

                // The header fills the container width and is 29 tall, the same height
                // heightForRow gives each table row.
                LayoutConstraints.setHeight(headerView.getId(), p1, false);
                LayoutConstraints.setWidth(headerView.getId(), 0, false);
            }
            LayoutConstraints.applyTo(tableContainer);

            col1.setText("期数");
            col2.setText("月供总额");
            col3.setText("月供本金");
            col4.setText("月供利息");
            col5.setText("剩余本金");

            // Header labels use the same theme key as the TableCell labels, so headings and row
            // values get the same style entry.
            this.applyThemeStyleToView(col1, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            this.applyThemeStyleToView(col2, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            this.applyThemeStyleToView(col3, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            this.applyThemeStyleToView(col4, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            this.applyThemeStyleToView(col5, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");

            LayoutConstraints.clone(headerView);
            {
                col1.setEnabled(true);
                col1.setExpandable(true);
                col1.setTextAlignment(TKLabel.TEXT_ALIGNMENT_CENTER);
                col1.setFont(DpValue.ofPx(13f));

                LayoutConstraints.topToTop(col1.getId(), 0, 0, false);
                LayoutConstraints.bottomToBottom(col1.getId(), 0, 0, false);

                // Column 1 is fixed at 40, the same width TableCell gives its index label, which
                // keeps the first column aligned with the rows below.
                LayoutConstraints.leftToLeft(col1.getId(), 0, 0);
                LayoutConstraints.setWidth(col1.getId(), 40, false);

                // Chains columns 2 to 5 from column 1's right edge to the parent's right edge with
                // equal weights. Because the loop below sets their widths to 0, they split the
                // rest evenly. For example, a header 360 wide leaves 320 after the first column,
                // so each column gets 80.
                LayoutConstraints.createHorizontalChain(col1.getId(),
                        ConstraintLayout.LayoutParams.RIGHT,
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.RIGHT,
                        new int[] {col2.getId(), col3.getId(), col4.getId(), col5.getId()},
                        new float[] {1f, 1f, 1f, 1f},
                        0);

                List<TKLabel> cols = Arrays.asList(col2, col3, col4, col5);
                for(int i = 0; i < cols.size(); i++) {
                    TKLabel col = cols.get(i);

                    col.setEnabled(true);
                    col.setExpandable(true);
                    col.setTextAlignment(TKLabel.TEXT_ALIGNMENT_CENTER);
                    col.setFont(DpValue.ofPx(13f));
                    LayoutConstraints.topToTop(col.getId(), 0, 0, false);
                    LayoutConstraints.bottomToBottom(col.getId(), 0, 0, false);
                    LayoutConstraints.setWidth(col.getId(), 0, false);
                }
            }
            LayoutConstraints.applyTo(headerView);

            // table view
            TKTableView tableView = new TKTableView(this.getContext());
            // The table sits under the header and reaches the container's bottom. Height 0 with
            // both anchors lets it take all the space the header leaves.
            tableContainer.addView(tableView);

            LayoutConstraints.clone(tableContainer);
            {
                // This view supplies rows and row metrics. numberOfRows and configureCell read
                // resultModel, which was assigned at the start of this method.
                tableView.setDelegate(this);
                tableView.setDataSource(this);
                // Separators are transparent with zero inset. Rows are told apart only by the
                // alternating cell styles in configureCell.
                tableView.setSeparatorColor(Color.TRANSPARENT);
                tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
                // A 1 dp inset on every side keeps the rows inside the 1-wide border set on the
                // layer below.
                int padding = DensityUtil.dp2px(1f);
                tableView.setPadding(padding, padding, padding, padding);
                tableView.getLayer().setBorderWidth(1f);

                this.applyThemeStyleToView(tableView, "components.biz.calculation.resultView.housingBusiness.tableView");

                LayoutConstraints.topToBottom(tableView.getId(), headerView.getId(), 0);
                LayoutConstraints.leftToLeft(tableView.getId(), 0, 0);
                LayoutConstraints.rightToRight(tableView.getId(), 0, 0);
                LayoutConstraints.bottomToBottom(tableView.getId(), 0, 0, false);
                LayoutConstraints.setHeight(tableView.getId(), 0, false);
                LayoutConstraints.setWidth(tableView.getId(), 0, false);
            }
            LayoutConstraints.applyTo(tableContainer);

            this.tableView = tableView;
        }
        this.tableContainer = tableContainer;

        // Both summaries are later pinned to the same spot under the title bar.
        // setSelectedTabIndex makes exactly one of them visible for tab 0 or 1.
        this.addView(categoryTitleView);
        this.addView(this.equalLoanView);
        this.addView(this.equalPrincipalView);
        this.addView(this.detailControl);
        this.addView(this.tableContainer);

        // Constraints on this view build up from here and take effect at the applyTo(this) call at
        // the end of the method.
        LayoutConstraints.topToTop(categoryTitleView.getId(), 0, 0, false);
        LayoutConstraints.leftToLeft(categoryTitleView.getId(), 0, 0);
        LayoutConstraints.rightToRight(categoryTitleView.getId(), 0, 0);

        LayoutConstraints.setWidth(categoryTitleView.getId(), 0, false);
        // The title bar is 42 tall, and both summaries start 10 below it.
        LayoutConstraints.setHeight(categoryTitleView.getId(), 42, false);

        LayoutConstraints.topToBottom(this.equalLoanView.getId(), categoryTitleView.getId(), 10);
        LayoutConstraints.leftToLeft(this.equalLoanView.getId(), 0, 0);
        LayoutConstraints.rightToRight(this.equalLoanView.getId(), 0, 0);

        LayoutConstraints.setWidth(this.equalLoanView.getId(), 0, false);
        LayoutConstraints.setHeight(this.equalLoanView.getId(), 58, false);

        LayoutConstraints.topToBottom(this.equalPrincipalView.getId(), categoryTitleView.getId(), 10);
        LayoutConstraints.leftToLeft(this.equalPrincipalView.getId(), 0, 0);
        LayoutConstraints.rightToRight(this.equalPrincipalView.getId(), 0, 0);

        LayoutConstraints.setWidth(this.equalPrincipalView.getId(), 0, false);
        LayoutConstraints.setHeight(this.equalPrincipalView.getId(), 87, false);

        // The toggle handler is given this view and runs on touch-up-inside of the detail entry.
        this.detailControl.addActionHandler(this, new HousingBusinessRepaymentToggle(this), ControlEvent.TouchUpInside);

        // The schedule starts 18 below the detail entry and reaches this view's bottom, so its
        // visible height follows the view height that setRepaymentFlowShown sets.
        LayoutConstraints.topToBottom(this.tableContainer.getId(), this.detailControl.getId(), 18);
        LayoutConstraints.bottomToBottom(this.tableContainer.getId(), 0, 0, false);
        LayoutConstraints.leftToLeft(this.tableContainer.getId(), 0, 0);
        LayoutConstraints.rightToRight(this.tableContainer.getId(), 0, 0);
        LayoutConstraints.setWidth(this.tableContainer.getId(), 0, false);

        LayoutConstraints.applyTo(this);
    }

    public int getSelectedTabIndex() { return this.selectedTabIndex; }

    /**
     * Handles only 0 and 1. Any other value is stored but leaves visibility and layout unchanged,
     * while configureCell still treats it like tab 1 because it checks only for 0.
     */
    public void setSelectedTabIndex(int value) {
        this.selectedTabIndex = value;

        switch(value) {
            case 0:
                this.equalLoanView.setVisibility(View.VISIBLE);
                this.equalPrincipalView.setVisibility(View.GONE);
                // The table is reloaded on every tab change because configureCell picks its list from
                // selectedTabIndex. Without the reload, rows drawn for the other tab would stay on
                // screen.
                this.tableView.reloadData();

                // layout detailControl
                LayoutConstraints.clone(this);
                {
                    // The previous top anchor is cleared before the new one is set. The detail
                    // entry then sits directly under the equal-loan summary, right-aligned and 29
                    // tall.
                    LayoutConstraints.clear(this.detailControl.getId(), ConstraintLayout.LayoutParams.TOP);
                    LayoutConstraints.topToBottom(this.detailControl.getId(), this.equalLoanView.getId(), 0);
                    LayoutConstraints.rightToRight(this.detailControl.getId(), 0, 0);
                    LayoutConstraints.setHeight(this.detailControl.getId(), 29, false);
                }
                LayoutConstraints.applyTo(this);

                break;
            case 1:
                this.equalLoanView.setVisibility(View.GONE);
                this.equalPrincipalView.setVisibility(View.VISIBLE);
                this.tableView.reloadData();

                // layout detailControl
                LayoutConstraints.clone(this);
                {
                    // Same steps as tab 0, but anchored under the 87-high equal-principal summary,
                    // so the detail entry sits lower on this tab.
                    LayoutConstraints.clear(this.detailControl.getId(), ConstraintLayout.LayoutParams.TOP);
                    LayoutConstraints.topToBottom(this.detailControl.getId(), this.equalPrincipalView.getId(), 0);
                    LayoutConstraints.rightToRight(this.detailControl.getId(), 0, 0);
                    LayoutConstraints.setHeight(this.detailControl.getId(), 29, false);
                }
                LayoutConstraints.applyTo(this);

                break;
        }
    }

    /**
     * The constructors chain to the three-argument form. No child views exist until setResultModel
     * runs.
     */
    public HousingBusinessCalculationResultView(Context context) {
        this(context, null);
    }

    public HousingBusinessCalculationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HousingBusinessCalculationResultView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigned by setResultModel and handed to the title bar. It is null until then.
     */
    public List<String> categoryTitles;

    /**
     * Passes the tapped index straight through, which keeps selectedTabIndex and the visible
     * summary in step with the title bar.
     */
    @Override
    public void onCategorySelected(TKCategoryView categoryView, int index) {
        this.setSelectedTabIndex(index);
    }

    // category list container
    @Override
    public int getItemCount(TKCategoryListContainerView view) {
        // Item count and item views both come from CategoryListHelper, which is given this view
        // and the container.
        return CategoryListHelper.getChildCount(this, view);
    }

    @Override
    public View createItemView(TKCategoryListContainerView view, int index) {
        return CategoryListHelper.getChildView(this, view, index);
    }

    // table view
    @Override
    public int numberOfSections(TKTableView tableView) {
        // The schedule is a single section, so the section argument in numberOfRows is not used.
        return 1;
    }

    /**
     * The row count always comes from the equal-principal list, whichever tab is selected. On tab
     * 0, configureCell reads the equal-loan list with the same row index, so that list must hold at
     * least as many items or the lookup throws IndexOutOfBoundsException.
     */
    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // Reads resultModel on every call, so the count follows whichever model was set last.
        return this.resultModel.getEqualPrincipal().getList().size();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        // cellType always returns 0, so viewType is not used and every row shares the one
        // TableCell layout.
        TableCell cell = new TableCell(this.getContext());
        return cell;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder vh, IntRange rowIndex) {
        TableCell cell = (TableCell)vh;

        // rowIndex.length serves as the zero-based row index. Even rows get tableViewCell1 and odd
        // rows get tableViewCell2: rows 0 and 2 use the first style, and row 3 uses the second.
        if((rowIndex.length % 2) == 0) {
            this.applyThemeStyleToView(cell, "components.biz.calculation.resultView.housingBusiness.tableViewCell1");
        }
        else {
            this.applyThemeStyleToView(cell, "components.biz.calculation.resultView.housingBusiness.tableViewCell2");
        }

        // Any selectedTabIndex other than 0 reads the equal-principal list. The shown period
        // number is the index plus one, so row 0 reads 1.
        if(this.selectedTabIndex == 0) {
            HousingBusinessCalculationResultModel.EqualLoanListItem item = this.resultModel.getEqualLoan().getList().get(rowIndex.length);
            cell.indexLabel.setText(String.valueOf(rowIndex.length + 1));
            // All four amounts go through formatWithoutDecimals. Both item types expose the same
            // four getters, so the two branches fill the labels the same way.
            cell.repaymentLabel.setText(FormatUtils.formatWithoutDecimals(item.getRepayment(), false));
            cell.interestLabel.setText(FormatUtils.formatWithoutDecimals(item.getInterest(), false));
            cell.principalLabel.setText(FormatUtils.formatWithoutDecimals(item.getPrincipal(), false));
            cell.remnantLabel.setText(FormatUtils.formatWithoutDecimals(item.getRemnant(), false));
        }
        else {
            HousingBusinessCalculationResultModel.EqualPrincipalListItem item = this.resultModel.getEqualPrincipal().getList().get(rowIndex.length);
            cell.indexLabel.setText(String.valueOf(rowIndex.length + 1));
            cell.repaymentLabel.setText(FormatUtils.formatWithoutDecimals(item.getRepayment(), false));
            cell.interestLabel.setText(FormatUtils.formatWithoutDecimals(item.getInterest(), false));
            cell.principalLabel.setText(FormatUtils.formatWithoutDecimals(item.getPrincipal(), false));
            cell.remnantLabel.setText(FormatUtils.formatWithoutDecimals(item.getRemnant(), false));
        }
    }

    /**
     * A single cell type, which lets createCell ignore viewType.
     */
    @Override
    public int cellType(TKTableView tableView, IntRange nextRowRange) {
        return 0;
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    /**
     * Section header and footer come from TableCellDelegateDefaults. The column header above the
     * table is a separate view, not a section header.
     */
    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    /**
     * 29 matches the header height, so the column header and every data row are equally tall.
     */
    @Override
    public int heightForRow(TKTableView tableView, IntRange rowRange) {
        return 29;
    }

    /**
     * Display-time binding is delegated to the shared defaults. The actual row content is set in
     * configureCell.
     */
    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder vh, IntRange rowIndex) {
        TableCellDelegateDefaults.bindCell(this, tableView, vh, rowIndex);
    }

    /**
     * Inner, non-static class, so it can call the outer view's applyThemeStyleToView. Its fields
     * are filled by configureCell through the labels exposed here.
     */
    public class TableCell extends TableCellViewHolder {

        /**
         * Filled by configureCell. indexLabel holds the 1-based period number, and the others hold
         * formatted amounts.
         */
        public TKLabel indexLabel;
        public TKLabel repaymentLabel;
        public TKLabel interestLabel;
        public TKLabel principalLabel;
        public TKLabel remnantLabel;

        public TableCell(Context context) {
            super(context);

            // On screen the chain below places index, repayment, principal, interest, remnant from
            // left to right, matching the header column order.
            this.indexLabel = new TKLabel(this.context);
            this.repaymentLabel = new TKLabel(this.context);
            this.principalLabel = new TKLabel(this.context);
            this.interestLabel = new TKLabel(this.context);
            this.remnantLabel = new TKLabel(this.context);

            this.contentView.addView(this.indexLabel);
            this.contentView.addView(this.repaymentLabel);
            this.contentView.addView(this.principalLabel);
            this.contentView.addView(this.interestLabel);
            this.contentView.addView(this.remnantLabel);

            // Width of the index column. It must equal the header's 40-wide first column, or the
            // row values drift out of line with their headings.
            int p1 = 40;

            applyThemeStyleToView(this.indexLabel, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            applyThemeStyleToView(this.repaymentLabel, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            applyThemeStyleToView(this.principalLabel, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            applyThemeStyleToView(this.interestLabel, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");
            applyThemeStyleToView(this.remnantLabel, "components.biz.calculation.resultView.housingBusiness.tableViewCell.label");

            this.constraintSet.clone(this.contentView);
            {
                this.indexLabel.setCopyable(true);  /* Copyable */
                this.indexLabel.setExpandable(true);
                this.indexLabel.setTextAlignment(TKLabel.TEXT_ALIGNMENT_CENTER);
                this.indexLabel.setFont(DpValue.ofPx(11f));

                this.constraintSet.topToTop(indexLabel.getId(), 0, 0, false);
                this.constraintSet.bottomToBottom(indexLabel.getId(), 0, 0, false);

                this.constraintSet.leftToLeft(indexLabel.getId(), 0, 0);
                this.constraintSet.setWidth(indexLabel.getId(), p1, false);

                // Height 0 with top and bottom tied to the content view makes the index label fill
                // the row height.
                this.constraintSet.setHeight(indexLabel.getId(), 0, false);

                // Same equal-weight chain as the header: the four value labels split the width to
                // the right of the 40-wide index column.
                this.constraintSet.createHorizontalChain(indexLabel.getId(),
                        ConstraintLayout.LayoutParams.RIGHT,
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.RIGHT,
                        new int[] {repaymentLabel.getId(), principalLabel.getId(), interestLabel.getId(), remnantLabel.getId()},
                        new float[] {1f, 1f, 1f, 1f},
                        0);

                List<TKLabel> labels = Arrays.asList(repaymentLabel, principalLabel, interestLabel, remnantLabel);
                for(int i = 0; i < labels.size(); i++) {
                    TKLabel label = labels.get(i);

                    label.setCopyable(true); /* Copyable */
                    label.setExpandable(true);
                    label.setTextAlignment(TKLabel.TEXT_ALIGNMENT_CENTER);
                    label.setFont(DpValue.ofPx(11f));
                    // Value labels are kept to one line and cut at the end with an ellipsis, so a
                    // long number is truncated instead of wrapping inside the 29-high row.
                    label.setSingleLine();
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    this.constraintSet.topToTop(label.getId(), 0, 0, false);
                    this.constraintSet.bottomToBottom(label.getId(), 0, 0, false);
                    this.constraintSet.setWidth(label.getId(), 0, false);
                }
            }
            // Writes the accumulated constraints to the content view. The labels are positioned
            // only after this call.
            this.constraintSet.applyTo(this.contentView);

        }
    }
}
