/*
 * Shows the inputs of the simple IRR calculation as five fixed rows in one section. This model
 * holds a single cash-flow amount and a period count instead of a list. setParamModel stores the
 * model and reloads the table. fillCell reads the row index from rowRange.length and formats one
 * model field per row.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationParamModel;

/**
 * IRR 计算参数视图
 */
public class IRRSimpleCalculationParamView extends BaseCalculationParamView {
	/**
	 * Null until setParamModel runs; fillCell dereferences it for every row.
	 */
	public IRRSimpleCalculationParamModel irrSimpleParamModel;

	public IRRSimpleCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 1;
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		// Fixed at five, matching cases 0 to 4 in fillCell. This view does not override
		// getRowHeight, so it collapses no rows by model state.
		return 5;
	}

	@Override
	public IRRSimpleCalculationParamModel getParamModel() {
		return this.irrSimpleParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.irrSimpleParamModel = (IRRSimpleCalculationParamModel) paramModel;
		// The cast requires an IRRSimpleCalculationParamModel, and the reload redraws all five
		// rows from it.
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		cellViewHolder.detailLabel.setCopyable(true);

		switch (rowRange.length) {
			case 0: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "初期投入").append(FormatUtils.formatMoney(this.irrSimpleParamModel.getCapital())).append(" 元").toString());
				break;
			}
			case 1: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "单期现金流").append(FormatUtils.formatMoney(this.irrSimpleParamModel.getCashFlow())).append(" 元").toString());
				break;
			}
			case 2: {
				// Counts and the period span are appended raw; only money values pass through
				// formatMoney.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "期数").append(this.irrSimpleParamModel.getPeriodsNumber()).append(" 期").toString());
				break;
			}
			case 3: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "每期跨度").append(this.irrSimpleParamModel.getPeriodSpan()).append(" 月").toString());
				break;
			}
			case 4: {
				cellViewHolder.setTitleText("到期还本");
				// The boolean is shown as 是 or 否.
				cellViewHolder.setDetailText(this.irrSimpleParamModel.isDueRepayment() ? "是" : "否");
				break;
			}
			default: {
				break;
			}
		}
	}

	public IRRSimpleCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IRRSimpleCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
