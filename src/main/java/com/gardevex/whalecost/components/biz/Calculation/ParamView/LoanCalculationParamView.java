/*
 * Shows a loan calculation's inputs as a read-only table with one section and four label/value
 * rows: total loan amount, monthly repayment, loan term and whether principal is repaid at
 * maturity. setParamModel casts and stores the model, then reloads the table. The table then calls
 * getSectionCount, getRowCount and bindCell, and bindCell reads loanModel, so a model must be set
 * before any reload binds cells. Every detail label is made copyable.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationParamModel;

public class LoanCalculationParamView extends BaseCalculationParamView{
    /**
     * Assigned only by setParamModel and null until then; bindCell dereferences it without a
     * check.
     */
    public LoanCalculationParamModel loanModel;

    public LoanCalculationParamView(Context context) {
        super(context);
    }

    public LoanCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        return 4;
    }

    @Override
    public LoanCalculationParamModel getParamModel() {
        return loanModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        // A model of any other BaseCalculationParamModel subclass makes this cast throw
        // ClassCastException before the reload happens.
        loanModel = (LoanCalculationParamModel)paramModel;
        tableView.reloadData();
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // The row index is read from range.length; with one section and four rows, 0 to 3 are the
        // values the table asks for, and any other value leaves the cell untouched.
        switch (range.length) {
            case 0:
                cell.setTitleText("借款总额");
                // Money values are formatted by FormatUtils.formatMoney and given a " 元" suffix.
                cell.setDetailText(new StringBuilder()
                                .append(FormatUtils.formatMoney(loanModel.getCapital()))
                                .append(" 元").toString());
                break;
            case 1:
                cell.setTitleText("每月还款额");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatMoney(loanModel.getCashFlow()))
                        .append(" 元").toString());
                break;
            case 2:
                cell.setTitleText("借款期限");
                // The period count is appended as a raw int followed by " 期", with no money
                // formatting.
                cell.setDetailText(new StringBuilder()
                        .append(loanModel.getPeriodsNumber())
                        .append(" 期").toString());
                break;
            case 3:
                cell.setTitleText("到期还本");
                // The boolean is shown as "是" (yes) or "否" (no).
                cell.setDetailText(loanModel.isDueRepayment() ? "是" : "否");
                break;
        }
    }
}
