/*
 * Shows time-value-of-money inputs as six fixed rows: present value, future value, rate per
 * period, number of periods, extra amount per period and annuity mode. The model's calculate type
 * marks one of the first five as the unknown. getCellType gives that row type 0, and bindCell sets
 * no text on it. All other rows get type 29 and show their values. setParamModel casts and stores
 * the model, then reloads so both methods see the new type.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.common.FinanceParam;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationParamModel;

import java.util.Arrays;

public class TVMCalculationParamView extends BaseCalculationParamView {
    /**
     * Null until setParamModel; getCellType and bindCell both read it.
     */
    public TVMCalculationParamModel tvmModel;

    public TVMCalculationParamView(Context context) {
        super(context);
    }

    public TVMCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVMCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        // Rows 0 to 4 are the solvable quantities in bindCell's order; row 5 is always the annuity
        // mode.
        return 6;
    }

    @Override
    public TVMCalculationParamModel getParamModel() {
        return tvmModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        tvmModel = (TVMCalculationParamModel) paramModel;
        tableView.reloadData();
    }

    // The row of the value being calculated gets type 0, all other rows type 29
    @Override
    public int getCellType(TKTableView tableView, IntRange range) {
        // The calculate type's position among FinanceParam.values() is compared with the row. If
        // the type is the third constant (index 2), row 2 (rate) gets type 0. A null type gives
        // index -1, so every row gets 29. The match depends on the enum's declaration order lining
        // up with rows 0 to 4.
        return (Arrays.asList(FinanceParam.values()).indexOf(tvmModel.getCalculateType()) == range.length) ?
                0 : 29;
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // Read once per bind so that each case can skip the row being calculated.
        FinanceParam type = tvmModel.getCalculateType();
        switch (range.length) {
            case 0:
                // Each of rows 0 to 4 sets its text only when it is not the calculated quantity,
                // matching the type-0 row from getCellType.
                if (type != FinanceParam.PresentValue) {
                    cell.setTitleText("现值");
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatMoney(tvmModel.getPresentValue()))
                            .append(" 元").toString());
                }
                break;
            case 1:
                if (type != FinanceParam.FutureValue) {
                    cell.setTitleText("终值");
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatMoney(tvmModel.getFutureValue()))
                            .append(" 元").toString());
                }
                break;
            case 2:
                if (type != FinanceParam.InterestRate) {
                    cell.setTitleText("每期利率");
                    // The rate per period is formatted to two places with " %" appended and no
                    // scaling.
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatTwoPlacesDefault(tvmModel.getInterestRate()))
                            .append(" %").toString());
                }
                break;
            case 3:
                if (type != FinanceParam.PeriodsNumber) {
                    cell.setTitleText("期数");
                    cell.setDetailText(new StringBuilder()
                            .append(tvmModel.getPeriodsNumber())
                            .append(" 期").toString());
                }
                break;
            case 4:
                if (type != FinanceParam.Additional) {
                    cell.setTitleText("每期追加");
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatMoney(tvmModel.getAdditional()))
                            .append(" 元").toString());
                }
                break;
            case 5:
                // Row 5 is set whatever the calculate type; getName() is called on the annuity
                // mode directly, so a null mode would throw.
                cell.setTitleText("本金模式");
                cell.setDetailText(tvmModel.getAnnuityMode().getName());
                break;
        }
    }
}
