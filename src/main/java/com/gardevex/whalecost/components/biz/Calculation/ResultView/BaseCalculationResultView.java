/*
 * Abstract base for views that show a calculation result. Subclasses rebuild their contents from
 * the model passed to setResultModel and return that same model from getResultModel. The base
 * chains its three constructors to the full one and makes the background transparent.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;

public abstract class BaseCalculationResultView extends TKView {

    public BaseCalculationResultView(Context context) {
        this(context,null);
    }

    public BaseCalculationResultView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public abstract void setResultModel(BaseCalculationResultModel model);
    public abstract BaseCalculationResultModel getResultModel();
}
