/*
 * Base for calculator parameter forms: a scroll view filling this view holds one container view,
 * and subclasses add their input rows to that container through getContainerView. The param model
 * is kept as given. Subclasses override setCalculationParamModel, call super first, then cast the
 * model and fill their inputs. The delegate is only stored here, and its interface declares no
 * methods.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;

public class BaseCalculatorParamView extends TKView implements TKScrollView.ScrollViewDelegate {
    public BaseCalculatorParamView.ParamViewDelegate delegate;

    public TKScrollView scrollView;
    public TKView containerView;

    public BaseCalculationParamModel calculationParamModel;

    public TKView getContainerView() {
        return containerView;
    }

    public BaseCalculationParamModel getCalculationParamModel() {
        return calculationParamModel;
    }

    /**
     * Only swaps the reference; the old container stays inside scrollView and the new one is not
     * added to any view.
     */
    public void setContainerView(TKView containerView) {
        this.containerView = containerView;
    }

    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        this.calculationParamModel = calculationParamModel;
    }

    public BaseCalculatorParamView(Context context) {
        this(context, null);
    }

    public BaseCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scrollView = new TKScrollView(getContext());
        TKView wrapperView = new TKView(getContext());
        TKView contentView = new TKView(getContext());
        containerView = new TKView(getContext());

        // containerView is the scroll view's only child, so all the rows that subclasses add to it
        // scroll together.
        addView(scrollView);
        scrollView.addView(containerView);

        constraintSet.clone(BaseCalculatorParamView.this);
        constraintSet.fillParent(scrollView.getId(), 0);
        constraintSet.applyTo(BaseCalculatorParamView.this);
    }

    public void setDelegate(BaseCalculatorParamView.ParamViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface ParamViewDelegate {

    }
}
