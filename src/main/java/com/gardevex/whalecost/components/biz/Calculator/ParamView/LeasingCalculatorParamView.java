/*
 * Builds the leasing calculator's input form. It has eight single-value rows stacked top to
 * bottom, followed by a list of per-period repayment amounts. The list is hidden until the
 * NotEqual repayment method is chosen. setCalculationParamModel fills every row from a
 * LeasingCalculationParamModel and matches each enum to its option by value. The getters read the
 * rows back: rate fields are shown in percent and passed through divideBy100, while money and year
 * fields return their plain text. onSelectInputChanged keeps the list's visibility tied to the
 * repayment-method choice. onLimitReached reports when the list hits its 120-line cap.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ToastUtils;
import app.common.FormatUtils;
import app.common.LeaseCycle;
import app.common.RepaymentMethod;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SelectInput.TKSelectInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationParamModel;
import com.umeng.analytics.MobclickAgent;

import app.util.pair.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the delegate of repaymentMethodInput and of repaymentFlowsInput only.
 */
public class LeasingCalculatorParamView extends BaseCalculatorParamView implements TKSelectInput.SelectInputDelegate, TKMultiLineInput.MultiLineInputDelegate {

    public TKNumberInput capitalInput;
    public TKNumberInput aprInput;
    public TKNumberInput yearsNumberInput;
    public TKNumberInput depositRateInput;
    public TKNumberInput serviceFeeRateInput;
    public TKNumberInput salvageValueInput;
    public TKNumberInput brokerageFeeRateInput;
    public TKSelectInput repaymentMethodInput;
    /**
     * Per-period repayment amounts, used only with the NotEqual repayment method. It is hidden at
     * construction.
     */
    public TKMultiLineInput repaymentFlowsInput;
    /**
     * Options are built from LeaseCycle.values(), so an option's index equals the enum ordinal
     * that getLeaseCycle uses.
     */
    public TKSelectInput leaseCycleInput;

    public LeasingCalculatorParamView(Context context) {
        this(context, null);
    }

    public LeasingCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeasingCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        capitalInput = new TKNumberInput(getContext());
        aprInput = new TKNumberInput(getContext());
        yearsNumberInput = new TKNumberInput(getContext());
        leaseCycleInput = new TKSelectInput(getContext());
        depositRateInput = new TKNumberInput(getContext());
        serviceFeeRateInput = new TKNumberInput(getContext());
        salvageValueInput = new TKNumberInput(getContext());
        brokerageFeeRateInput = new TKNumberInput(getContext());
        repaymentMethodInput = new TKSelectInput(getContext());
        repaymentFlowsInput = new TKMultiLineInput(getContext());

        // Rows are added in the same order as the vertical chain built below. They must all be
        // added before the clone that follows.
        containerView.addView(capitalInput);
        containerView.addView(aprInput);
        containerView.addView(yearsNumberInput);
        containerView.addView(leaseCycleInput);
        containerView.addView(depositRateInput);
        containerView.addView(serviceFeeRateInput);
        containerView.addView(salvageValueInput);
        containerView.addView(brokerageFeeRateInput);
        containerView.addView(repaymentMethodInput);
        containerView.addView(repaymentFlowsInput);

        layoutConstraints.clone(containerView);

        capitalInput.setTitle("融资金额");
        capitalInput.setUnit("元");

        // Each fixed row is 55 high and inset 16 on both sides, and each later row's top is tied
        // to the bottom of the row before it. A row inserted in the middle must re-link its
        // neighbour's topToBottom.
        layoutConstraints.topToTop(capitalInput.getId(), 0, 0, false);
        layoutConstraints.startToStart(capitalInput.getId(), 0, 16);
        layoutConstraints.endToEnd(capitalInput.getId(), 0, 16);
        layoutConstraints.setWidth(capitalInput.getId(), 0, false);
        layoutConstraints.setHeight(capitalInput.getId(), 55, false);

