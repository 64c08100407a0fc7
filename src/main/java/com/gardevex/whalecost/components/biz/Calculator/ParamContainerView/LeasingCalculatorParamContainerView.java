/*
 * Wraps the leasing input form in this container, sizes it to fill the container, and makes it the
 * current param view with this container as its delegate. setCalculationModel forwards the model's
 * params to the form only when the model is a LeasingCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.LeasingCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationModel;

public class LeasingCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    public LeasingCalculatorParamView paramView;

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // Models of other types, and null, reach only the base class; the form's params stay
        // unchanged.
        if (calculationModel instanceof LeasingCalculationModel) {
            paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public LeasingCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    public LeasingCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeasingCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new LeasingCalculatorParamView(this.getContext());

        // add sub view
        this.addView(paramView);

        // The clone follows addView, so the form's id is already in the set when fillParent is
        // applied with a 0 margin.
        constraintSet.clone(this);
        constraintSet.fillParent(paramView.getId(), 0);
        constraintSet.applyTo(this);

        setCurrentParamView(paramView);
        paramView.setDelegate(this);
    }
}
