/*
 * Builds a net-present-value form with an initial investment, a discount rate in percent and a
 * list of per-period cash flows capped at 360 lines. setCalculationParamModel fills the three
 * inputs from an NPVNormalCalculationParamModel. The getters return the investment as plain text,
 * the rate through divideBy100 and the list's lines as entered. onLimitReached logs an event and
 * warns the user when the list is full.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ToastUtils;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationParamModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Serves as the cash-flow list's delegate so that it receives the cap notification.
 */
public class NPVNormalCalculatorParamView extends BaseCalculatorParamView implements TKMultiLineInput.MultiLineInputDelegate {

    public TKNumberInput capitalInput;
    /**
     * Discount rate entered in percent, from 0 to 999.99, and divided by 100 on the way out.
     */
    public TKNumberInput discountRateInput;
    public TKMultiLineInput cashFlowsInput;

    public NPVNormalCalculatorParamView(Context context) {
        this(context, null);
    }

    public NPVNormalCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPVNormalCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        capitalInput = new TKNumberInput(getContext());
        discountRateInput = new TKNumberInput(getContext());
        cashFlowsInput = new TKMultiLineInput(getContext());

        containerView.addView(capitalInput);
        containerView.addView(discountRateInput);
        containerView.addView(cashFlowsInput);

        // All three inputs must be in the container before cloning, and the constraints below
        // apply only at applyTo.
        layoutConstraints.clone(containerView);

        capitalInput.setTitle("初期投入");
        capitalInput.setUnit("元");

        // The investment row is pinned to the container top, 55 high and inset 16. The rate row
        // hangs beneath it, and the list hangs beneath the rate row.
        layoutConstraints.topToTop(capitalInput.getId(), containerView.getId(), 0, false);
        layoutConstraints.startToStart(capitalInput.getId(), containerView.getId(), 16);
        layoutConstraints.endToEnd(capitalInput.getId(), containerView.getId(), 16);
        layoutConstraints.setWidth(capitalInput.getId(), 0, false);
        layoutConstraints.setHeight(capitalInput.getId(), 55, false);

        discountRateInput.setTitle("折现率");
        discountRateInput.setUnit("%");
        discountRateInput.setMaximum(999.99d);
        discountRateInput.setMinimum(0d);

        layoutConstraints.topToBottom(discountRateInput.getId(), capitalInput.getId(), 0);
        layoutConstraints.startToStart(discountRateInput.getId(), containerView.getId(), 16);
        layoutConstraints.endToEnd(discountRateInput.getId(), containerView.getId(), 16);
        layoutConstraints.setWidth(discountRateInput.getId(), 0, false);
        layoutConstraints.setHeight(discountRateInput.getId(), 55, false);

        cashFlowsInput.setPositionPrefix("第");
        cashFlowsInput.setPositionSuffix("期");
        cashFlowsInput.setTitle("现金流");
        cashFlowsInput.setDelegate(this);
        // The 360-line cap must match the number in the toast shown by onLimitReached.
        cashFlowsInput.setMaxLineNumber(360);

        layoutConstraints.topToBottom(cashFlowsInput.getId(), discountRateInput.getId(), 0);
        // The list spans the full width with no inset and no fixed height, and the container's
        // bottom is tied to it.
        layoutConstraints.startToStart(cashFlowsInput.getId(), containerView.getId(), 0);
        layoutConstraints.endToEnd(cashFlowsInput.getId(), containerView.getId(), 0);
        layoutConstraints.setWidth(cashFlowsInput.getId(), 0, false);

        layoutConstraints.bottomToBottom(containerView.getId(), cashFlowsInput.getId(), 0, false);

        layoutConstraints.applyTo(containerView);
    }

    @Override
    public void onLimitReached(TKMultiLineInput theInput) {
        // Records an analytics event before showing the 360-period limit.
        MobclickAgent.onEvent(this.getContext(), "0035");
        ToastUtils.show("现金流最多可以输入360期");
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);
        NPVNormalCalculationParamModel p = (NPVNormalCalculationParamModel) calculationParamModel;
        capitalInput.setText(FormatUtils.formatMoney(p.getCapital()));
        // The rate goes through formatTwoPlacesDefault for display, and getDiscountRate passes the
        // field's text through divideBy100 when reading it back.
        discountRateInput.setText(FormatUtils.formatTwoPlacesDefault(p.getDiscountRate()));
        cashFlowsInput.setLines(p.getCashFlows());
    }

    public String getCapital() {
        return capitalInput.getPlainText();
    }

    public String getDiscountRate() {
        // Passes the percent text through divideBy100.
        return FormatUtils.divideBy100(discountRateInput.getPlainText());
    }

    public List<String> getCashFlows() {
        // Returns the cash-flow lines in the order they appear in the list, unscaled.
        return cashFlowsInput.getLines();
    }
}
