/*
 * Shows net-present-value inputs for a uniform cash flow as one section of five fixed rows. The
 * rows are initial investment, discount rate, cash flow per period, number of periods and whether
 * principal is returned at maturity. setParamModel casts and stores the model, then reloads the
 * table so bindCell reads the new values.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationParamModel;

public class NPVSimpleCalculationParamView extends BaseCalculationParamView{
    /**
     * Null until setParamModel; bindCell dereferences it on every row.
     */
    public NPVSimpleCalculationParamModel npvSimpleModel;

    public NPVSimpleCalculationParamView(Context context) {
        super(context);
    }

    public NPVSimpleCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPVSimpleCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getRowCount(TKTableView tableView, int section) {
        // The row count is fixed and independent of the model, so all five rows always show.
        return 5;
    }

    @Override
    public NPVSimpleCalculationParamModel getParamModel() {
        return npvSimpleModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        npvSimpleModel = (NPVSimpleCalculationParamModel)paramModel;
        tableView.reloadData();
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // range.length is the row index here; only 0 to 4 occur with five rows, and the switch has
        // no default.
        switch (range.length) {
            case 0:
                cell.setTitleText("初期投入");
                cell.setDetailText(new StringBuilder()
                                .append(FormatUtils.formatMoney(npvSimpleModel.getCapital()))
                                .append(" 元").toString());
                break;
            case 1:
                cell.setTitleText("折现率");
                // The discount rate is formatted to two places with " %" appended and no scaling.
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatTwoPlacesDefault(npvSimpleModel.getDiscountRate()))
                        .append(" %").toString());
                break;
            case 2:
                cell.setTitleText("每期现金流");
                cell.setDetailText(new StringBuilder()
                        .append(FormatUtils.formatMoney(npvSimpleModel.getCashFlow()))
                        .append(" 元").toString());
                break;
            case 3:
                cell.setTitleText("期数");
                // The period count is shown as a raw integer followed by " 期".
                cell.setDetailText(new StringBuilder()
                        .append(npvSimpleModel.getPeriodsNumber())
                        .append(" 期").toString());
                break;
            case 4:
                cell.setTitleText("到期还本");
                // Shown as "是" (yes) or "否" (no).
                cell.setDetailText(npvSimpleModel.isDueRepayment() ? "是" : "否");
                break;
        }
    }
}
