/*
 * Shows three result rows (IRR, annualised simple rate and annualised compound rate), each pairing
 * a definition label on the left with a copyable number and a "%" unit on the right, read from an
 * IRRNormalCalculationResultModel. The constructors build nothing. setResultModel casts the model,
 * clears the view and rebuilds every row, so nothing appears until it runs, and calling it again
 * refreshes the view. Each row is placed with the shared LayoutConstraints object, first against
 * this view and then inside the row itself.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.CalcFormula;
import app.common.FormatUtils;
import layout.constraint.DpValue;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationResultModel;

public class IRRNormalCalculationResultView extends BaseCalculationResultView {

    /**
     * Null until setResultModel runs; getResultModel hands it back unchanged.
     */
    public IRRNormalCalculationResultModel resultModel;

    public IRRNormalCalculationResultView(Context context) {
        super(context);
    }

    public IRRNormalCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IRRNormalCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public IRRNormalCalculationResultModel getResultModel() {
        return this.resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel resultModel) {
        // The cast throws ClassCastException if another result model subtype is passed in.
        this.resultModel = (IRRNormalCalculationResultModel)resultModel;
        // Clearing first keeps a repeated call from adding a second set of rows to the first.
        this.removeAllViews();

        // The loop bound and the switch cases below must change together; a row with no matching
        // case keeps empty labels.
        for (int i = 0; i < 3; i++) {
            TKView rootView = new TKView(this.getContext());

            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel definitionLabel = new DefinitionLabel(this.getContext());

            rootView.addView(valueLabel);
            rootView.addView(definitionLabel);
            rootView.addView(unitLabel);

            this.addView(rootView);

            // LayoutConstraints is shared. Edits after clone(this) target this view and are
            // written by applyTo(this) before clone(rootView) switches it to the row, so
            // reordering these calls sends constraints to the wrong container.
            this.LayoutConstraints.clone(this);
            this.LayoutConstraints.leftToLeft(rootView.getId(), 0, 0);
            this.LayoutConstraints.rightToRight(rootView.getId(), 0, 0);
            // Rows stack by offset: row i starts at i × 29 and is 29 high, so row 2 covers 58 to
            // 87.
            this.LayoutConstraints.topToTop(rootView.getId(), 0, i * 29, false);
            this.LayoutConstraints.setWidth(rootView.getId(), 0, false);
            this.LayoutConstraints.setHeight(rootView.getId(),29, false);
            this.LayoutConstraints.applyTo(this);
            this.LayoutConstraints.clone(rootView);

            this.LayoutConstraints.leftToLeft(definitionLabel.getId(), rootView.getId(), 0);
            this.LayoutConstraints.centerVertically(definitionLabel.getId(), 0);

            valueLabel.setFont(DpValue.ofPx(19.0F));
            valueLabel.setCopyable(true);

            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.irrNormal.valueLabel");

            // The value sits 5 to the left of the unit, which is pinned to the row's right edge,
            // so the number grows leftward from the "%". The baseline link lines the two texts up
            // despite their 19 and 13 font sizes.
            this.LayoutConstraints.rightToLeft(valueLabel.getId(), unitLabel.getId(), 5, false);
            ResultLayoutHelper.centerVerticallyWithFont(unitLabel, this.LayoutConstraints, 0, 13.0F);

            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.irrNormal.unitLabel");

            this.LayoutConstraints.rightToRight(unitLabel.getId(), rootView.getId(), 0);
            this.LayoutConstraints.baselineToBaseline(unitLabel.getId(), valueLabel.getId());
            this.LayoutConstraints.applyTo(rootView);

            // i chooses the title, the formula handed to the definition label and the model getter
            // that feeds the value; each value is formatted with formatByPrecisionTwo and the same
            // false flag.
            switch (i) {
                case 0: {
                    definitionLabel.setTitle("IRR");
                    definitionLabel.setParameter(CalcFormula.IRRNormalIRR);
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(this.resultModel.getIrr(), false));
                    unitLabel.setText("%");
                    break;
                }
                case 1: {
                    definitionLabel.setTitle("年化利率（单利）");
                    definitionLabel.setParameter(CalcFormula.IRRNormalAPR);
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(this.resultModel.getApr(), false));
                    unitLabel.setText("%");
                    break;
                }
                case 2: {
                    definitionLabel.setTitle("年化利率（复利）");
                    definitionLabel.setParameter(CalcFormula.IRRNormalEAR);
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(this.resultModel.getEar(), false));
                    unitLabel.setText("%");
                    break;
                }
            }
        }
    }
}
