/*
 * Shows one result of a time-value-of-money calculation, choosing which figure to display from the
 * model's calculate type. setResultModel stores the model, clears old children and builds one row
 * of definition, value and unit labels. It lays out the row in this view and the labels in the
 * row. It then switches on the type's ordinal to pick the title, CalcFormula parameter, value and
 * unit. getResultModel returns the last stored model.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import android.content.Context;
import android.util.AttributeSet;

import layout.constraint.DpValue;

import app.common.CalcFormula;
import app.common.FormatUtils;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationResultModel;

public class TVMCalculationResultView extends BaseCalculationResultView {
    public TVMCalculationResultView(Context context) {
        super(context);
    }

    public TVMCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVMCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TVMCalculationResultModel tvmResultModel;

    @Override
    public TVMCalculationResultModel getResultModel() {
        return tvmResultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel baseResultModel) {
        // Any other model subtype throws ClassCastException; null passes the cast and fails at
        // getCalculateType().
        this.tvmResultModel = (TVMCalculationResultModel) baseResultModel;

        // 删除所有子视图
        this.removeAllViews();

        // 子布局
        TKView row = new TKView(this.getContext());
        TKLabel valueLabel = new TKLabel(this.getContext());
        TKLabel unitLabel = new TKLabel(this.getContext());
        DefinitionLabel definitionLabel = new DefinitionLabel(this.getContext());
        ResultLayoutHelper.bindRow(row, definitionLabel, valueLabel, unitLabel);
        this.addView(row);

        // 子布局册视图进行布局
        LayoutConstraints.clone(this);
        // 行视图
        LayoutConstraints.alignLeft(row.getId(), 0, 0);
        LayoutConstraints.alignRight(row.getId(), 0, 0);
        // There is a single row, so the top margin is a fixed 0 rather than an index-based offset.
        LayoutConstraints.setTopMargin(row.getId(), 0, 0, false);
        LayoutConstraints.setWidth(row.getId(), 0, false);
        LayoutConstraints.setHeight(row.getId(), 29, false);
        LayoutConstraints.applyTo(this);

        // 对行子布局视图进行布局
        LayoutConstraints.clone(row);
        // 行标题
        LayoutConstraints.alignLeft(definitionLabel.getId(), row.getId(), 0);
        LayoutConstraints.centerVertically(definitionLabel.getId(), 0);
        // 应用
        LayoutConstraints.applyTo(row);

        // 值
        valueLabel.setFont(DpValue.ofPx(19.0F));
        valueLabel.setCopyable(true);
        applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.tvm.valueLabel");
        LayoutConstraints.connectEndTo(valueLabel.getId(), unitLabel.getId(), 5, false);
        // 单位
        ResultLayoutHelper.applyUnitStyle(unitLabel, LayoutConstraints, 0, 13.0F);
        applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.tvm.unitLabel");
        LayoutConstraints.alignRight(unitLabel.getId(), row.getId(), 0);
        LayoutConstraints.alignBaseline(unitLabel.getId(), valueLabel.getId());
        // 应用
        LayoutConstraints.applyTo(row);

        // 按计算类型显示对应结果
        switch (tvmResultModel.getCalculateType().ordinal()) {
            case 0:
                definitionLabel.setTitle("现值");
                definitionLabel.setParameter(CalcFormula.TVMPresentValue);
                valueLabel.setText(FormatUtils.formatWithoutDecimals(tvmResultModel.getPresentValue(), false));
                unitLabel.setText("元");
                break;
            case 1:
                definitionLabel.setTitle("终值");
                definitionLabel.setParameter(CalcFormula.TVMFutureValue);
                valueLabel.setText(FormatUtils.formatWithoutDecimals(tvmResultModel.getFutureValue(), false));
                unitLabel.setText("元");
                break;
            case 2:
                definitionLabel.setTitle("每期利率");
                definitionLabel.setParameter(CalcFormula.TVMInterestRates);
                // The rate is the only figure formatted with formatByPrecisionTwo and shown with
                // "%"; the money figures use formatWithoutDecimals with "元".
                valueLabel.setText(FormatUtils.formatByPrecisionTwo(tvmResultModel.getInterestRate(), false));
                unitLabel.setText("%");
                break;
            case 3:
                definitionLabel.setTitle("期数");
                definitionLabel.setParameter(CalcFormula.TVMPeriodsNumber);
                valueLabel.setText(FormatUtils.formatWithoutDecimals(tvmResultModel.getPeriodsNumber(), false));
                // The period count is formatted like the money values but labelled with "期"
                // instead of "元".
                unitLabel.setText("期");
                break;
            case 4:
                definitionLabel.setTitle("每期追加");
                definitionLabel.setParameter(CalcFormula.TVMAdditional);
                valueLabel.setText(FormatUtils.formatWithoutDecimals(tvmResultModel.getAdditional(), false));
                unitLabel.setText("元");
                break;
        }
    }
}
