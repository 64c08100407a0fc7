/*
 * Wraps the interest-exchange input form in this container, sizes it to fill the container, and
 * makes it the current param view with this container as its delegate. setCalculationModel
 * forwards the model's params to the form only when the model is an
 * InterestExchangeCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.InterestExchangeCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationModel;

public class InterestExchangeCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    public InterestExchangeCalculatorParamView paramView;

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // A null model, or one of another type, reaches only the base class; the form keeps its
        // previous params.
        if (calculationModel instanceof InterestExchangeCalculationModel) {
            paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public InterestExchangeCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    public InterestExchangeCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestExchangeCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new InterestExchangeCalculatorParamView(this.getContext());

        // add sub view
        this.addView(paramView);

        // layout
        constraintSet.clone(this);
        // Runs after addView, so the form's id is already in the cloned set when fillParent is
        // applied with a 0 margin.
        constraintSet.fillParent(paramView.getId(), 0);
        constraintSet.applyTo(this);

        setCurrentParamView(paramView);
        paramView.setDelegate(this);
    }
}
