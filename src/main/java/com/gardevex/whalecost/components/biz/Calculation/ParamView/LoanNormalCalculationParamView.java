/*
 * Shows a loan with an irregular repayment schedule in two sections. Section 0 has a single row
 * with the loan capital. Section 1 sits under a "现金流" (cash flow) header and has one row per entry
 * in the model's cash-flow list. setParamModel casts and stores the model and then reloads.
 * getRowCount and bindCell both read loanNormalModel, so it must be set before the table first
 * loads.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.table.drag.IntRange;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationParamModel;

public class LoanNormalCalculationParamView extends BaseCalculationParamView {
    /**
     * Null until setParamModel runs; getRowCount for section 1 dereferences it, so the table must
     * not load earlier.
     */
    public LoanNormalCalculationParamModel loanNormalModel;

    public LoanNormalCalculationParamView(Context context) {
        super(context);
    }

    public LoanNormalCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanNormalCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 2;
    }

    @Override
    public int getHeaderHeight(TKTableView tableView, int section) {
        // Only the cash-flow section gets a header, 32 high. The zero height for section 0 pairs
        // with getHeaderView returning null there.
        switch (section) {
            case 1:
                return 32;
            default:
                return 0;
        }
    }

    @Override
    public View getHeaderView(TKTableView tableView, int section) {
        switch (section) {
            case 1:
                // A fresh label is built on every call, given a 13-unit font and start alignment,
                // then styled through the shared theme key.
                TKLabel headerTitleLabel = new TKLabel(getContext());
                DpValue font = new DpValue();
                font.value = 13.0F;
                headerTitleLabel.setFont(font);
                headerTitleLabel.setText("现金流");
                headerTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                applyThemeStyleToView(headerTitleLabel, "components.biz.calculation.paramView.header.titleLabel");

                return headerTitleLabel;
            default:
                return null;
        }
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        switch (section) {
            case 0:
                return 1;
            case 1:
                // Section 1 has as many rows as the list had at the last reload; an empty list
                // leaves only the header.
                return loanNormalModel.getCashFlows().size();
            default:
                return 0;
        }
    }

    @Override
    public LoanNormalCalculationParamModel getParamModel() {
        return loanNormalModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        loanNormalModel = (LoanNormalCalculationParamModel)paramModel;
        tableView.reloadData();
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // The range packs the section into start and the row within that section into length.
        int section = range.start;
        int row = range.length;
        if (section == 0) {
            switch (row) {
                case 0:
                    cell.setTitleText("借款总额");
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatMoney(loanNormalModel.getCapital()))
                            .append(" 元").toString());
                    break;
                default:
                    break;
            }
        } else {
            // Rows are shown counting from 1, so row 0 reads "第 1 月" (month 1) and row 11 reads "第
            // 12 月".
            cell.setTitleText("第 " + (row + 1) + " 月");
            // get(row) assumes row is below the list size counted at the last reload; if the list
            // shrinks without reloadData, this index can run past the end.
            cell.setDetailText(FormatUtils.formatMoney(loanNormalModel.getCashFlows().get(row)) + " 元");
        }
    }
}
