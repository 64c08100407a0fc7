/*
 * Wraps a single TVMCalculatorParamView that fills the container and passes calculation models on
 * to it. The constructor builds and lays out the child, then makes it both the current param view
 * and the view whose delegate is this container. setCalculationModel passes the model's params
 * down only when the model is a TVMCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.TVMCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationModel;

public class TVMCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    public TVMCalculatorParamView paramView;

    public TVMCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // Other model types still reach the base class but leave paramView untouched.
        if (calculationModel instanceof TVMCalculationModel) {
            // 设置参数
            paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public TVMCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVMCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new TVMCalculatorParamView(getContext());
        // paramView is added before clone so the cloned set includes it; applyTo then writes back
        // the rule that stretches it over the whole container.
        addView(paramView);
        constraintSet.clone(TVMCalculatorParamContainerView.this);
        constraintSet.fillParent(paramView.getId(), 0);
        constraintSet.applyTo(TVMCalculatorParamContainerView.this);

        setCurrentParamView(paramView);

        paramView.setDelegate(this);
    }
}
