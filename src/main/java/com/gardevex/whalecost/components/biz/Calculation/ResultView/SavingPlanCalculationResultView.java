/*
 * Shows a savings plan's future amount in yuan as a single row. setResultModel stores the model,
 * clears old children and builds the row and its definition, value and unit labels without any
 * loop. It lays out the row in this view and the labels in the row, binds the text, and finally
 * sets this view's own height to the row's 29. getResultModel returns the last stored model.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.CalcFormula;
import app.common.FormatUtils;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationResultModel;

public class SavingPlanCalculationResultView extends BaseCalculationResultView {
    public SavingPlanCalculationResultView(Context context) {
        super(context);
    }

    public SavingPlanCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SavingPlanCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SavingPlanCalculationResultModel savingPlanResultModel;

    @Override
    public SavingPlanCalculationResultModel getResultModel() {
        return savingPlanResultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel baseResultModel) {
        // Another model subtype throws ClassCastException; null passes the cast and fails at
        // getFutureAmount().
        this.savingPlanResultModel = (SavingPlanCalculationResultModel) baseResultModel;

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
        LayoutConstraints.alignLeft(row.getId(), this.getId(), 0);
        LayoutConstraints.alignRight(row.getId(), this.getId(), 0);
        LayoutConstraints.setTopMargin(row.getId(), this.getId(), 0, false);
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
        ResultLayoutHelper.applyValueStyle(LayoutConstraints, row, 19.0F, valueLabel, true);
        applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.savingPlan.valueLabel");
        // The value's end is kept 5 from the unit label, which is then pinned to the row's right
        // edge and baseline-aligned with the value, so the number ends just before its unit.
        LayoutConstraints.connectEndTo(valueLabel.getId(), unitLabel.getId(), 5, false);
        // 单位
        ResultLayoutHelper.applyUnitStyle(unitLabel, LayoutConstraints, 0, 13.0F);
        applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.savingPlan.unitLabel");
        LayoutConstraints.alignRight(unitLabel.getId(), row.getId(), 0);
        LayoutConstraints.alignBaseline(unitLabel.getId(), valueLabel.getId());
        // 应用
        LayoutConstraints.applyTo(row);

        // 设置信息
        definitionLabel.setTitle("本息和");
        definitionLabel.setParameter(CalcFormula.SavingPlanFutureAmount);
        // The amount is passed through formatWithoutDecimals with false and labelled with the "元"
        // unit.
        valueLabel.setText(FormatUtils.formatWithoutDecimals(savingPlanResultModel.getFutureAmount(), false));
        unitLabel.setText("元");

        // 设置视图的高度
        LayoutConstraints.clone(this);
        LayoutConstraints.setHeight(this.getId(), 29, false);
        LayoutConstraints.applyTo(this);
    }
}
