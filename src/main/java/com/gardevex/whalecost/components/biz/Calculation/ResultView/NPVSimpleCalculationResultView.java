/*
 * Shows a net present value in yuan as one titled row for an NPVSimple result. setResultModel
 * stores the model, clears earlier children and creates the row with definition, value and unit
 * labels. It places the row inside this view, then places the labels inside the row in two
 * applyTo(row) steps. getResultModel returns whatever was last stored, or null before the first
 * call.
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
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationResultModel;

public class NPVSimpleCalculationResultView extends BaseCalculationResultView {
    public NPVSimpleCalculationResultView(Context context) {
        super(context);
    }

    public NPVSimpleCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPVSimpleCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public NPVSimpleCalculationResultModel npvSimpleResultModel;

    @Override
    public NPVSimpleCalculationResultModel getResultModel() {
        return npvSimpleResultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel baseResultModel) {
        // The cast throws ClassCastException for any other model subtype; null gets past it and
        // fails later at getNpv().
        this.npvSimpleResultModel = (NPVSimpleCalculationResultModel) baseResultModel;

        // 删除所有子视图
        this.removeAllViews();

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
            // Only i = 0 runs because rowCount is 1, giving a top margin of 0; a row at i = 1
            // would sit 29 down, one row height.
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
            ResultLayoutHelper.applyValueStyle(LayoutConstraints, row, 19.0F, valueLabel, true);
            applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.npvSimple.valueLabel");
            LayoutConstraints.connectEndTo(valueLabel.getId(), unitLabel.getId(), 5, false);
            // 单位
            ResultLayoutHelper.applyUnitStyle(unitLabel, LayoutConstraints, 0, 13.0F);
            applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.npvSimple.unitLabel");
            LayoutConstraints.alignRight(unitLabel.getId(), row.getId(), 0);
            // The unit label is pinned to the row's right edge and shares the value's baseline, so
            // the 19-size value and 13-size unit read as one line, 5 apart.
            LayoutConstraints.alignBaseline(unitLabel.getId(), valueLabel.getId());
            // 应用
            LayoutConstraints.applyTo(row);

            // 具体绑定信息
            if (i == 0) {
                definitionLabel.setTitle("NPV");
                definitionLabel.setParameter(CalcFormula.NPVSimpleNPV);
                // The NPV goes through formatWithoutDecimals with false; CalcFormula.NPVSimpleNPV
                // is the parameter handed to the definition label.
                valueLabel.setText(FormatUtils.formatWithoutDecimals(npvSimpleResultModel.getNpv(), false));
                unitLabel.setText("元");
            }
        }
    }
}