        aprInput.setTitle("融资年化利率");
        aprInput.setUnit("%");
        aprInput.setMinimum(0d);
        // The rate is entered in percent; getApr divides it by 100 for the model.
        aprInput.setMaximum(999.99d);

        layoutConstraints.topToBottom(aprInput.getId(), capitalInput.getId(), 0);
        layoutConstraints.startToStart(aprInput.getId(), 0, 16);
        layoutConstraints.endToEnd(aprInput.getId(), 0, 16);
        layoutConstraints.setWidth(aprInput.getId(), 0, false);
        layoutConstraints.setHeight(aprInput.getId(), 55, false);

        yearsNumberInput.setTitle("租赁期限");
        yearsNumberInput.setUnit("年");
        yearsNumberInput.setMinimum(1d);
        yearsNumberInput.setMaximum(99d);
        // The term must be a whole number of years from 1 to 99.
        yearsNumberInput.setMaxFractionDigits(0);

        layoutConstraints.topToBottom(yearsNumberInput.getId(), aprInput.getId(), 0);
        layoutConstraints.startToStart(yearsNumberInput.getId(), 0, 16);
        layoutConstraints.endToEnd(yearsNumberInput.getId(), 0, 16);
        layoutConstraints.setWidth(yearsNumberInput.getId(), 0, false);
        layoutConstraints.setHeight(yearsNumberInput.getId(), 55, false);

        leaseCycleInput.setTitle("付租周期");
        // Each option pairs the enum value with its display name
        LeaseCycle[] leaseCycles = LeaseCycle.values();
        // Each option is a Pair whose first element is the enum value and whose second is the
        // display name. setCalculationParamModel casts first back to Integer when matching.
        ArrayList leaseCycleOptions = new ArrayList<>(leaseCycles.length);
        for (LeaseCycle leaseCycle : leaseCycles) {
            leaseCycleOptions.add(new Pair(leaseCycle.getValue(), leaseCycle.getName()));
        }
        leaseCycleInput.setOptions(leaseCycleOptions);
        layoutConstraints.topToBottom(leaseCycleInput.getId(), yearsNumberInput.getId(), 0);
        layoutConstraints.startToStart(leaseCycleInput.getId(), 0, 16);
        layoutConstraints.endToEnd(leaseCycleInput.getId(), 0, 16);
        layoutConstraints.setWidth(leaseCycleInput.getId(), 0, false);
        layoutConstraints.setHeight(leaseCycleInput.getId(), 55, false);

        depositRateInput.setTitle("保证金率");
        depositRateInput.setUnit("%");
        depositRateInput.setMinimum(0d);
        // Deposit, fee and brokerage rates are each capped at 99.99 percent.
        depositRateInput.setMaximum(99.99d);

        layoutConstraints.topToBottom(depositRateInput.getId(), leaseCycleInput.getId(), 0);
        layoutConstraints.startToStart(depositRateInput.getId(), 0, 16);
        layoutConstraints.endToEnd(depositRateInput.getId(), 0, 16);
        layoutConstraints.setWidth(depositRateInput.getId(), 0, false);
        layoutConstraints.setHeight(depositRateInput.getId(), 55, false);

        serviceFeeRateInput.setTitle("手续费率");
        serviceFeeRateInput.setUnit("%");
        serviceFeeRateInput.setMinimum(0d);
        serviceFeeRateInput.setMaximum(99.99d);

        layoutConstraints.topToBottom(serviceFeeRateInput.getId(), depositRateInput.getId(), 0);
        layoutConstraints.startToStart(serviceFeeRateInput.getId(), 0, 16);
        layoutConstraints.endToEnd(serviceFeeRateInput.getId(), 0, 16);
        layoutConstraints.setWidth(serviceFeeRateInput.getId(), 0, false);
        layoutConstraints.setHeight(serviceFeeRateInput.getId(), 55, false);

