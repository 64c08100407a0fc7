/*
 * Wraps the saving-plan input form in this container, sizes it to fill the container, and makes it
 * the current param view with this container as its delegate. setCalculationModel hands the
 * model's params to the form only when the model is a SavingPlanCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.SavingPlanCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationModel;

public class SavingPlanCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    public SavingPlanCalculatorParamView paramView;

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // Null or other model types stop at the base class, and the form's params stay as they
        // were.
        if (calculationModel instanceof SavingPlanCalculationModel) {
            paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public SavingPlanCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    public SavingPlanCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SavingPlanCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new SavingPlanCalculatorParamView(this.getContext());

        // add sub view
        this.addView(paramView);

        // The clone runs after addView, so the form's id is present in the set when fillParent is
        // applied with a 0 margin.
        constraintSet.clone(this);
        constraintSet.fillParent(paramView.getId(), 0);
        constraintSet.applyTo(this);

        setCurrentParamView(paramView);
        paramView.setDelegate(this);
    }
}
