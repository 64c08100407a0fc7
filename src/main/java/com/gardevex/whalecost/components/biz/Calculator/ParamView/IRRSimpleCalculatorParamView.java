/*
 * Builds the form for an IRR calculation with one repeated cash flow: initial outlay, per-period
 * cash flow, number of periods, months per period and a due-repayment switch. The constructor adds
 * the five rows to the container and clones the shared constraintSet. It then chains each row
 * below the previous one with 16 side margins and a height of 55, ties the container's bottom to
 * the switch, and applies the set once. setCalculationParamModel fills every row from a saved
 * model. The getters hand back the plain text of the four number rows without any scaling.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SwitchInput.TKSwitchInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationParamModel;

// IRR等值计算器参数视图
public class IRRSimpleCalculatorParamView extends BaseCalculatorParamView {

    /**
     * Capital and cash flow get only a title and unit, while the two period fields also get
     * bounds.
     */
    public TKNumberInput capitalInput;
    public TKNumberInput cashFlowInput;
    public TKNumberInput periodsNumberInput;
    public TKNumberInput periodSpanInput;
    public TKSwitchInput dueRepaymentSwitch;


    public IRRSimpleCalculatorParamView(Context context) {
        this(context, null);
    }

    public IRRSimpleCalculatorParamView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public IRRSimpleCalculatorParamView(Context context, AttributeSet attributeSet, int defaultStyleAttribute) {
        super(context, attributeSet, defaultStyleAttribute);

        capitalInput = new TKNumberInput(getContext());
        cashFlowInput = new TKNumberInput(getContext());
        periodsNumberInput = new TKNumberInput(getContext());
        periodSpanInput = new TKNumberInput(getContext());
        dueRepaymentSwitch = new TKSwitchInput(getContext());

        containerView.addView(capitalInput);
        containerView.addView(cashFlowInput);
        containerView.addView(periodsNumberInput);
        containerView.addView(periodSpanInput);
        containerView.addView(dueRepaymentSwitch);

        // Cloning happens after all five rows are added so the set covers them; nothing changes on
        // screen until applyTo at the end.
        constraintSet.clone(containerView);

        capitalInput.setTitle("初期投入");
        capitalInput.setUnit("元");
        constraintSet.connectTop(capitalInput.getId(), 0, 16, false);
        constraintSet.connectStart(capitalInput.getId(), 0, 16);
        constraintSet.connectEnd(capitalInput.getId(), 0, 16);
        constraintSet.setWidth(capitalInput.getId(), 0, false);
        constraintSet.setHeight(capitalInput.getId(), 55, false);

        cashFlowInput.setTitle("单期现金流");
        cashFlowInput.setUnit("元");
        constraintSet.connectTopToBottom(cashFlowInput.getId(), capitalInput.getId(), 0);
        constraintSet.connectStart(cashFlowInput.getId(), 0, 16);
        constraintSet.connectEnd(cashFlowInput.getId(), 0, 16);
        constraintSet.setWidth(cashFlowInput.getId(), 0, false);
        constraintSet.setHeight(cashFlowInput.getId(), 55, false);

        periodsNumberInput.setTitle("期数");
        periodsNumberInput.setUnit("期");
        // The number of periods is bounded to the range 1 to 360.
        periodsNumberInput.setMaximum(360.0);
        periodsNumberInput.setMinimum(1.0);
        constraintSet.connectTopToBottom(periodsNumberInput.getId(), cashFlowInput.getId(), 0);
        constraintSet.connectStart(periodsNumberInput.getId(), 0, 16);
        constraintSet.connectEnd(periodsNumberInput.getId(), 0, 16);
        constraintSet.setWidth(periodsNumberInput.getId(), 0, false);
        constraintSet.setHeight(periodsNumberInput.getId(), 55, false);

        periodSpanInput.setTitle("每期跨度");
        periodSpanInput.setUnit("月");
        // Months per period are whole numbers from 1 to 99, enforced by zero fraction digits
        // together with the bounds.
        periodSpanInput.setMaximum(99.0);
        periodSpanInput.setMinimum(1.0);
        periodSpanInput.setMaxFractionDigits(0);
        constraintSet.connectTopToBottom(periodSpanInput.getId(), periodsNumberInput.getId(), 0);
        constraintSet.connectStart(periodSpanInput.getId(), 0, 16);
        constraintSet.connectEnd(periodSpanInput.getId(), 0, 16);
        constraintSet.setWidth(periodSpanInput.getId(), 0, false);
        constraintSet.setHeight(periodSpanInput.getId(), 55, false);

        dueRepaymentSwitch.setTitle("到期还本");
        constraintSet.connectTopToBottom(dueRepaymentSwitch.getId(), periodSpanInput.getId(), 0);
        constraintSet.connectStart(dueRepaymentSwitch.getId(), 0, 16);
        constraintSet.connectEnd(dueRepaymentSwitch.getId(), 0, 16);
        constraintSet.setWidth(dueRepaymentSwitch.getId(), 0, false);
        constraintSet.setHeight(dueRepaymentSwitch.getId(), 55, false);
        // The switch is the last row, so the container's bottom is tied to it.
        constraintSet.connectBottom(containerView.getId(), dueRepaymentSwitch.getId(), 0, false);

        constraintSet.applyTo(containerView);
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        // The cast requires an IRR simple model; any other model type raises ClassCastException.
        IRRSimpleCalculationParamModel irrSimpleCalculationParamModel = (IRRSimpleCalculationParamModel)calculationParamModel;

        // Money amounts go through formatMoney for display, while the period count and span are
        // written as the model stores them.
        capitalInput.setText(FormatUtils.formatMoney(irrSimpleCalculationParamModel.getCapital()));
        cashFlowInput.setText(FormatUtils.formatMoney(irrSimpleCalculationParamModel.getCashFlow()));
        periodsNumberInput.setText(irrSimpleCalculationParamModel.getPeriodsNumber());
        periodSpanInput.setText(irrSimpleCalculationParamModel.getPeriodSpan());

        // The switch mirrors the model's due-repayment flag.
        dueRepaymentSwitch.setOn(irrSimpleCalculationParamModel.isDueRepayment());
    }

    public String getCapital() {
        // Returns the field's plain text as typed, with no unit conversion, because the field is
        // already in 元.
        return capitalInput.getPlainText();
    }

    public String getCashFlow() {
        return cashFlowInput.getPlainText();
    }

    public String getPeriodsNumber() {
        // The period count is returned as typed, within the 1–360 bounds set on the field.
        return periodsNumberInput.getPlainText();
    }

    public String getPeriodSpan() {
        return periodSpanInput.getPlainText();
    }

}
