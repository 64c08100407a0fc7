/*
 * Base class for the calculator input panels. It holds the calculation model, the param view
 * currently in use, and an outer delegate, and it acts as the delegate for its param views.
 * Subclasses build their param views in their constructors, register the active one through
 * setCurrentParamView, and override setCalculationModel to pass the model's param down to that
 * view. The base itself only stores these values.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.BaseCalculatorParamView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;

/**
 * 参数输入容器界面基类
 */
public class BaseCalculatorParamContainerView extends TKView implements BaseCalculatorParamView.ParamViewDelegate {

    /**
     * Declares no methods, so nothing in this class ever calls the stored delegate.
     */
    public interface ParamContainerViewDelegate {

    }

    public BaseCalculatorParamContainerView.ParamContainerViewDelegate delegate;

    /**
     * Set by subclasses when they build or switch views, and null until then.
     */
    public BaseCalculatorParamView currentParamView;
    public BaseCalculationModel calculationModel;

    public BaseCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    public BaseCalculationModel getCalculationModel() {
        return calculationModel;
    }

    public BaseCalculatorParamView getCurrentParamView() {
        return currentParamView;
    }

    /**
     * Only stores the model. Overrides call this first, so the field is already set when they or
     * their mode switching read it.
     */
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        this.calculationModel = calculationModel;
    }

    public void setCurrentParamView(BaseCalculatorParamView currentParamView) {
        this.currentParamView = currentParamView;
    }

    public void setDelegate(BaseCalculatorParamContainerView.ParamContainerViewDelegate delegate) {
        this.delegate = delegate;
    }

    public BaseCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
