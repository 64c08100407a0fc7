/*
 * Builds a loan form with a total amount and a list of monthly repayment amounts, capped at 60
 * lines labelled by month. setCalculationParamModel fills both from a
 * LoanNormalCalculationParamModel. getCapital and getCashFlows return the amount's plain text and
 * the list's lines. onLimitReached fires when a 61st line would be added.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ToastUtils;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationParamModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Registers as the list's delegate so that it can react when the line cap is reached.
 */
public class LoanNormalCalculatorParamView extends BaseCalculatorParamView implements TKMultiLineInput.MultiLineInputDelegate {

    public TKNumberInput capitalInput;
    public TKMultiLineInput cashFlowsInput;

    public LoanNormalCalculatorParamView(Context context) {
        this(context, null);
    }

    public LoanNormalCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanNormalCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        capitalInput = new TKNumberInput(getContext());
        cashFlowsInput = new TKMultiLineInput(getContext());

        containerView.addView(capitalInput);
        containerView.addView(cashFlowsInput);

        // Both rows must be added to the container before cloning, and the constraints below take
        // effect only at applyTo.
        layoutConstraints.clone(containerView);

        capitalInput.setTitle("借款总额");
        capitalInput.setUnit("元");

        // The amount row sits 16 below the container top, 55 high and inset 16 on each side.
        layoutConstraints.topToTop(capitalInput.getId(), 0, 16,false);
        layoutConstraints.startToStart(capitalInput.getId(), 0, 16);
        layoutConstraints.endToEnd(capitalInput.getId(), 0, 16);
        layoutConstraints.setWidth(capitalInput.getId(), 0, false);
        layoutConstraints.setHeight(capitalInput.getId(), 55, false);

        cashFlowsInput.setPositionPrefix("第");
        cashFlowsInput.setPositionSuffix("月");
        cashFlowsInput.setTitle("每月还款额");
        cashFlowsInput.setDelegate(this);
        // Caps the list at 60 lines. The toast text in onLimitReached repeats this number and must
        // change with it.
        cashFlowsInput.setMaxLineNumber(60);

        layoutConstraints.topToBottom(cashFlowsInput.getId(), capitalInput.getId(), 0);
        // The list has no side insets and no fixed height, so it grows with its lines, and the
        // container's bottom follows it.
        layoutConstraints.startToStart(cashFlowsInput.getId(), 0, 0);
        layoutConstraints.endToEnd(cashFlowsInput.getId(), 0, 0);
        layoutConstraints.setWidth(cashFlowsInput.getId(), 0, false);

        layoutConstraints.bottomToBottom(containerView.getId(), cashFlowsInput.getId(), 0, false);

        layoutConstraints.applyTo(containerView);
    }

    @Override
    public void onLimitReached(TKMultiLineInput theInput) {
        // Logs an analytics event, then tells the user that at most 60 months can be entered.
        MobclickAgent.onEvent(this.getContext(), "0031");
        ToastUtils.show("每月还款额最多可以输入60月");
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);
        LoanNormalCalculationParamModel p = (LoanNormalCalculationParamModel) calculationParamModel;
        capitalInput.setText(FormatUtils.formatMoney(p.getCapital()));
        // Replaces the list's lines with the model's cash flows.
        cashFlowsInput.setLines(p.getCashFlows());
    }

    public String getCapital() {
        return capitalInput.getPlainText();
    }

    public List<String> getCashFlows() {
        // Returns the lines as entered, with no scaling.
        return cashFlowsInput.getLines();
    }
}
