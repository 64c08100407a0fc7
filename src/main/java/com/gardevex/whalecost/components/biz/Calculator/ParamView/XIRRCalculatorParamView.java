/*
 * Builds a form with a single multi-line input of dated cash flows, limited to 360 lines, and
 * registers this view as that input's delegate. getCashFlows reads the lines back from the input
 * on every call and stores them in cashFlows. setCalculationParamModel turns the model's
 * timestamped cash flows into Date and String pairs and writes them into the input.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.util.pair.Pair;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationParamModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XIRRCalculatorParamView extends BaseCalculatorParamView implements TKEvraVexInput.MultiLineInputDelegate {
    /**
     * This field is overwritten by both getCashFlows and setCashFlows; setting it does not change
     * what the input shows.
     */
    public List<Pair<Date, String>> cashFlows;
    public TKEvraVexInput cashFlowInput;

    public XIRRCalculatorParamView(Context context) {
        this(context, null);
    }

    public XIRRCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XIRRCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cashFlowInput = new TKEvraVexInput(getContext());
        containerView.addView(cashFlowInput);
        layoutConstraints.clone(containerView);
//层
        {
            cashFlowInput.refreshLines();
            cashFlowInput.setTitle("日期及现金流");
            cashFlowInput.setDelegate(this);
            cashFlowInput.setMaxLineNumber(360);
            // The input's top sits 16 below the container's top with no side margins, and no
            // height is set, unlike the fixed 55-tall rows of the other forms.
            layoutConstraints.connectTop(cashFlowInput.getId(), containerView.getId(), 16, false);
            layoutConstraints.connectLeft(cashFlowInput.getId(), containerView.getId(), 0);
            layoutConstraints.connectRight(cashFlowInput.getId(), containerView.getId(), 0);
            layoutConstraints.setWidth(cashFlowInput.getId(), 0, false);
        }
        layoutConstraints.connectBottom(containerView.getId(), cashFlowInput.getId(), 0, false);
        layoutConstraints.applyTo(containerView);
        TKDateSingleLineInput firstLine = (TKDateSingleLineInput) cashFlowInput.getSingleLineInputs().get(0);
    }

    /**
     * The lines are re-read from the input each time, so the return value reflects the current
     * edits rather than an earlier setCashFlows call.
     */
    public List<Pair<Date, String>> getCashFlows() {
        cashFlows = cashFlowInput.getLines();
        return cashFlows;
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationInfo) {
        super.setCalculationParamModel(calculationInfo);
        // The cast throws ClassCastException for any model other than XIRRCalculationParamModel.
        XIRRCalculationParamModel ci = (XIRRCalculationParamModel) calculationInfo;
        List<Pair<Date, String>> ll = new ArrayList<>();
        for (int i = 0; i < ci.getCashFlows().size(); i++) {
            XIRRCalculationParamModel.CashFlow c = ci.getCashFlows().get(i);
            // Each timestamp goes to Date(long), which treats it as milliseconds since the epoch;
            // the amount is kept as the model returns it.
            ll.add(new Pair(new Date(c.getTimestamp()), c.getCashFlow()));
        }
        // The lines are passed to the input in one call, in the same order as the model's list.
        cashFlowInput.setLines(ll);
    }

    public void setCashFlows(List<Pair<Date, String>> cashflows) {
        this.cashFlows = cashflows;
    }
}
