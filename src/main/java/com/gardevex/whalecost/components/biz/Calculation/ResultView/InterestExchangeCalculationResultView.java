/*
 * Shows a single result row, the annual rate from an InterestExchangeCalculationResultModel, with
 * a definition label on the left and a copyable number plus "%" unit on the right. As in the other
 * single-value result views, setResultModel clears the view and rebuilds the row, while
 * ResultLayoutHelper adds the three labels to the row and sets up the value label. The shared
 * LayoutConstraints object is loaded first from this view to place the row, then from the row to
 * place its labels.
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
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationResultModel;

public class InterestExchangeCalculationResultView extends BaseCalculationResultView {

    /**
     * Null until setResultModel assigns it.
     */
    public InterestExchangeCalculationResultModel resultModel;

    public InterestExchangeCalculationResultView(Context context) {
        super(context);
    }

    public InterestExchangeCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestExchangeCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Declared with the base return type rather than the narrower model, so callers must cast to
     * reach getApr.
     */
    @Override
    public BaseCalculationResultModel getResultModel() {
        return this.resultModel;
    }

    @Override
    public void setResultModel(BaseCalculationResultModel resultModel) {
        // Any other result model subtype makes this cast throw ClassCastException.
        this.resultModel = (InterestExchangeCalculationResultModel)resultModel;
        // Clearing first means repeated calls replace the row rather than adding another.
        this.removeAllViews();

        // The loop runs once, so i is always 0: the row sits at offset 0 and only the i == 0
        // branch fills it.
        for (int i = 0; i < 1; i++) {
            TKView rootView = new TKView(this.getContext());

            TKLabel valueLabel = new TKLabel(this.getContext());
            TKLabel unitLabel = new TKLabel(this.getContext());
            DefinitionLabel definitionLabel = new DefinitionLabel(this.getContext());


            ResultLayoutHelper.addLabels(rootView, definitionLabel, valueLabel, unitLabel);

            this.addView(rootView);

            // The row constraints are written to this view by applyTo(this) before clone(rootView)
            // reloads the shared set for the row; swapping these steps would send them to the
            // wrong container.
            this.LayoutConstraints.clone(this);
            this.LayoutConstraints.leftToLeft(rootView.getId(), 0, 0);
            this.LayoutConstraints.rightToRight(rootView.getId(), 0, 0);
            this.LayoutConstraints.topToTop(rootView.getId(), 0, i * 29, false);
            this.LayoutConstraints.setWidth(rootView.getId(), 0, false);
            this.LayoutConstraints.setHeight(rootView.getId(),29, false);
            this.LayoutConstraints.applyTo(this);
            this.LayoutConstraints.clone(rootView);

            this.LayoutConstraints.leftToLeft(definitionLabel.getId(), rootView.getId(), 0);
            this.LayoutConstraints.centerVertically(definitionLabel.getId(), 0);
            // The definition label's constraints are written to rootView here, before
            // setupValueLabel receives the same shared set, so they are already in place whatever
            // the helper does with it.
            this.LayoutConstraints.applyTo(rootView);

            ResultLayoutHelper.setupValueLabel(this.LayoutConstraints, rootView, 19.0F, valueLabel, true);

            this.applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.interestExchange.valueLabel");

            // The unit is pinned to the right with the value 5 to its left and baseline-aligned,
            // so the number ends just before the "%".
            this.LayoutConstraints.rightToLeft(valueLabel.getId(), unitLabel.getId(), 5, false);
            ResultLayoutHelper.centerVerticallyWithFont(unitLabel, this.LayoutConstraints, 0, 13.0F);

            this.applyThemeStyleToView(unitLabel, "components.biz.calculation.resultView.interestExchange.unitLabel");

            this.LayoutConstraints.rightToRight(unitLabel.getId(), rootView.getId(), 0);
            this.LayoutConstraints.baselineToBaseline(unitLabel.getId(), valueLabel.getId());
            // This second applyTo writes the value and unit constraints set after setupValueLabel.
            this.LayoutConstraints.applyTo(rootView);

            if (i == 0) {
                definitionLabel.setTitle("年利率");
                definitionLabel.setParameter(CalcFormula.InterestExchanageAPR);
                // This view uses formatTwoPlaces, where the IRR and leasing views use formatByPrecisionTwo.
                valueLabel.setText(FormatUtils.formatTwoPlaces(this.resultModel.getApr(), false));
                unitLabel.setText("%");
            }
        }
    }
}
