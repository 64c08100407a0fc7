/*
 * Builds the form for an IRR calculation over a list of per-period cash flows: an initial outlay,
 * a span per period in months, and a numbered list of up to 360 cash flows. The constructor adds
 * the three inputs and chains them through the shared constraintSet, applying it once at the end.
 * setCalculationParamModel fills the inputs from a saved model, and the getters return their plain
 * text and lines for the calculation. onLimitReached reacts when the list hits its cap.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ToastUtils;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationParamModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

// IRR普通计算器参数视图
public class IRRNormalCalculatorParamView extends BaseCalculatorParamView
        implements TKMultiLineInput.MultiLineInputDelegate {

    public TKNumberInput capitalInput;
    public TKNumberInput periodSpanInput;
    public TKMultiLineInput cashFlowsInput;


    public IRRNormalCalculatorParamView(Context context) {
        this(context, null);
    }

    public IRRNormalCalculatorParamView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public IRRNormalCalculatorParamView(Context context, AttributeSet attributeSet, int defaultStyleAttribute) {
        super(context, attributeSet, defaultStyleAttribute);

        capitalInput = new TKNumberInput(getContext());
        periodSpanInput = new TKNumberInput(getContext());
        cashFlowsInput = new TKMultiLineInput(getContext());

        containerView.addView(capitalInput);
        containerView.addView(periodSpanInput);
        containerView.addView(cashFlowsInput);

        // Cloning follows the addView calls so the set covers all three inputs.
        constraintSet.clone(containerView);

        capitalInput.setTitle("初期投入");
        capitalInput.setUnit("元");
        constraintSet.connectTop(capitalInput.getId(), 0, 16, false);
        constraintSet.connectStart(capitalInput.getId(), 0, 16);
        constraintSet.connectEnd(capitalInput.getId(), 0, 16);
        constraintSet.setWidth(capitalInput.getId(), 0, false);
        constraintSet.setHeight(capitalInput.getId(), 55, false);

        periodSpanInput.setTitle("每期跨度");
        periodSpanInput.setUnit("月");
        // Spans are whole months from 1 to 99, enforced by the bounds together with zero fraction
        // digits.
        periodSpanInput.setMaximum(99.0);
        periodSpanInput.setMinimum(1.0);
        periodSpanInput.setMaxFractionDigits(0);
        constraintSet.connectTopToBottom(periodSpanInput.getId(), capitalInput.getId(), 0);
        constraintSet.connectStart(periodSpanInput.getId(), 0, 16);
        constraintSet.connectEnd(periodSpanInput.getId(), 0, 16);
        constraintSet.setWidth(periodSpanInput.getId(), 0, false);
        constraintSet.setHeight(periodSpanInput.getId(), 55, false);

        cashFlowsInput.setPositionPrefix("第");
        cashFlowsInput.setPositionSuffix("期");
        cashFlowsInput.setTitle("现金流");
        cashFlowsInput.setDelegate(this);
        // onLimitReached, which this view receives as the list's delegate, repeats the 360 figure
        // in its message, so the two values must change together.
        cashFlowsInput.setMaxLineNumber(360);
        constraintSet.connectTopToBottom(cashFlowsInput.getId(), periodSpanInput.getId(), 0);
        // The cash-flow list uses zero side margins, unlike the 16 of the rows above, and no
        // height is set for it here; the container's bottom is tied to it.
        constraintSet.connectStart(cashFlowsInput.getId(), 0, 0);
        constraintSet.connectEnd(cashFlowsInput.getId(), 0, 0);
        constraintSet.setWidth(cashFlowsInput.getId(), 0, false);
        constraintSet.connectBottom(containerView.getId(), cashFlowsInput.getId(), 0, false);


        constraintSet.applyTo(containerView);
    }

    @Override
    public void onLimitReached(TKMultiLineInput multiLineInput) {
        // Logs a Umeng analytics event before telling the user the cap was reached.
        MobclickAgent.onEvent(getContext(), "0031");
        ToastUtils.showToast("现金流最多可以输入360期");
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        IRRNormalCalculationParamModel irrNormalCalculationParamModel = (IRRNormalCalculationParamModel)calculationParamModel;

        // The capital is shown through formatMoney, while the span is written as the model stores
        // it.
        capitalInput.setText(FormatUtils.formatMoney(irrNormalCalculationParamModel.getCapital()));
        periodSpanInput.setText(irrNormalCalculationParamModel.getPeriodSpan());

        // The list is filled with the saved cash flows from the model.
        cashFlowsInput.setLines(irrNormalCalculationParamModel.getCashFlows());
    }

    public String getCapital() {
        return capitalInput.getPlainText();
    }

    public String getPeriodSpan() {
        return periodSpanInput.getPlainText();
    }

    public List<String> getCashFlows() {
        // Returns the lines as the multi-line input holds them.
        return cashFlowsInput.getLines();
    }
}
