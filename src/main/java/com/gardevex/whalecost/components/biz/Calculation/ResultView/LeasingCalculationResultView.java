/*
 * Shows three result rows (IRR, annualised simple rate and annualised compound rate) from a
 * LeasingCalculationResultModel, each with a definition label on the left and a copyable number
 * plus "%" unit on the right. Nothing is built at construction. setResultModel stores the model,
 * removes old rows and rebuilds them, with ResultLayoutHelper adding each row's labels and setting
 * up its value label. The shared LayoutConstraints object is loaded first from this view to stack
 * the rows, then from each row to place its labels.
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
import com.gardevex.whalecost.http.models.Common.LeasingCalculationResultModel;

public class LeasingCalculationResultView extends BaseCalculationResultView {

    /**
     * Null until setResultModel runs; getResultModel returns it unchanged.
     */
    public LeasingCalculationResultModel resultModel;

    public LeasingCalculationResultView(Context context) {
        super(context);
    }

    public LeasingCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeasingCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LeasingCalculationResultModel getResultModel() {
        return this.resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel resultModel) {
        // The cast throws ClassCastException for any other result model subtype.
        this.resultModel = (LeasingCalculationResultModel)resultModel;
        // Without clearing, every further call would add three more rows below the existing ones.
        this.removeAllViews();

        // The loop bound and the switch cases must match; a row without a case keeps empty labels.
        for (int i = 0; i < 3; i++) {
            TKView rootView = new TKView(this.getContext());

            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel definitionLabel = new DefinitionLabel(this.getContext());

            ResultLayoutHelper.addLabels(rootView, definitionLabel, valueLabel, unitLabel);
            this.addView(rootView);

            // Edits after clone(this) go to this view and are written by applyTo(this) before
            // clone(rootView) reloads the set for the row; this order must hold.
            this.LayoutConstraints.clone(this);
            this.LayoutConstraints.leftToLeft(rootView.getId(), this.getId(), 0);
            this.LayoutConstraints.rightToRight(rootView.getId(), this.getId(), 0);
            // Row tops step by 29 and each row is 29 high, so rows 0, 1 and 2 start at 0, 29 and
            // 58.
            this.LayoutConstraints.topToTop(rootView.getId(), this.getId(), i * 29, false);
            this.LayoutConstraints.setWidth(rootView.getId(), 0, false);
            this.LayoutConstraints.setHeight(rootView.getId(),29, false);
            this.LayoutConstraints.applyTo(this);
            this.LayoutConstraints.clone(rootView);

            this.LayoutConstraints.leftToLeft(definitionLabel.getId(), rootView.getId(), 0);
            this.LayoutConstraints.centerVertically(definitionLabel.getId(), 0);
            // The definition label's constraints are applied before setupValueLabel receives the
            // same shared set, so they are already on the row whatever the helper does with it.
            this.LayoutConstraints.applyTo(rootView);

            ResultLayoutHelper.setupValueLabel(this.LayoutConstraints, rootView, 19.0F, valueLabel, true);

            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.leasing.valueLabel");

            // The value is placed 5 left of the right-pinned unit and baseline-aligned with it, so
            // the 19-size number ends just before the 13-size "%".
            this.LayoutConstraints.rightToLeft(valueLabel.getId(), unitLabel.getId(), 5, false);
            ResultLayoutHelper.centerVerticallyWithFont(unitLabel, this.LayoutConstraints, 0, 13.0F);

            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.leasing.unitLabel");

            this.LayoutConstraints.rightToRight(unitLabel.getId(), rootView.getId(), 0);
            this.LayoutConstraints.baselineToBaseline(unitLabel.getId(), valueLabel.getId());
            this.LayoutConstraints.applyTo(rootView);

            // i chooses the title, the formula shown by the definition label and the model getter
            // for the value, formatted by formatByPrecisionTwo with the flag false.
            switch (i) {
                case 0: {
                    definitionLabel.setTitle("IRR");
                    definitionLabel.setParameter(CalcFormula.LeasingIRR);
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(this.resultModel.getIrr(), false));
                    unitLabel.setText("%");
                    break;
                }
                case 1: {
                    definitionLabel.setTitle("年化利率（单利）");
                    definitionLabel.setParameter(CalcFormula.LeasingAPR);
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(this.resultModel.getApr(), false));
                    unitLabel.setText("%");
                    break;
                }
                case 2: {
                    definitionLabel.setTitle("年化利率（复利）");
                    definitionLabel.setParameter(CalcFormula.LeasingEAR);
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(this.resultModel.getEar(), false));
                    unitLabel.setText("%");
                    break;
                }
            }
        }
    }
}