        salvageValueInput.setTitle("期末残值");
        salvageValueInput.setUnit("元");

        layoutConstraints.topToBottom(salvageValueInput.getId(), serviceFeeRateInput.getId(), 0);
        layoutConstraints.startToStart(salvageValueInput.getId(), 0, 16);
        layoutConstraints.endToEnd(salvageValueInput.getId(), 0, 16);
        layoutConstraints.setWidth(salvageValueInput.getId(), 0, false);
        layoutConstraints.setHeight(salvageValueInput.getId(), 55, false);

        brokerageFeeRateInput.setTitle("居间服务费率");
        brokerageFeeRateInput.setUnit("%");
        brokerageFeeRateInput.setMinimum(0d);
        brokerageFeeRateInput.setMaximum(99.99d);

        layoutConstraints.topToBottom(brokerageFeeRateInput.getId(), salvageValueInput.getId(), 0);
        layoutConstraints.startToStart(brokerageFeeRateInput.getId(), 0, 16);
        layoutConstraints.endToEnd(brokerageFeeRateInput.getId(), 0, 16);
        layoutConstraints.setWidth(brokerageFeeRateInput.getId(), 0, false);
        layoutConstraints.setHeight(brokerageFeeRateInput.getId(), 55, false);

        repaymentMethodInput.setTitle("付租方式");
        // Only this select input gets the delegate, so onSelectInputChanged is not called by
        // leaseCycleInput.
        repaymentMethodInput.setDelegate(this);
        RepaymentMethod[] repaymentMethods = RepaymentMethod.values();
        ArrayList repaymentMethodOptions = new ArrayList<>(repaymentMethods.length);
        for (RepaymentMethod repaymentMethod : repaymentMethods) {
            repaymentMethodOptions.add(new Pair(repaymentMethod.getValue(), repaymentMethod.getName()));
        }
        repaymentMethodInput.setOptions(repaymentMethodOptions);
        layoutConstraints.topToBottom(repaymentMethodInput.getId(), brokerageFeeRateInput.getId(), 0);
        layoutConstraints.startToStart(repaymentMethodInput.getId(), 0, 16);
        layoutConstraints.endToEnd(repaymentMethodInput.getId(), 0, 16);
        layoutConstraints.setWidth(repaymentMethodInput.getId(), 0, false);
        layoutConstraints.setHeight(repaymentMethodInput.getId(), 55, false);

        repaymentFlowsInput.setPositionPrefix("第");
        repaymentFlowsInput.setPositionSuffix("期");
        repaymentFlowsInput.setTitle("还款流水");
        repaymentFlowsInput.setDelegate(this);
        // The 120-line cap must stay in step with the number in the toast shown by onLimitReached.
        repaymentFlowsInput.setMaxLineNumber(120);

        layoutConstraints.topToBottom(repaymentFlowsInput.getId(), repaymentMethodInput.getId(), 0);
        // Unlike the other rows, the list has zero side insets and no fixed height, so its height
        // follows its line count.
        layoutConstraints.startToStart(repaymentFlowsInput.getId(), 0, 0);
        layoutConstraints.endToEnd(repaymentFlowsInput.getId(), 0, 0);
        layoutConstraints.setWidth(repaymentFlowsInput.getId(), 0, false);

        // Tying the container's bottom to the list, the last row, lets the form's height follow
        // the list.
        layoutConstraints.bottomToBottom(containerView.getId(), repaymentFlowsInput.getId(), 0, false);

        layoutConstraints.applyTo(containerView);

