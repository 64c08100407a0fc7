/*
 * Shows the input of an interest conversion as two rows, the rate type and the rate itself.
 * setParamModel stores the model and reloads the table. fillCell reads the row index from
 * rowRange.length, and row 1 takes both its title and its unit from the rate type.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.common.InterestRateType;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationParamModel;

/**
 * 利息转换计算参数视图
 */
public class InterestExchangeCalculationParamView extends BaseCalculationParamView {
	public InterestExchangeCalculationParamModel interestExchangeParamModel;

	public InterestExchangeCalculationParamView(Context context) {
		// The one- and two-argument constructors chain down to the three-argument one, with null
		// attributes and a default style of 0. The other param views here call the matching super
		// constructor directly instead.
		this(context, null);
	}

	public InterestExchangeCalculationParamView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InterestExchangeCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 1;
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		return 2;
	}

	@Override
	public BaseCalculationParamModel getParamModel() {
		return this.interestExchangeParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.interestExchangeParamModel = (InterestExchangeCalculationParamModel) paramModel;
		// The cast requires an InterestExchangeCalculationParamModel; fillCell dereferences this
		// field for both rows.
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		cellViewHolder.detailLabel.setCopyable(true);

		switch (rowRange.length) {
			case 0: {
				cellViewHolder.setTitleText("利率类型");
				cellViewHolder.setDetailText(this.interestExchangeParamModel.getInterestRateType().getName());
				break;
			}
			case 1: {
				// The title of row 1 repeats the rate type's name, which row 0 already shows as
				// its detail.
				cellViewHolder.setTitleText(this.interestExchangeParamModel.getInterestRateType().getName());
				// InterestRateType.Day shows formatWithScale with -2 and 4 and the
				// per-ten-thousand sign. Every other type shows two places with a percent sign.
				cellViewHolder.setDetailText(this.interestExchangeParamModel.getInterestRateType() == InterestRateType.Day ? (FormatUtils.formatWithScale(this.interestExchangeParamModel.getInterestRate(), -2, 4) + " ‱") : (FormatUtils.formatTwoPlacesDefault(this.interestExchangeParamModel.getInterestRate()) + " %"));
				break;
			}
			default: {
				break;
			}
		}
	}
}
