/*
 * Shows finance-lease inputs as nine fixed rows: amount, rates, term, cycle and method. A 还款流水
 * section listing repayment flows is added only when the repayment method is
 * RepaymentMethod.NotEqual. The section count is read from the model, so setParamModel, which
 * stores the model and reloads the table, has to run before the table queries it. fillCell takes
 * the section from rowRange.start and the row from rowRange.length.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.common.RepaymentMethod;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationParamModel;

/**
 * 融资租赁计算参数视图
 */
public class LeasingCalculationParamView extends BaseCalculationParamView {
	/**
	 * Null until setParamModel runs. Even getSectionCount dereferences it, so no table query works
	 * before a model is set.
	 */
	public LeasingCalculationParamModel leasingParamModel;

	public LeasingCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		// With NotEqual the table has two sections, and any other method gives only the fixed
		// section.
		return this.leasingParamModel.getRepaymentMethod()==RepaymentMethod.NotEqual?2:1;
	}

	@Override
	public int getSectionHeaderHeight(TKTableView view, int section) {
		if (section == 1) {
			return 32;
		} else {
			// Every section except 1 gets Integer.MIN_VALUE, rather than the 0 that the IRR and
			// insurance views return for sections without a header.
			return Integer.MIN_VALUE;
		}
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		if (section == 0) {
			// Matches cases 0 to 8 of fillCell.
			return 9;
		} else if (section == 1) {
			// One row per repayment flow, so an empty list leaves just the header.
			return this.leasingParamModel.getRepaymentFlows().size();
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

			titleLabel.setText("还款流水");
			titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

			// Styling beyond font and alignment comes from the same theme key that the IRR view
			// uses.
			applyThemeStyleToView(titleLabel, "components.biz.calculation.paramView.header.titleLabel");

			return titleLabel;
		} else {
			return null;
		}
	}

	@Override
	public LeasingCalculationParamModel getParamModel() {
		return this.leasingParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.leasingParamModel = (LeasingCalculationParamModel) paramModel;
		// The reload is needed here also because the section count itself depends on the repayment
		// method.
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		cellViewHolder.detailLabel.setCopyable(true);

		if (rowRange.start == 0) {
			switch (rowRange.length) {
				case 0: {
					// Money values use formatMoney with 元, while the rate rows use two places with
					// %.
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "融资金额").append(FormatUtils.formatMoney(this.leasingParamModel.getCapital())).append(" 元").toString());
					break;
				}
				case 1: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "融资年化利率").append(FormatUtils.formatTwoPlacesDefault(this.leasingParamModel.getApr())).append(" %").toString());
					break;
				}
				case 2: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "租赁期限").append(this.leasingParamModel.getYearsNumber()).append(" 年").toString());
					break;
				}
				case 3: {
					cellViewHolder.setTitleText("付租周期");
					cellViewHolder.setDetailText(this.leasingParamModel.getLeaseCycle().getName());
					break;
				}
				case 4: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "保证金率").append(FormatUtils.formatTwoPlacesDefault(this.leasingParamModel.getDepositRate())).append(" %").toString());
					break;
				}
				case 5: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "手续费率").append(FormatUtils.formatTwoPlacesDefault(this.leasingParamModel.getServiceFeeRate())).append(" %").toString());
					break;
				}
				case 6: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "期末残值").append(FormatUtils.formatMoney(this.leasingParamModel.getSalvageValue())).append(" 元").toString());
					break;
				}
				case 7: {
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "居间服务费率").append(FormatUtils.formatTwoPlacesDefault(this.leasingParamModel.getBrokerageFeeRate())).append(" %").toString());
					break;
				}
				case 8: {
					cellViewHolder.setTitleText("付租方式");
					// Row 8 shows the repayment method, which also decides whether section 1
					// exists.
					cellViewHolder.setDetailText(this.leasingParamModel.getRepaymentMethod().getName());
					break;
				}
				default: {
					break;
				}
			}
		} else {
			// Any section other than 0 is treated as the repayment flow list, with row 0 titled 第
			// 1 期.
			cellViewHolder.setTitleText(ResultLayoutHelper.builderOf("第 ").append(rowRange.length + 1).append(" 期").toString());
			// The row index reads the list directly, so the list must hold as many entries as
			// getRowCount reported.
			cellViewHolder.setDetailText(FormatUtils.formatMoney(this.leasingParamModel.getRepaymentFlows().get(rowRange.length)) + " 元");
		}
	}

	public LeasingCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeasingCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
