/*
 * Shows the inputs of a compound interest calculation as four read-only, copyable rows, each a
 * title and a value with its unit. setParamModel stores the model, which must be a
 * CompoundInterestCalculationParamModel, and reloads the table; bindCell then reads that model for
 * each row. Money goes through FormatUtils.formatMoney followed by 元, the rate goes through
 * formatTwoPlacesDefault followed by %, and the period count is appended as it is followed by 期.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationParamModel;

/**
 * Compound interest inputs: capital, rate per period, number of periods and the amount added each
 * period, in one section of four rows.
 */
public class CompoundInterestCalculationParamView extends BaseCalculationParamView {
    /**
     * Null until setParamModel runs; bindCell reads it without a check, so rows must not bind
     * before a model is set.
     */
    public CompoundInterestCalculationParamModel compoundInterestModel;

    public CompoundInterestCalculationParamView(Context context) {
        super(context);
    }

    public CompoundInterestCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundInterestCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        // Four fixed rows, one for each of cases 0 to 3 in bindCell; a higher count would reach
        // the default branch and leave those cells unfilled.
        return 4;
    }

    @Override
    public CompoundInterestCalculationParamModel getParamModel() {
        return compoundInterestModel;
    }

    /**
     * The cast throws ClassCastException for any other model subclass.
     */
    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        compoundInterestModel = (CompoundInterestCalculationParamModel) paramModel;
        tableView.reloadData();
    }

    /**
     * Replaces the base bindCell, so the fillCell hook is never called for this view.
     */
    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        // Lets the user copy each shown value.
        cell.detailLabel.setCopyable(true);
        // range.length is the row; the rate is a fraction, shown as a percentage.
        switch (range.length) {
            case 0:
                cell.setTitleText("本金");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatMoney(compoundInterestModel.getCapital()))
                        .append(" 元").toString());
                break;
            case 1:
                cell.setTitleText("每期利率");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatTwoPlacesDefault(compoundInterestModel.getInterestRate()))
                        .append(" %").toString());
                break;
            case 2:
                // Unlike the money rows, the period count is appended without FormatUtils, so it
                // appears as its own string followed by 期.
                cell.setTitleText("期数");
                cell.setDetailText(new StringBuilder()
                        .append(compoundInterestModel.getPeriodsNumber())
                        .append(" 期").toString());
                break;
            case 3:
                cell.setTitleText("每期追加");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatMoney(compoundInterestModel.getAdditional()))
                        .append(" 元").toString());
                break;
            // Unreachable while getRowCount returns 4.
            default:
                break;
        }
    }
}
