/*
 * Shows insurance calculation inputs in three sections. The first holds the annual rate, the
 * interest method and the annuity mode. The second has one row per yearly premium and the third
 * one row per yearly income. Sections 1 and 2 have 32-high headers, labelled 按期收入保费 and 收益规则.
 * fillCell takes the section from rowRange.start and the list index from rowRange.length, so both
 * lists must hold as many entries as getRowCount reported.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import com.gardevex.whalecost.R;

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
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationParamModel;

/**
 * 保险计算参数视图
 */
public class InsuranceCalculationParamView extends BaseCalculationParamView {
	/**
	 * Null until setParamModel runs. getRowCount reads its two lists, so it has to be set before
	 * the table is loaded.
	 */
	public InsuranceCalculationParamModel insuranceParamModel;

	public InsuranceCalculationParamView(Context context) {
		super(context);
	}

	@Override
	public int getSectionCount(TKTableView view) {
		return 3;
	}

	@Override
	public int getSectionHeaderHeight(TKTableView view, int section) {
		if (section == 1 || section == 2) {
			return 32;
		} else {
			return 0;
		}
	}

	@Override
	public int getRowCount(TKTableView view, int section) {
		if (section == 0) {
			return 3;
		} else if (section == 1) {
			// Row counts follow the list sizes, so an empty list leaves just its header.
			return this.insuranceParamModel.getPremiums().size();
		} else if (section == 2) {
			return this.insuranceParamModel.getIncomes().size();
		}
		return 0;
	}

	@Override
	public View getHeaderView(TKTableView view, int section) {
		// A label is built for every section, including section 0, which gets no text and has a
		// header height of 0.
		TKLabel titleLabel = new TKLabel(getContext());

		DpValue fontDpValue = new DpValue();
		fontDpValue.value = 13;
		titleLabel.setFont(fontDpValue);

		// The text color comes from a color resource here, whereas the IRR and leasing views style
		// their header through applyThemeStyleToView.
		titleLabel.setTextColor(getResources().getColor(R.color.text_secondary));
		titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

		if (section == 1) {
			titleLabel.setText("按期收入保费");
		} else if (section == 2) {
			titleLabel.setText("收益规则");
		}

		return titleLabel;
	}

	@Override
	public InsuranceCalculationParamModel getParamModel() {
		return this.insuranceParamModel;
	}

	@Override
	public void setParamModel(BaseCalculationParamModel paramModel) {
		this.insuranceParamModel = (InsuranceCalculationParamModel) paramModel;
		// Reloading recomputes all three sections, whose row counts depend on the new lists.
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
					cellViewHolder.setDetailText(ResultLayoutHelper.titledBuilder(cellViewHolder, "年化利率").append(FormatUtils.formatTwoPlacesDefault(this.insuranceParamModel.getApr())).append(" %").toString());
					break;
				}
				case 1: {
					cellViewHolder.setTitleText("计息方式");
					cellViewHolder.setDetailText(this.insuranceParamModel.getInterestCalculationMethod().getName());
					break;
				}
				case 2: {
					cellViewHolder.setTitleText("年金模式");
					cellViewHolder.setDetailText(this.insuranceParamModel.getAnnuityMode().getName());
					break;
				}
				default: {
					break;
				}
			}
		} else if (rowRange.start == 1) {
			// Rows are numbered by year from 1, so row 0 of the premium list is titled 第 1 年.
			cellViewHolder.setTitleText(ResultLayoutHelper.builderOf("第 ").append(rowRange.length + 1).append(" 年").toString());
			cellViewHolder.setDetailText(FormatUtils.formatMoney(this.insuranceParamModel.getPremiums().get(rowRange.length)) + " 元");
		} else {
			// Any section other than 0 and 1 is read as the income list, using the same year
			// numbering.
			cellViewHolder.setTitleText(ResultLayoutHelper.builderOf("第 ").append(rowRange.length + 1).append(" 年").toString());
			cellViewHolder.setDetailText(FormatUtils.formatMoney(this.insuranceParamModel.getIncomes().get(rowRange.length)) + " 元");
		}
	}

	public InsuranceCalculationParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsuranceCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
