/*
 * Shows a savings plan's inputs as one section with three fixed rows: yearly amount saved, number
 * of years and annual rate. setParamModel casts the given model, stores it and reloads the table,
 * after which bindCell reads savingPlanModel for each row.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationParamModel;

public class SavingPlanCalculationParamView extends BaseCalculationParamView {
    /**
     * Null until setParamModel; bindCell reads it without a null check.
     */
    public SavingPlanCalculationParamModel  savingPlanModel;

    public SavingPlanCalculationParamView(Context context) {
        super(context);
    }

    public SavingPlanCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SavingPlanCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        // Three fixed rows, matching cases 0 to 2 in bindCell.
        return 3;
    }

    @Override
    public SavingPlanCalculationParamModel getParamModel() {
        return savingPlanModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        savingPlanModel = (SavingPlanCalculationParamModel)paramModel;
        tableView.reloadData();
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // The row index comes from range.length; the default branch leaves an out-of-range cell
        // unchanged.
        switch (range.length) {
            case 0:
                cell.setTitleText("每年攒钱金额");
                cell.setDetailText(new StringBuilder()
                                .append(FormatUtils.formatMoney(savingPlanModel.getAnnualAmount()))
                                .append(" 元").toString());
                break;
            case 1:
                cell.setTitleText("攒几年");
                // The number of years is shown as a plain integer with " 年" (years).
                cell.setDetailText(new StringBuilder()
                                .append(savingPlanModel.getYearsNumber())
                                .append(" 年").toString());
                break;
            case 2:
                cell.setTitleText("年化利率");
                cell.setDetailText(new StringBuilder()
                                .append(FormatUtils.formatTwoPlacesDefault(savingPlanModel.getApr()))
                                .append(" %").toString());
                break;
            default:
                break;
        }
    }
}
