/*
 * Shows a per-year insurance table: a fixed header row of five column titles (year, policy
 * balance, annual rate, interest income, IRR) above a TKTableView. The view is the table's own
 * delegate and data source and draws one row per item in the model's list. Unlike the single-value
 * result views, the whole structure is built once in the constructor, and setResultModel only
 * stores the model and asks the table to reload. The table then calls numberOfRows for the list
 * size, createCell for an InsuranceRowCell and configureCell to fill it from the matching list
 * item, while header and cells share one column layout so their columns line up.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.FormatUtils;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import layout.constraint.DpValue;
import app.util.display.density.DensityUtil;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationResultModel;

import java.util.Arrays;
import java.util.List;

public class InsuranceCalculationResultView extends BaseCalculationResultView implements TKTableView.TableViewDelegate
        , TKTableView.TableViewDataSource {

    /**
     * Row cell holding five labels laid out like the header. It is an inner class, so it can call
     * the outer view's applyThemeStyleToView.
     */
    public class InsuranceRowCell extends TableCellViewHolder {

        /**
         * Raw IRR string of the row last bound by configureCell, kept next to the formatted label
         * text.
         */
        public String irr;
        /**
         * Field initialisers run only after super(context) returns, so this.context is read once
         * the base holder has been constructed.
         */
        public TKLabel yearLabel = new TKLabel(this.context);
        public TKLabel balanceLabel = new TKLabel(this.context);
        public TKLabel aprLabel = new TKLabel(this.context);
        public TKLabel interestIncomeLabel = new TKLabel(this.context);
        public TKLabel irrLabel = new TKLabel(this.context);

        public InsuranceRowCell(Context context) {
            super(context);
            this.rootView.addView(this.yearLabel);
            this.rootView.addView(this.balanceLabel);
            this.rootView.addView(this.aprLabel);
            this.rootView.addView(this.interestIncomeLabel);
            this.rootView.addView(this.irrLabel);

            applyThemeStyleToView(this.yearLabel, "components.biz.calculation.resultView.insurance.tableViewCell.label");
            applyThemeStyleToView(this.balanceLabel, "components.biz.calculation.resultView.insurance.tableViewCell.label");
            applyThemeStyleToView(this.aprLabel, "components.biz.calculation.resultView.insurance.tableViewCell.label");
            applyThemeStyleToView(this.interestIncomeLabel, "components.biz.calculation.resultView.insurance.tableViewCell.label");
            applyThemeStyleToView(this.irrLabel, "components.biz.calculation.resultView.insurance.tableViewCell.label");

            // constraints is the cell's own set, separate from the outer LayoutConstraints; it is
            // loaded from rootView here and written back by applyTo at the end of the constructor.
            this.constraints.clone(this.rootView);

            this.yearLabel.setCopyable(true);
            this.yearLabel.setExpandable(true);
            this.yearLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.yearLabel.setFont(DpValue.ofPx(11.0F)); this.constraints.topToTop(this.yearLabel.getId(), 0, 0, false);
            this.constraints.bottomToBottom(this.yearLabel.getId(), 0, 0, false);
            this.constraints.leftToLeft(this.yearLabel.getId(), 0, 0);
            // The year column is a fixed 40 wide. The other four labels form a spread chain from
            // its right edge to the parent's right edge, each with weight 1 and width 0, so they
            // split the rest equally: a 340-wide row gives each 75.
            this.constraints.setWidth(this.yearLabel.getId(), 40, false);
            this.constraints.setHeight(this.yearLabel.getId(), 0, false);
            this.constraints.createHorizontalChain(this.yearLabel.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, new int[]{
                    this.balanceLabel.getId(),
                    this.aprLabel.getId(),
                    this.interestIncomeLabel.getId(),
                    this.irrLabel.getId()
            }, new float[]{1, 1, 1, 1}, ConstraintSet.CHAIN_SPREAD);

            List<TKLabel> labels = Arrays.asList(
                this.balanceLabel,
                this.aprLabel,
                this.interestIncomeLabel,
                this.irrLabel
            );

            for (TKLabel label : labels) {
                label.setExpandable(true);
                label.setCopyable(true);
                label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                label.setFont(DpValue.ofPx(11.0F));
                // Unlike the header labels, cell values stay on one line and are cut with an
                // ellipsis at the end instead of wrapping inside the 29-high row.
                label.setSingleLine();
                label.setEllipsize(TextUtils.TruncateAt.END);
                this.constraints.topToTop(label.getId(), 0, 0, false);
                this.constraints.bottomToBottom(label.getId(), 0, 0, false);
                this.constraints.setWidth(label.getId(), 0, false);
            }

            this.constraints.applyTo(this.rootView);
        }

    }

    /**
     * Null until setResultModel runs. numberOfRows and configureCell read its list, so they need a
     * model set before the table asks for rows.
     */
    public InsuranceCalculationResultModel resultModel;

    public TKTableView tableView;

    public InsuranceCalculationResultView(Context context) {
        // The one- and two-argument constructors chain to the three-argument one, so the header
        // and table are built exactly once whichever constructor is used.
        this(context, null);
    }

    public InsuranceCalculationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Drops any children already present before the header and table are added.
        this.removeAllViews();
        this.applyThemeStyleToView(this, "components.biz.calculation.resultView.insurance");

        TKView headerView = new TKView(getContext());
        TKLabel yearLabel = new TKLabel(getContext());
        TKLabel balanceLabel = new TKLabel(getContext());
        TKLabel aprLabel = new TKLabel(getContext());
        TKLabel interestIncomeLabel = new TKLabel(getContext());
        TKLabel irrLabel = new TKLabel(getContext());

        headerView.addView(yearLabel);
        headerView.addView(balanceLabel);
        headerView.addView(aprLabel);
        headerView.addView(interestIncomeLabel);
        headerView.addView(irrLabel);

        this.applyThemeStyleToView(headerView, "components.biz.calculation.resultView.insurance.headerView");

        yearLabel.setText("年度");
        balanceLabel.setText("保单余额");
        aprLabel.setText("年化利率");
        interestIncomeLabel.setText("利息收入");
        irrLabel.setText("IRR");

        this.applyThemeStyleToView(yearLabel, "components.biz.calculation.resultView.insurance.headerView.label");
        this.applyThemeStyleToView(balanceLabel, "components.biz.calculation.resultView.insurance.headerView.label");
        this.applyThemeStyleToView(aprLabel, "components.biz.calculation.resultView.insurance.headerView.label");
        this.applyThemeStyleToView(interestIncomeLabel, "components.biz.calculation.resultView.insurance.headerView.label");
        this.applyThemeStyleToView(irrLabel, "components.biz.calculation.resultView.insurance.headerView.label");

        // This block mirrors InsuranceRowCell's layout (a 40-wide year column and an equal-weight
        // chain of four) so that header titles sit over their columns; a change to one needs the
        // same change in the other.
        this.LayoutConstraints.clone(headerView);
        {
            yearLabel.setExpandable(true);
            yearLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            yearLabel.setFont(DpValue.ofPx(13.0F));
            this.LayoutConstraints.topToTop(yearLabel.getId(), 0, 0, false);
            this.LayoutConstraints.bottomToBottom(yearLabel.getId(), 0, 0, false);
            this.LayoutConstraints.leftToLeft(yearLabel.getId(), 0, 0);
            this.LayoutConstraints.setWidth(yearLabel.getId(), 40, false);
            this.LayoutConstraints.createHorizontalChain(yearLabel.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, new int[]{
                    balanceLabel.getId(),
                    aprLabel.getId(),
                    interestIncomeLabel.getId(),
                    irrLabel.getId()
            }, new float[]{1, 1, 1, 1}, ConstraintSet.CHAIN_SPREAD);

            List<TKLabel> labels = Arrays.asList(
                balanceLabel,
                aprLabel,
                interestIncomeLabel,
                irrLabel
            );

            for (TKLabel label : labels) {
                label.setExpandable(true);
                label.setCopyable(true);
                label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                label.setFont(DpValue.ofPx(13.0F));
                this.LayoutConstraints.topToTop(label.getId(), 0, 0, false);
                this.LayoutConstraints.bottomToBottom(label.getId(), 0, 0, false);
                this.LayoutConstraints.setWidth(label.getId(), 0, false);
            }
        }
        this.LayoutConstraints.applyTo(headerView);

        this.tableView = new TKTableView(getContext());

        this.addView(headerView);
        this.addView(this.tableView);

        // Second use of the shared LayoutConstraints: after applyTo(headerView) it is reloaded
        // from this view to pin the header to the top and the table below it.
        this.LayoutConstraints.clone(this);
        this.LayoutConstraints.topToTop(headerView.getId(), 0, 0, false);
        this.LayoutConstraints.leftToLeft(headerView.getId(), 0, 0);
        this.LayoutConstraints.rightToRight(headerView.getId(), 0, 0);
        this.LayoutConstraints.setWidth(headerView.getId(), 0, false);
        // A header height of 29 matches heightForRow, so the header and the rows have the same
        // height.
        this.LayoutConstraints.setHeight(headerView.getId(), 29, false);
        {
            this.tableView.setDelegate(this);
            this.tableView.setDataSource(this);
            // A one-dp padding on every side leaves room for the 1.0-wide border set on the
            // table's layer.
            int sep = DensityUtil.dpToPx(1.0F);
            this.tableView.setPadding(sep, sep, sep, sep);
            this.tableView.getLayer().setBorderWidth(1.0F);
            this.applyThemeStyleToView(this.tableView, "components.biz.calculation.resultView.insurance.tableView");
            this.LayoutConstraints.leftToLeft(this.tableView.getId(), 0, 0);
            this.LayoutConstraints.rightToRight(this.tableView.getId(), 0, 0);
            this.LayoutConstraints.bottomToBottom(this.tableView.getId(), 0, 0, false);
            this.LayoutConstraints.topToBottom(this.tableView.getId(), headerView.getId(), 0);
            this.LayoutConstraints.setWidth(this.tableView.getId(), 0, false);
            // A fixed height of 156 fits five 29-high rows (145) plus part of a sixth; longer
            // lists run past the visible area.
            this.LayoutConstraints.setHeight(this.tableView.getId(), 156, false);
        }
        this.LayoutConstraints.applyTo(this);
    }

    @Override
    public InsuranceCalculationResultModel getResultModel() {
        return this.resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel resultModel) {
        this.resultModel = (InsuranceCalculationResultModel)resultModel;

        // The table is not rebuilt; reloadData makes it query the data source again for the new
        // list.
        this.tableView.reloadData();
    }

    //////////////// 表格控件：委托 ////////////////
    @Override
    public int heightForRow(TKTableView view, IntRange range) {
        // Every row is 29 high, whatever its section or position.
        return 29;
    }

    @Override
    public View viewForHeader(TKTableView View, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, View, section);
    }

    @Override
    public void didSelectRow(TKTableView View, TableCellViewHolder cell, IntRange sectionRow) {
        TableCellDelegateDefaults.bindCell(this, View, cell, sectionRow);
    }

    @Override
    public int heightForHeader(TKTableView View, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, View, section);
    }

    @Override
    public View viewForFooter(TKTableView View, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, View, section);
    }

    @Override
    public int cellType(TKTableView View, IntRange sectionRow) {
        // There is a single cell type, so createCell always builds an InsuranceRowCell and the
        // cast in configureCell holds.
        return 0;
    }

    @Override
    public int heightForFooter(TKTableView View, int section) {
        return TableCellDelegateDefaults.heightForRow(this, View, section);
    }
    //////////////// 表格控件：委托 ////////////////

    //////////////// 表格控件：数据源 ////////////////
    @Override
    public int numberOfSections(TKTableView View) {
        // One section whose rows are the model's list items; an empty list gives an empty table
        // under the header.
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView View, int section) {
        return this.resultModel.getList().size();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView View, int cellType) {
        return new InsuranceRowCell(this.getContext());
    }

    @Override
    public void configureCell(TKTableView View, TableCellViewHolder baseCell, IntRange sectionRow) {
        InsuranceRowCell cell = (InsuranceRowCell)baseCell;
        // sectionRow.length serves as the zero-based row index: even rows take the tableViewCell1
        // style and odd rows tableViewCell2, so the two styles alternate.
        if (sectionRow.length % 2 == 0) {
            this.applyThemeStyleToView(cell, "components.biz.calculation.resultView.insurance.tableViewCell1");
        } else {
            this.applyThemeStyleToView(cell, "components.biz.calculation.resultView.insurance.tableViewCell2");
        }

        // The index is bounded by numberOfRows, which returns this same list's size.
        InsuranceCalculationResultModel.ListItemModel model = this.resultModel.getList().get(sectionRow.length);

        // Java evaluates left to right, so the addition happens before the string conversion:
        // index 4 shows "5", not "41".
        cell.yearLabel.setText(sectionRow.length + 1 + "");
        String policyBalance = model.getPolicyBalance();
        cell.balanceLabel.setText(FormatUtils.formatWithoutDecimals(policyBalance, false));
        String apr = model.getApr();
        // Rates get two decimal places and a " %" suffix inside the same label, while amounts are
        // shown without decimals.
        cell.aprLabel.setText(FormatUtils.formatTwoPlaces(apr, false) + " %");
        String interestIncome = model.getInterestIncome();
        cell.interestIncomeLabel.setText(FormatUtils.formatWithoutDecimals(interestIncome, false));
        String irr = model.getIrr();
        cell.irr = irr;
        // An empty IRR shows "-" instead of a number. FormatUtils.isNullOrEmpty decides what counts
        // as empty.
        if (FormatUtils.isNullOrEmpty(irr)) {
            cell.irrLabel.setText("-");
        } else {
            cell.irrLabel.setText(FormatUtils.formatTwoPlaces(irr, false) + " %");
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Reloading only when the bounds changed refreshes the cells for a new size without
        // reloading on every layout pass.
        if (changed) {
            this.tableView.reloadData();
        }
    }
}
