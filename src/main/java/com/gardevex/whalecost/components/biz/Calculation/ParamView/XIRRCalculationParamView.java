/*
 * Shows XIRR inputs as one section under a "日期及现金流" (date and cash flow) header, with one row per
 * dated cash flow in the model. Each row's title is the entry's date formatted as yyyy/MM/dd, and
 * its detail is the formatted amount. setParamModel casts and stores the model and then reloads.
 * Row count and cells both come from xirrModel, so it must be set before the table loads.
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
import com.gardevex.whalecost.http.models.Common.XIRRCalculationParamModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XIRRCalculationParamView extends BaseCalculationParamView {
    /**
     * Null until setParamModel; getRowCount dereferences it.
     */
    public XIRRCalculationParamModel xirrModel;

    public XIRRCalculationParamView(Context context) {
        super(context);
    }

    public XIRRCalculationParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XIRRCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSectionCount(TKTableView tableView) {
        return 1;
    }

    @Override
    public int getHeaderHeight(TKTableView tableView, int section) {
        // The single section gets a 32-high header that pairs with the label from getHeaderView.
        switch (section) {
            case 0:
                return 32;
            default:
                return 0;
        }
    }

    @Override
    public View getHeaderView(TKTableView tableView, int section) {
        switch (section) {
            case 0:
                // A new 13-unit, start-aligned label is built on each call and styled through the
                // shared header theme key.
                TKLabel headerTitleLabel = new TKLabel(getContext());
                DpValue font = new DpValue();
                font.value = 13.0F;
                headerTitleLabel.setFont(font);
                headerTitleLabel.setText("日期及现金流");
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
                // One row per cash-flow entry as counted at reload time; an empty list shows only
                // the header.
                return xirrModel.getCashFlows().size();
            default:
                return 0;
        }
    }

    @Override
    public BaseCalculationParamModel getParamModel() {
        return xirrModel;
    }

    @Override
    public void setParamModel(BaseCalculationParamModel paramModel) {
        // Any other model subclass makes this cast throw before the reload.
        xirrModel = (XIRRCalculationParamModel) paramModel;
        tableView.reloadData();
    }

    @Override
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        cell.detailLabel.setCopyable(true);
        // range.start holds the section and range.length the row within it.
        int section = range.start;
        int row = range.length;
        if (section == 0) {
            // The timestamp is passed to java.util.Date, which reads it as milliseconds since the
            // epoch.
            long timeStamp = xirrModel.getCashFlows().get(row).getTimestamp();
            // A new SimpleDateFormat is made per bind with the device's default time zone and
            // locale. The same timestamp can therefore show a different day on devices in
            // different zones.
            cell.setTitleText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(timeStamp)));
            // The row is looked up in the list a second time to get the amount, which is formatted
            // as money with " 元" appended.
            cell.setDetailText(FormatUtils.formatMoney(xirrModel.getCashFlows().get(row).getCashFlow()) + " 元");
        }
    }
}
