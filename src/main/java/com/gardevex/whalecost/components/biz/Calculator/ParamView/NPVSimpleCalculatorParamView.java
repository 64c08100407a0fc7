/*
 * Builds a form for a simple net-present-value calculation with five rows: initial capital,
 * discount rate, cash flow per period, number of periods and a due-repayment switch. The rows are
 * stacked inside the container inherited from BaseCalculatorParamView. The three-argument
 * constructor adds every row, chains each row below the previous one, pins the container's bottom
 * to the last row and then applies the constraints. The getters hand the typed text to callers,
 * and setCalculationParamModel writes a saved model back into the same inputs.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SwitchInput.TKSwitchInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationParamModel;

public class NPVSimpleCalculatorParamView extends BaseCalculatorParamView {
    /**
     * These initialisers run after the superclass constructor returns, so getContext() already has
     * a value here; the views are only created here and are attached in the three-argument
     * constructor.
     */
    public TKNumberInput capitalInput = new TKNumberInput(getContext());
    public TKNumberInput cashFlowInput = new TKNumberInput(getContext());
    public TKNumberInput periodsNumberInput = new TKNumberInput(getContext());
    public TKNumberInput discountRateInput = new TKNumberInput(getContext());
    public TKSwitchInput dueRepaymentSwitch = new TKSwitchInput(getContext());

    /**
     * Both shorter constructors delegate to the three-argument one, so the rows are added and laid
     * out exactly once on every construction path.
     */
    public NPVSimpleCalculatorParamView(Context context) {
        this(context, null);
    }

    public NPVSimpleCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPVSimpleCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        containerView.addView(capitalInput);
        containerView.addView(discountRateInput);
        containerView.addView(cashFlowInput);
        containerView.addView(periodsNumberInput);
        containerView.addView(dueRepaymentSwitch);
        // The constraints are copied from the container only after all five children are added,
        // and none of the edits below reach the views until applyTo runs at the end.
        layoutConstraints.clone(containerView);
//        层
        {
            //            初期投入
            capitalInput.setTitle("初期投入");
            capitalInput.setUnit("元");
            // Only the first row anchors to the container's top; every later row uses connectBelow
            // on its predecessor, so moving a row means re-pointing its own connection and the one
            // of the row after it.
            layoutConstraints.connectTop(capitalInput.getId(), containerView.getId(), 0, false);
            layoutConstraints.connectLeft(capitalInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(capitalInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(capitalInput.getId(), 0, false);
            layoutConstraints.setHeight(capitalInput.getId(), 55, false);
        }
        {
//            折现率
            discountRateInput.setTitle("折现率");
            discountRateInput.setUnit("%");
            // The discount rate is typed as a percentage between 0 and 999.99; getDiscountRate
            // converts it when it is read.
            discountRateInput.setMaximum(999.99);
            discountRateInput.setMinimum(0.00);
            layoutConstraints.connectBelow(discountRateInput.getId(), capitalInput.getId(), 0);
            layoutConstraints.connectLeft(discountRateInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(discountRateInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(discountRateInput.getId(), 0, false);
            layoutConstraints.setHeight(discountRateInput.getId(), 55, false);
        }
        {
//            每期现金流
            cashFlowInput.setTitle("每期现金流");
            cashFlowInput.setUnit("元");
            layoutConstraints.connectBelow(cashFlowInput.getId(), discountRateInput.getId(), 0);
            layoutConstraints.connectLeft(cashFlowInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(cashFlowInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(cashFlowInput.getId(), 0, false);
            layoutConstraints.setHeight(cashFlowInput.getId(), 55, false);
        }
        {
//            期数
            periodsNumberInput.setTitle("期数");
            periodsNumberInput.setUnit("期");
            // Together with zero fraction digits, these bounds restrict the period count to whole
            // numbers from 1 to 360.
            periodsNumberInput.setMaximum(360);
            periodsNumberInput.setMinimum(1);
            periodsNumberInput.setMaxFractionDigits(0);
            layoutConstraints.connectBelow(periodsNumberInput.getId(), cashFlowInput.getId(), 0);
            layoutConstraints.connectLeft(periodsNumberInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(periodsNumberInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(periodsNumberInput.getId(), 0, false);
            layoutConstraints.setHeight(periodsNumberInput.getId(), 55, false);
        }
        {
//            到期还本
            dueRepaymentSwitch.setTitle("到期还本");
            layoutConstraints.connectBelow(dueRepaymentSwitch.getId(), periodsNumberInput.getId(), 0);
            layoutConstraints.connectLeft(dueRepaymentSwitch.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(dueRepaymentSwitch.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(dueRepaymentSwitch.getId(), 0, false);
            layoutConstraints.setHeight(dueRepaymentSwitch.getId(), 55, false);
        }
//        容器
        layoutConstraints.connectBottom(containerView.getId(), dueRepaymentSwitch.getId(), 0, false);
        layoutConstraints.applyTo(containerView);

    }

    /**
     * Each getter returns the input's plain text rather than a number, so any parsing is left to
     * the caller; the switch has no getter here and is read through its public field.
     */
    public String getCapital() {
        return capitalInput.getPlainText();
    }

    public String getCashFlow() {
        return cashFlowInput.getPlainText();
    }

    /**
     * Unlike the money and period getters, this one sends the entered percentage through
     * FormatUtils.divideBy100 before returning it.
     */
    public String getDiscountRate() {
        return FormatUtils.divideBy100(discountRateInput.getPlainText());
    }

    public String getPeriodsNumber() {
        return periodsNumberInput.getPlainText();
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationInfo) {
        super.setCalculationParamModel(calculationInfo);
        // The cast requires an NPVSimpleCalculationParamModel; any other BaseCalculationParamModel
        // subclass throws ClassCastException here, after the superclass has already processed it.
        NPVSimpleCalculationParamModel ci = (NPVSimpleCalculationParamModel) calculationInfo;
        // The money fields go through formatMoney and the rate through formatTwoPlacesDefault,
        // while the period count is written exactly as the model returns it.
        capitalInput.setText(FormatUtils.formatMoney(ci.getCapital()));
        discountRateInput.setText(FormatUtils.formatTwoPlacesDefault(ci.getDiscountRate()));
        cashFlowInput.setText(FormatUtils.formatMoney(ci.getCashFlow()));
        periodsNumberInput.setText(ci.getPeriodsNumber());
        dueRepaymentSwitch.setOn(ci.isDueRepayment());
    }
}
