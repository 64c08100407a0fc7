/*
 * Builds the input form for a loan defined by its total amount, monthly repayment, term in months
 * and a due-repayment switch. The four rows are stacked top to bottom at a fixed height.
 * setCalculationParamModel fills them from a LoanCalculationParamModel: money through formatMoney,
 * the term as given and the switch state directly. The getters return each field's plain text
 * unscaled. The switch has no getter in this class.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SwitchInput.TKSwitchInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationParamModel;

public class LoanCalculatorParamView extends BaseCalculatorParamView {

    public TKNumberInput capitalInput;
    /**
     * Monthly repayment amount in yuan, read back unscaled by getCashFlow.
     */
    public TKNumberInput cashFlowInput;
    /**
     * Term in months, a whole number from 1 to 360.
     */
    public TKNumberInput periodsNumberInput;
    /**
     * Switch row that setCalculationParamModel sets from the model's isDueRepayment flag.
     */
    public TKSwitchInput dueRepaymentSwitch;

    public LoanCalculatorParamView(Context context) {
        this(context, null);
    }

    public LoanCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        capitalInput = new TKNumberInput(getContext());
        cashFlowInput = new TKNumberInput(getContext());
        periodsNumberInput = new TKNumberInput(getContext());
        dueRepaymentSwitch = new TKSwitchInput(getContext());

        containerView.addView(capitalInput);
        containerView.addView(cashFlowInput);
        containerView.addView(periodsNumberInput);
        containerView.addView(dueRepaymentSwitch);

        // All four rows must be added before cloning, and no constraint set below takes effect
        // until applyTo.
        layoutConstraints.clone(containerView);

        capitalInput.setTitle("借款总额");
        capitalInput.setUnit("元");

        // The first row is anchored to the top of the container. Its sides are inset 16, and each
        // 55-high row beneath it hangs from the bottom of the one above.
        layoutConstraints.topToTop(capitalInput.getId(), containerView.getId(), 0,false);
        layoutConstraints.startToStart(capitalInput.getId(), containerView.getId(), 16);
        layoutConstraints.endToEnd(capitalInput.getId(), containerView.getId(), 16);
        layoutConstraints.setWidth(capitalInput.getId(), 0, false);
        layoutConstraints.setHeight(capitalInput.getId(), 55, false);

        cashFlowInput.setTitle("每月还款额");
        cashFlowInput.setUnit("元");

        layoutConstraints.topToBottom(cashFlowInput.getId(), capitalInput.getId(), 0);
        layoutConstraints.startToStart(cashFlowInput.getId(), containerView.getId(), 16);
        layoutConstraints.endToEnd(cashFlowInput.getId(), containerView.getId(), 16);
        layoutConstraints.setWidth(cashFlowInput.getId(), 0, false);
        layoutConstraints.setHeight(cashFlowInput.getId(), 55, false);

        periodsNumberInput.setTitle("借款期限");
        periodsNumberInput.setUnit("月");
        periodsNumberInput.setMaximum(360d);
        periodsNumberInput.setMinimum(1d);
        // Zero fraction digits restrict the term to whole months.
        periodsNumberInput.setMaxFractionDigits(0);

        layoutConstraints.topToBottom(periodsNumberInput.getId(), cashFlowInput.getId(), 0);
        layoutConstraints.startToStart(periodsNumberInput.getId(), containerView.getId(), 16);
        layoutConstraints.endToEnd(periodsNumberInput.getId(), containerView.getId(), 16);
        layoutConstraints.setWidth(periodsNumberInput.getId(), 0, false);
        layoutConstraints.setHeight(periodsNumberInput.getId(), 55, false);


        dueRepaymentSwitch.setTitle("到期还本");

        layoutConstraints.topToBottom(dueRepaymentSwitch.getId(), periodsNumberInput.getId(), 0);
        layoutConstraints.startToStart(dueRepaymentSwitch.getId(), containerView.getId(), 16);
        layoutConstraints.endToEnd(dueRepaymentSwitch.getId(), containerView.getId(), 16);
        layoutConstraints.setWidth(dueRepaymentSwitch.getId(), 0, false);
        layoutConstraints.setHeight(dueRepaymentSwitch.getId(), 55, false);

        // Tying the container's bottom to the switch, the last row, closes the vertical chain.
        layoutConstraints.bottomToBottom(containerView.getId(), dueRepaymentSwitch.getId(), 0, false);

        layoutConstraints.applyTo(containerView);
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);
        LoanCalculationParamModel p = (LoanCalculationParamModel) calculationParamModel;
        capitalInput.setText(FormatUtils.formatMoney(p.getCapital()));
        cashFlowInput.setText(FormatUtils.formatMoney(p.getCashFlow()));
        // The term string is set without formatting, unlike the two money fields.
        periodsNumberInput.setText(p.getPeriodsNumber());
        // Copies the model's due-repayment flag onto the switch.
        dueRepaymentSwitch.setOn(p.isDueRepayment());
    }

    public String getCapital() {
        // Returns the raw text with no conversion, as do the other two getters.
        return capitalInput.getPlainText();
    }

    public String getCashFlow() {
        return cashFlowInput.getPlainText();
    }

    public String getPeriodsNumber() {
        return periodsNumberInput.getPlainText();
    }

}
