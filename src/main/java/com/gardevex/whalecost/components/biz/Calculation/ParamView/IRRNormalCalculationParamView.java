/*
 * Shows IRR inputs in two sections. The first is fixed and holds the initial investment and the
 * period span. The second holds one row per entry in the model's cash-flow list, under a 现金流
 * header. fillCell takes the section from rowRange.start and the row from rowRange.length.
 * setParamModel stores the model and reloads the table, and it must run before the table queries
 * row counts, because getRowCount reads the list.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationParamModel;

/**
 * IRR 计算参数视图
 */
public class IRRNormalCalculationParamView extends BaseCalculationParamView {
	/**
	 * Null until setParamModel runs; getRowCount for section 1 and fillCell dereference it.
	 */
	public IRRNormalCalculationParamModel irrNormalParamModel;

	public IRRNormalCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 2;
	}

	@Override
	public int getSectionHeaderHeight(TKTableView view, int section) {
		// Only the cash-flow section gets a header, 32 high; section 0 has a header height of 0
		// and no header view.
		if (section == 1) {
			return 32;
		} else {
			return 0;
		}
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		if (section == 0) {
			return 2;
		} else if (section == 1) {
			// The row count follows the list size, so an empty list shows only the header.
			return this.irrNormalParamModel.getCashFlows().size();
		}
		return 0;
	}

	@Override
	public View getHeaderView(TKTableView view, int section) {
		if (section == 1) {
			TKLabel titleLabel = new TKLabel(getContext());

			DpValue fontDpValue = new DpValue();
			fontDpValue.value = 13;
			titleLabel.setFont(fontDpValue);

			titleLabel.setText("现金流");
			titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

			// Font size and alignment are set in code, and the rest of the styling comes from the
			// named theme key.
			applyThemeStyleToView(titleLabel, "components.biz.calculation.paramView.header.titleLabel");

			return titleLabel;
		} else {
			return null;
		}
	}

	@Override
	public IRRNormalCalculationParamModel getParamModel() {
		return this.irrNormalParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.irrNormalParamModel = (IRRNormalCalculationParamModel) paramModel;
		// The cast requires an IRRNormalCalculationParamModel, and the reload recounts the
		// cash-flow rows from the new list.
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		cellViewHolder.detailLabel.setCopyable(true);

		// Section 0 holds the fixed rows, and any other section is treated as the cash-flow
		// section.
		if (rowRange.start == 0) {
			switch (rowRange.length) {
				case 0: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "初期投入").append(FormatUtils.formatMoney(this.irrNormalParamModel.getCapital())).append(" 元").toString());
					break;
				}
				case 1: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "每期跨度").append(this.irrNormalParamModel.getPeriodSpan()).append(" 月").toString());
					break;
				}
				default: {
					break;
				}
			}
		} else {
			// Periods are numbered from 1, so row 0 is titled 第 1 期.
			cellViewHolder.setTitleText(ResultLayoutHelper.builderOf("第 ").append(rowRange.length + 1).append(" 期").toString());
			// The row index reads the list directly, so the list must hold at least as many
			// entries as getRowCount reported.
			cellViewHolder.setDetailText(FormatUtils.formatMoney(this.irrNormalParamModel.getCashFlows().get(rowRange.length)) + " 元");
		}
	}

	public IRRNormalCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IRRNormalCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
