/*
 * Shows an XIRR result as a single percent row. setResultModel stores the model, clears old
 * children and builds the row with definition, value and unit labels. It places the row in this
 * view and the labels in the row, then binds the title, the CalcFormula.XIRRXIRR parameter, the
 * formatted rate and the "%" unit. Its labels are styled from the irrNormal theme keys.
 * getResultModel returns the last stored model, or null before any call.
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
import com.gardevex.whalecost.http.models.Common.XIRRCalculationResultModel;

public class XIRRCalculationResultView extends BaseCalculationResultView {
    public XIRRCalculationResultView(Context context) {
        super(context);
    }

    public XIRRCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XIRRCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public XIRRCalculationResultModel xirrResultModel;

    @Override
    public XIRRCalculationResultModel getResultModel() {
        return xirrResultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel baseResultModel) {
        // Other model subtypes throw ClassCastException; null passes the cast and fails at
        // getXirr().
        this.xirrResultModel = (XIRRCalculationResultModel) baseResultModel;

        // 删除所有子视图
        this.removeAllViews();

        // A rowCount of 1 gives one pass with i = 0, so the top margin below is 0 and the if (i ==
        // 0) binding always runs.
        int rowCount = 1;
        // 逐个建立子布局
        for (int i = 0; i < rowCount; i++) {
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
            LayoutConstraints.setTopMargin(row.getId(), 0, i * 29, false);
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
            applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.irrNormal.valueLabel");
            LayoutConstraints.connectEndTo(valueLabel.getId(), unitLabel.getId(), 5, false);
            // 单位
            ResultLayoutHelper.applyUnitStyle(unitLabel, LayoutConstraints, 0, 13.0F);
            applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.irrNormal.unitLabel");
            LayoutConstraints.alignRight(unitLabel.getId(), row.getId(), 0);
            // The unit is pinned to the row's right edge and shares the value's baseline, with the
            // value ending 5 before it, so the 19-size figure and 13-size "%" read as one line.
            LayoutConstraints.alignBaseline(unitLabel.getId(), valueLabel.getId());
            // 应用
            LayoutConstraints.applyTo(row);

            // 具体绑定信息
            if (i == 0) {
                definitionLabel.setTitle("XIRR");
                definitionLabel.setParameter(CalcFormula.XIRRXIRR);
                // The rate is passed through formatByPrecisionTwo with false before display.
                valueLabel.setText(FormatUtils.formatByPrecisionTwo(xirrResultModel.getXirr(), false));
                unitLabel.setText("%");
            }
        }
    }
}
