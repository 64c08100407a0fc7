/*
 * Shows the inputs of a commercial housing loan as nine read-only, copyable rows, some of them
 * hidden depending on how the principal and the interest were given. getRowHeight and fillCell
 * test the same two methods on the model stored by setParamModel, so a row gets zero height
 * exactly where fillCell leaves it untouched. Rows 0 and 5 set their title and detail directly.
 * The other rows build their title through ResultLayoutHelper.titledBuilder and append a formatted
 * value and unit to the builder it returns. Amounts go through formatByPrecisionPower followed by
 * 万, and rates and ratios carry % or ‱.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.common.InterestCalculationMethod;
import app.common.PrincipalCalculationMethod;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationParamModel;

/**
 * 商业贷款计算参数视图
 */
public class HousingBusinessCalculationParamView extends BaseCalculationParamView {
	/**
	 * Set by setParamModel. getRowHeight and fillCell read it without a null check.
	 */
	public HousingBusinessCalculationParamModel housingBusinessParamModel;

	/**
	 * Only the one-argument constructor is here; the two constructors used for inflation are at
	 * the end of the class.
	 */
	public HousingBusinessCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 1;
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		// Nine fixed rows, matching cases 0 to 8 in fillCell.
		return 9;
	}

	/**
	 * With both Principal and Benchmark chosen, rows 1, 2, 6 and 7 all collapse, leaving rows 0,
	 * 3, 4, 5 and 8 visible.
	 */
	@Override
	public int getRowHeight(TKTableView view, IntRange rowRange) {
		// Rows 1 and 2 (house price and loan ratio) get zero height under the Principal method,
		// rows 6 and 7 (LPR and basis points) under Benchmark. Every other row is 29.
		if (this.housingBusinessParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal && (rowRange.length == 1 || rowRange.length == 2)) {
			// Zero height hides the row; fillCell skips filling it under the same test.
			return 0;
		} else if (this.housingBusinessParamModel.getInterestCalculationMethod() == InterestCalculationMethod.Benchmark && (rowRange.length == 6 || rowRange.length == 7)) {
			return 0;
		} else {
			return 29;
		}
	}

	@Override
	public BaseCalculationParamModel getParamModel() {
		return this.housingBusinessParamModel;
	}

	/**
	 * A model that is not a HousingBusinessCalculationParamModel throws ClassCastException here;
	 * reloadData follows so that heights and texts are taken from the new methods.
	 */
	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.housingBusinessParamModel = (HousingBusinessCalculationParamModel) paramModel;
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		// Set on every row, including the hidden ones.
		cellViewHolder.detailLabel.setCopyable(true);

		// rowRange.length serves here as the row index inside the single section.
		switch (rowRange.length) {
			// Row 0 shows the name of the principal method, which decides whether rows 1 and 2 are
			// visible.
			case 0: {
				cellViewHolder.setTitleText("计算方式");
				cellViewHolder.setDetailText(this.housingBusinessParamModel.getPrincipalCalculationMethod().getName());
				break;
			}
			case 1: {
				// Same test as in getRowHeight, so this zero-height row gets no text.
				if (this.housingBusinessParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal) {
					break;
				}
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "房屋总价").append(FormatUtils.formatByPrecisionPower(this.housingBusinessParamModel.getHousePrice())).append(" 万").toString());
				break;
			}
			case 2: {
				if (this.housingBusinessParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal) {
					break;
				}
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "贷款比例").append(FormatUtils.formatTwoPlacesDefault(this.housingBusinessParamModel.getPrincipalRatio())).append(" %").toString());
				break;
			}
			case 3: {
				// Row 3, the loan amount, is shown under both principal methods.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "商贷金额").append(FormatUtils.formatByPrecisionPower(this.housingBusinessParamModel.getPrincipal())).append(" 万").toString());
				break;
			}
			case 4: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "商贷年限").append(this.housingBusinessParamModel.getYearsNumber()).append(" 年").toString());
				break;
			}
			// Row 5 shows the name of the interest method, which decides whether rows 6 and 7 are
			// visible.
			case 5: {
				cellViewHolder.setTitleText("利率方式");
				cellViewHolder.setDetailText(this.housingBusinessParamModel.getInterestCalculationMethod().getName());
				break;
			}
			case 6: {
				// Same test as in getRowHeight for rows 6 and 7.
				if (this.housingBusinessParamModel.getInterestCalculationMethod() == InterestCalculationMethod.Benchmark) {
					break;
				}
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "LPR").append(FormatUtils.formatTwoPlacesDefault(this.housingBusinessParamModel.getLpr())).append(" %").toString());
				break;
			}
			case 7: {
				if (this.housingBusinessParamModel.getInterestCalculationMethod() == InterestCalculationMethod.Benchmark) {
					break;
				}
				// The basis points are shown with the per-ten-thousand sign ‱, while the LPR in
				// row 6 uses %.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "基点").append(FormatUtils.formatWithScale(this.housingBusinessParamModel.getBp(), -2, 4)).append(" ‱").toString());
				break;
			}
			case 8: {
				// Row 8, the commercial loan rate, is shown under both interest methods and
				// followed by %.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "商贷利率").append(FormatUtils.formatWithScale(this.housingBusinessParamModel.getInterestRate(), -4, 2)).append(" %").toString());
				break;
			}
			// Unreachable while getRowCount returns 9.
			default: {
				break;
			}
		}
	}

	/**
	 * Used when the view is inflated from XML attributes; the three-argument form also takes a
	 * default style attribute.
	 */
	public HousingBusinessCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HousingBusinessCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
