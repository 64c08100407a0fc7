/*
 * Shows net-present-value inputs with uneven cash flows in two sections. Section 0 has two fixed
 * rows, initial investment and discount rate. Section 1 sits under a "现金流" (cash flow) header and
 * has one row per entry in the model's cash-flow list. setParamModel casts, stores and reloads.
 * Row counts and cell text come from npvNormalModel, which must be set before the table loads.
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
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationParamModel;

public class NPVNormalCalculationParamView extends BaseCalculationParamView{
    /**
     * Null until setParamModel; both getRowCount and bindCell read it.
     */
    public NPVNormalCalculationParamModel npvNormalModel;

    public NPVNormalCalculationParamView(Context context) {
        super(context);
    }

    public NPVNormalCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPVNormalCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 2;
    }

    @Override
    public int getHeaderHeight(TKTableView tableView, int section) {
        // Only section 1 gets a 32-high header; section 0 has height 0 and no header view.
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
                // A new 13-unit, start-aligned label is created on each call and styled with the
                // shared header theme key.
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
                // Two fixed rows: initial investment at row 0 and discount rate at row 1.
                return 2;
            case 1:
                // The number of cash-flow rows follows the list size at reload time; an empty list
                // shows only the header.
                return npvNormalModel.getCashFlows().size();
            default:
                return 0;
        }
    }

    @Override
    public NPVNormalCalculationParamModel getParamModel() {
        return npvNormalModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        npvNormalModel = (NPVNormalCalculationParamModel) paramModel;
        tableView.reloadData();
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        int section = range.start;
        // Section comes from range.start and the row within the section from range.length.
        int row = range.length;
        if (section == 0) {
            switch (row) {
                case 0:
                    cell.setTitleText("初期投入");
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatMoney(npvNormalModel.getCapital()))
                            .append(" 元").toString());
                    break;
                case 1:
                    cell.setTitleText("折现率");
                    // The rate is shown to two places by formatTwoPlacesDefault with " %"
                    // appended. It is not scaled here, so the model's value is displayed as given.
                    cell.setDetailText(new StringBuilder()
                            .append(FormatUtils.formatTwoPlacesDefault(npvNormalModel.getDiscountRate()))
                            .append(" %").toString());
                    break;
                default:
                    break;
            }
        } else {
            // Periods are numbered from 1 for display: row 0 shows "第 1 期" (period 1), row 4 shows
            // "第 5 期".
            cell.setTitleText("第 " + (row + 1) + " 期");
            // Indexes the list with the row, so the list must not shrink between reloadData and
            // binding.
            cell.setDetailText(FormatUtils.formatMoney(npvNormalModel.getCashFlows().get(row)) + " 元");
        }
    }
}
