/*
 * Shows the parameters of a combined provident-fund and commercial housing loan as one read-only
 * table section of thirteen rows. setParamModel stores the model and reloads the table, and
 * getRowHeight and fillCell then read that model for every row, so a model must be set before the
 * table asks for rows. Rows that do not apply are not removed. getRowHeight gives them a height of
 * 0 and fillCell sets no text for them, so row indices stay fixed at 0 to 12 whatever the model
 * holds.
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
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationParamModel;

/**
 * 组合贷款计算参数视图
 */
public class HousingCombinedCalculationParamView extends BaseCalculationParamView {
	/**
	 * The model that every row query reads. It is null until setParamModel runs, and the table
	 * methods dereference it without a check.
	 */
	public HousingCombinedCalculationParamModel housingCombinedParamModel;

	public HousingCombinedCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 1;
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		// The count is fixed so that the row-to-field mapping in fillCell and the hidden rows in
		// getRowHeight stay in step. Adding a row means changing all three places.
		return 13;
	}

	@Override
	public int getRowHeight(TKTableView view, IntRange rowRange) {
		// The row index arrives in rowRange.length. With PrincipalCalculationMethod.Principal,
		// rows 1 and 2 (house price and loan ratio) collapse to height 0; for example, row 2
		// returns 0 while row 3 returns 29.
		if (this.housingCombinedParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal && (rowRange.length == 1 || rowRange.length == 2)) {
			return 0;
		} else if (this.housingCombinedParamModel.getBusiness().getInterestCalculationMethod() == InterestCalculationMethod.Benchmark && (rowRange.length == 10 || rowRange.length == 11)) {
			return 0;
		} else {
			// Every other row, including rows 0, 9 and 12, gets the standard height of 29.
			return 29;
		}
	}

	@Override
	public BaseCalculationParamModel getParamModel() {
		return this.housingCombinedParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.housingCombinedParamModel = (HousingCombinedCalculationParamModel) paramModel;
		// The reload comes after storing so that heights and cell text are recomputed from the new
		// model. A model of another subtype fails the cast with ClassCastException before the
		// reload runs.
		tableView.reloadData();
	}

	@Override
	public void fillCell(TKTableView view,
	                     TableCellViewHolder cellViewHolder,
	                     IntRange rowRange) {
		// The detail text of every row is made copyable, including rows that are left without
		// text.
		cellViewHolder.detailLabel.setCopyable(true);

		// Rows map as follows: 0 is the method, 1 and 2 the house price and ratio, 3 the total
		// loan, 4 to 6 the provident-fund amount, years and rate, 7 and 8 the commercial amount
		// and years, 9 the rate method, 10 and 11 the LPR and basis points, and 12 the commercial
		// rate.
		switch (rowRange.length) {
			case 0: {
				cellViewHolder.setTitleText("计算方式");
				cellViewHolder.setDetailText(this.housingCombinedParamModel.getPrincipalCalculationMethod().getName());
				break;
			}
			case 1: {
				// Uses the same condition as getRowHeight, so a collapsed row is given no text.
				if (this.housingCombinedParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal) {
					break;
				}
				// Amounts are formatted with formatByPrecisionPower and suffixed with 万.
				// titledBuilder takes the holder and the label, and the value and unit are
				// appended to the builder it returns.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "房屋总价").append(FormatUtils.formatByPrecisionPower(this.housingCombinedParamModel.getHousePrice())).append(" 万").toString());
				break;
			}
			case 2: {
				if (this.housingCombinedParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.Principal) {
					break;
				}
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "贷款比例").append(FormatUtils.formatTwoPlacesDefault(this.housingCombinedParamModel.getPrincipalRatio())).append(" %").toString());
				break;
			}
			case 3: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "总贷款金额").append(FormatUtils.formatByPrecisionPower(this.housingCombinedParamModel.getPrincipal())).append(" 万").toString());
				break;
			}
			case 4: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "公积金金额").append(FormatUtils.formatByPrecisionPower(this.housingCombinedParamModel.getProvidentFund().getPrincipal())).append(" 万").toString());
				break;
			}
			case 5: {
				// The year count is appended as the raw value, with no formatter.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "公积金年限").append(this.housingCombinedParamModel.getProvidentFund().getYearsNumber()).append(" 年").toString());
				break;
			}
			case 6: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "公积金利率").append(FormatUtils.formatTwoPlacesDefault(this.housingCombinedParamModel.getProvidentFund().getInterestRate())).append(" %").toString());
				break;
			}
			case 7: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "商贷金额").append(FormatUtils.formatByPrecisionPower(this.housingCombinedParamModel.getBusiness().getPrincipal())).append(" 万").toString());
				break;
			}
			case 8: {
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "商贷年限").append(this.housingCombinedParamModel.getBusiness().getYearsNumber()).append(" 年").toString());
				break;
			}
			case 9: {
				cellViewHolder.setTitleText("利率方式");
				cellViewHolder.setDetailText(this.housingCombinedParamModel.getBusiness().getInterestCalculationMethod().getName());
				break;
			}
			case 10: {
				// Mirrors the Benchmark rule in getRowHeight, so rows 10 and 11 get no text when
				// they are hidden.
				if (this.housingCombinedParamModel.getBusiness().getInterestCalculationMethod() == InterestCalculationMethod.Benchmark) {
					break;
				}
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "LPR").append(FormatUtils.formatTwoPlacesDefault(this.housingCombinedParamModel.getBusiness().getLpr())).append(" %").toString());
				break;
			}
			case 11: {
				if (this.housingCombinedParamModel.getBusiness().getInterestCalculationMethod() == InterestCalculationMethod.Benchmark) {
					break;
				}
				// Basis points go through formatWithScale with arguments -2 and 4 and take the
				// per-ten-thousand sign, unlike the two-place percent rows.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "基点").append(FormatUtils.formatWithScale(this.housingCombinedParamModel.getBusiness().getBp(), -2, 4)).append(" ‱").toString());
				break;
			}
			case 12: {
				// The commercial rate row shows under both rate methods. It uses formatWithScale
				// with -4 and 2, rather than the formatTwoPlacesDefault used for the
				// provident-fund rate in row 6.
				cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "商贷利率").append(FormatUtils.formatWithScale(this.housingCombinedParamModel.getBusiness().getInterestRate(), -4, 2)).append(" %").toString());
				break;
			}
			default: {
				break;
			}
		}
	}

	public HousingCombinedCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HousingCombinedCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
