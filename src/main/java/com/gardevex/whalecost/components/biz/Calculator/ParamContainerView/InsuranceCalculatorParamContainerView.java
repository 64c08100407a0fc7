/*
 * Wraps the insurance input form in this container, sizes it to fill the container, and makes it
 * the current param view with this container as its delegate. setCalculationModel passes the
 * model's params on to the form only when the model is an InsuranceCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.InsuranceCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationModel;

public class InsuranceCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    public InsuranceCalculatorParamView paramView;

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // After the base class has taken the model, a null model or a model of any other type
        // leaves the form's params untouched.
        if (calculationModel instanceof InsuranceCalculationModel) {
            paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public InsuranceCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    public InsuranceCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new InsuranceCalculatorParamView(this.getContext());

        // add sub view
        this.addView(paramView);

        // The clone runs after addView, so the form's id is present when fillParent is applied
        // with a 0 margin.
        constraintSet.clone(this);
        constraintSet.fillParent(paramView.getId(), 0);
        constraintSet.applyTo(this);

        setCurrentParamView(paramView);
        paramView.setDelegate(this);
    }
}
