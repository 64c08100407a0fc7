/*
 * Shows the inputs of a dream fund calculation as three read-only, copyable rows: target amount,
 * years until use and annual rate. setParamModel stores the model, which must be a
 * DreamFundCalculationParamModel, and reloads the table; bindCell then reads that model row by
 * row. The amount is formatted with formatMoney followed by 元, the rate with
 * formatTwoPlacesDefault followed by %, and the years are appended as they are followed by 年.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationParamModel;

/**
 * Dream fund inputs: target amount, years until it is used and annual rate, in one section of
 * three rows.
 */
public class DreamFundCalculationParamView extends BaseCalculationParamView {
    /**
     * Null until setParamModel runs; bindCell dereferences it without a check.
     */
    public DreamFundCalculationParamModel dreamFundModel;

    public DreamFundCalculationParamView(Context context) {
        super(context);
    }

    public DreamFundCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DreamFundCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        // One row for each of cases 0 to 2 in bindCell.
        return 3;
    }

    @Override
    public DreamFundCalculationParamModel getParamModel() {
        return dreamFundModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        // Any other model subclass fails this cast with ClassCastException.
        dreamFundModel = (DreamFundCalculationParamModel) paramModel;
        tableView.reloadData();
    }

    /**
     * Overrides bindCell rather than fillCell, so the base fillCell hook is bypassed.
     */
    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // range.length is the row; the rate is a fraction, shown as a percentage.
        switch (range.length) {
            case 0:
                cell.setTitleText("目标基金总额");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatMoney(dreamFundModel.getFutureAmount()))
                        .append(" 元").toString());
                break;
            case 1:
                // The year count is appended without formatting, followed by 年.
                cell.setTitleText("几年后使用基金");
                cell.setDetailText(new StringBuilder()
                        .append(dreamFundModel.getYearsNumber())
                        .append(" 年").toString());
                break;
            case 2:
                cell.setTitleText("投资年化利率");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatTwoPlacesDefault(dreamFundModel.getApr()))
                        .append(" %").toString());
                break;
            // Unreachable while getRowCount returns 3.
            default:
                break;
        }
    }
}
