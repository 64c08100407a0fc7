/*
 * Shows the parameters of a provident-fund housing loan as one section of six read-only rows.
 * setParamModel stores the model and reloads the table. getRowHeight and fillCell then read the
 * model for each row, using the index in rowRange.length. With
 * PrincipalCalculationMethod.Principal, rows 1 and 2 get height 0, so the rows keep fixed indices
 * 0 to 5.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationParamModel;
import app.support.view.helper.ResultLayoutHelper;

/**
 * 公积金贷款计算参数视图
 */
public class HousingProvidentFundCalculationParamView extends BaseCalculationParamView {
	/**
	 * Null until setParamModel runs; getRowHeight and fillCell dereference it without a check.
	 */
	public HousingProvidentFundCalculationParamModel housingProvidentFundParamModel;

	public HousingProvidentFundCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 1;
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		return 6;
	}

	@Override
	public int getRowHeight(TKTableView view, IntRange rowRange) {
		// Rows 1 (house price) and 2 (loan ratio) collapse to height 0 under the Principal method,
		// and every other row is 29 high.
		if (this.housingProvidentFundParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal && (rowRange.length == 1 || rowRange.length == 2)) {
			return 0;
		} else {
			return 29;
		}
	}

	@Override
	public BaseCalculationParamModel getParamModel() {
		return this.housingProvidentFundParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.housingProvidentFundParamModel = (HousingProvidentFundCalculationParamModel) paramModel;
		// The reload makes the row heights follow the new method. The cast throws
		// ClassCastException for a model of another type.
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		cellViewHolder.detailLabel.setCopyable(true);

		// Rows map as follows: 0 is the method, 1 the house price, 2 the loan ratio, 3 the loan
		// amount, 4 the years and 5 the rate.
		switch (rowRange.length) {
			case 0: {
				cellViewHolder.setTitleText("计算方式");
				cellViewHolder.setDetailText(this.housingProvidentFundParamModel.getPrincipalCalculationMethod().getName());
				break;
			}
			case 1: {
				if (this.housingProvidentFundParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal) {
					break;
				}
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "房屋总价").append(FormatUtils.formatByPrecisionPower(this.housingProvidentFundParamModel.getHousePrice())).append(" 万").toString());
				break;
			}
			// Unlike row 1, this case has no Principal check, so text is still set. Under that
			// method the row is kept out of sight only by the zero height from getRowHeight.
			case 2: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "贷款比例").append(FormatUtils.formatTwoPlacesDefault(this.housingProvidentFundParamModel.getPrincipalRatio())).append(" %").toString());
				break;
			}
			case 3: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "公积金金额").append(FormatUtils.formatByPrecisionPower(this.housingProvidentFundParamModel.getPrincipal())).append(" 万").toString());
				break;
			}
			case 4: {
				// Years go through FormatUtils.formatMoney here, whereas the combined-loan view
				// appends the year count unformatted.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "公积金年限").append(FormatUtils.formatMoney(this.housingProvidentFundParamModel.getYearsNumber())).append(" 年").toString());
				break;
			}
			case 5: {
				// The rate goes through formatWithScale with arguments -4 and 2 and takes a
				// percent suffix.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "公积金利率").append(FormatUtils.formatWithScale(this.housingProvidentFundParamModel.getInterestRate(), -4, 2)).append(" %").toString());
				break;
			}
			default: {
				break;
			}
		}
	}

	public HousingProvidentFundCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HousingProvidentFundCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
