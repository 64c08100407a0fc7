/*
 * Input panel for the daily interest calculator. A single DailyInterestCalculatorParamView is
 * centered in this view and registered as the current param view. setCalculationModel always
 * stores the model in the base, but passes the model's param to the view only when it is a
 * DailyInterestCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.DailyInterestCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.DailyInterestCalculationModel;

/**
 * 日息计算界面
 */
public class DailyInterestCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    /**
     * Created in the three-argument constructor, which both shorter constructors chain to, so it
     * exists before any model can be set.
     */
    public DailyInterestCalculatorParamView paramView;

    public DailyInterestCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // A model of another type is kept in the base field, and the param view is left as it was.
        if (calculationModel instanceof DailyInterestCalculationModel) {
            this.paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public DailyInterestCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyInterestCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new DailyInterestCalculatorParamView(getContext());
        addView(this.paramView);

        constraintSet.clone((DailyInterestCalculatorParamContainerView.this));
        {
            // The param view is centered in this view both ways, at its own size.
            constraintSet.centerIn(paramView.getId(), 0);

            constraintSet.applyTo((DailyInterestCalculatorParamContainerView.this));
        }
        setCurrentParamView(this.paramView);
    }
}
