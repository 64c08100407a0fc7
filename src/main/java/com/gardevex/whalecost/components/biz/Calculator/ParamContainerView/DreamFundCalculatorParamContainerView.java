/*
 * Input panel for the dream fund calculator. A single DreamFundCalculatorParamView is centered in
 * this view, registered as the current param view, and given this panel as its delegate.
 * setCalculationModel stores any model, but copies its param into the view only when the model is
 * a DreamFundCalculationModel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.DreamFundCalculatorParamView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationModel;

/**
 * 梦想基金计算界面
 */
public class DreamFundCalculatorParamContainerView extends BaseCalculatorParamContainerView {
    /**
     * Created in the three-argument constructor, which the shorter constructors chain to, so it is
     * ready before any model is set.
     */
    public DreamFundCalculatorParamView paramView;

    public DreamFundCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // A model of another type is still stored in the base field, but the param view keeps its
        // values.
        if (calculationModel instanceof DreamFundCalculationModel) {
            this.paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public DreamFundCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DreamFundCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new DreamFundCalculatorParamView(getContext());
        addView(this.paramView);

        constraintSet.clone((DreamFundCalculatorParamContainerView.this));
        {
            // The param view is centered in this view both ways, at its own size.
            constraintSet.centerIn(paramView.getId(), 0);

            constraintSet.applyTo((DreamFundCalculatorParamContainerView.this));
        }
        setCurrentParamView(this.paramView);
        this.paramView.setDelegate(this);
    }
}