        // Hidden after applyTo, so the list takes no space until NotEqual is selected.
        repaymentFlowsInput.setVisibility(GONE);
    }

    @Override
    public void onSelectInputChanged(TKSelectInput theInput) {
        // The equality check keeps any other select input from toggling the list.
        if (theInput.equals(repaymentMethodInput)) {
            int selectedIndex = theInput.getSelectedIndex();
            RepaymentMethod repaymentMethod = RepaymentMethod.values()[selectedIndex];
            // Switching away from NotEqual hides the list without clearing its lines.
            repaymentFlowsInput.setVisibility(repaymentMethod == RepaymentMethod.NotEqual ? VISIBLE : GONE);
        }
    }

    @Override
    public void onLimitReached(TKMultiLineInput theInput) {
        // Records an analytics event before telling the user that no more than 120 periods can be
        // entered.
        MobclickAgent.onEvent(this.getContext(), "0034");
        ToastUtils.show("还款流水最多可以输入120期");
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);
        LeasingCalculationParamModel p = (LeasingCalculationParamModel) calculationParamModel;
        capitalInput.setText(FormatUtils.formatMoney(p.getCapital()));
        aprInput.setText(FormatUtils.formatTwoPlacesDefault(p.getApr()));
        yearsNumberInput.setText(p.getYearsNumber());
        // Searches the options for the model's enum value rather than using its ordinal. For
        // example, if the model's cycle has value 3 and the option at index 2 holds 3, index 2 is
        // selected. With no match, the previous selection stays.
        for (int i = 0; i < leaseCycleInput.getOptions().size(); i++) {
            if (((Integer) ((Pair) leaseCycleInput.getOptions().get(i)).first).intValue() == p.getLeaseCycle().getValue()) {
                leaseCycleInput.setSelectedIndex(i);
                break;
            }
        }
        depositRateInput.setText(FormatUtils.formatTwoPlacesDefault(p.getDepositRate()));
        serviceFeeRateInput.setText(FormatUtils.formatTwoPlacesDefault(p.getServiceFeeRate()));
        salvageValueInput.setText(FormatUtils.formatMoney(p.getSalvageValue()));
        brokerageFeeRateInput.setText(FormatUtils.formatTwoPlacesDefault(p.getBrokerageFeeRate()));
        for (int i = 0; i < repaymentMethodInput.getOptions().size(); i++) {
            if (((Integer) ((Pair) repaymentMethodInput.getOptions().get(i)).first).intValue() == p.getRepaymentMethod().getValue()) {
                repaymentMethodInput.setSelectedIndex(i);
                break;
            }
        }
        // The list is only made visible and filled here. For other methods it keeps whatever
        // visibility and lines it already had.
        if (RepaymentMethod.NotEqual == p.getRepaymentMethod()) {
            repaymentFlowsInput.setVisibility(VISIBLE);
            repaymentFlowsInput.setLines(p.getRepaymentFlows());
        }
    }

    public String getCapital() {
        return capitalInput.getPlainText();
    }

    public String getApr() {
        // The percent text is passed through divideBy100 before it is returned, as are the
        // deposit, service-fee and brokerage rates below.
        return FormatUtils.divideBy100(aprInput.getPlainText());
    }

    public String getYearsNumber() {
        return yearsNumberInput.getPlainText();
    }

    public LeaseCycle getLeaseCycle() {
        // Indexes values() directly, which is valid because options were added in enum order.
        return LeaseCycle.values()[leaseCycleInput.getSelectedIndex()];
    }

    public String getDepositRate() {
        return FormatUtils.divideBy100(depositRateInput.getPlainText());
    }

    public String getServiceFeeRate() {
        return FormatUtils.divideBy100(serviceFeeRateInput.getPlainText());
    }

    public String getSalvageValue() {
        return salvageValueInput.getPlainText();
    }

    public String getBrokerageFeeRate() {
        return FormatUtils.divideBy100(brokerageFeeRateInput.getPlainText());
    }

    public RepaymentMethod getRepaymentMethod() {
        return RepaymentMethod.values()[repaymentMethodInput.getSelectedIndex()];
    }

    public List<String> getRepaymentFlows() {
        // Returns the list's lines even when it is hidden, so callers decide whether to use them
        // based on getRepaymentMethod.
        return repaymentFlowsInput.getLines();
    }
}
