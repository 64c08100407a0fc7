/*
 * Input panel for the compound interest calculator. A single CompoundInterestCalculatorParamView
 * is centered in this view, registered as the current param view, and given this panel as its
 * delegate. setCalculationModel stores any model, but passes its param to the view only when the
 * model is a CompoundInterestCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.CompoundInterestCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationModel;

/**
 * 复利计算界面
 */
public class CompoundInterestCalculatorParamContainerView extends BaseCalculatorParamContainerView {

    /**
     * Created in the three-argument constructor, which the other constructors all chain to.
     */
    public CompoundInterestCalculatorParamView paramView;

    public CompoundInterestCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // A model of any other type is still kept in the base field, but the param view keeps
        // whatever values it had.
        if (calculationModel instanceof CompoundInterestCalculationModel) {
            this.paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public CompoundInterestCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundInterestCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new CompoundInterestCalculatorParamView(getContext());
        addView(this.paramView);

        constraintSet.clone((CompoundInterestCalculatorParamContainerView.this));
        {
            // The param view is centered in this view both ways, at its own size.
            constraintSet.centerIn(paramView.getId(), 0);

            constraintSet.applyTo((CompoundInterestCalculatorParamContainerView.this));
        }
        // The view is registered as current, and gets this panel as its delegate, only after it
        // has been laid out.
        setCurrentParamView(this.paramView);
        this.paramView.setDelegate(this);
    }
}
