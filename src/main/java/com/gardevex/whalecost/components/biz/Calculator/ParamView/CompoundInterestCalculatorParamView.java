/*
 * Four-row compound interest form for capital, rate per period, number of periods and amount added
 * each period, stacked inside the scroll container. setCalculationParamModel fills the rows from a
 * CompoundInterestCalculationParamModel, formatting money and rate through FormatUtils. The
 * getters read the rows back as plain text, and the rate alone also goes through
 * FormatUtils.divideBy100.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationParamModel;

public class CompoundInterestCalculatorParamView extends BaseCalculatorParamView {
    public TKNumberInput capitalInput;
    public TKNumberInput interestRateInput; // 每期利率
    public TKNumberInput periodsNumberInput;
    public TKNumberInput additionalInput;

    public String getCapital() {
        return capitalInput.getPlainText();
    }

    /**
     * Unlike the other getters, this one does not return the text raw but runs it through
     * FormatUtils.divideBy100; setCalculationParamModel formats the model's rate separately with
     * formatTwoPlacesDefault.
     */
    public String getInterestRate() {
        return FormatUtils.divideBy100(interestRateInput.getPlainText());
    }

    public String getPeriodsNumber() {
        return periodsNumberInput.getPlainText();
    }

    public String getAdditional() {
        return additionalInput.getPlainText();
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        // Unchecked cast: a param model of any other type throws ClassCastException here, after
        // super has already stored it.
        final CompoundInterestCalculationParamModel calculationParamModel2 = (CompoundInterestCalculationParamModel) calculationParamModel;

        this.capitalInput.setText(FormatUtils.formatMoney(calculationParamModel2.getCapital()));
        this.interestRateInput.setText(FormatUtils.formatTwoPlacesDefault(calculationParamModel2.getInterestRate()));
        // The period count is set as-is without FormatUtils; its input below allows no fraction
        // digits.
        this.periodsNumberInput.setText(calculationParamModel2.getPeriodsNumber());
        this.additionalInput.setText(FormatUtils.formatMoney(calculationParamModel2.getAdditional()));
    }

    public CompoundInterestCalculatorParamView(Context context) {
        this(context, null);
    }

    public CompoundInterestCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundInterestCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        capitalInput = new TKNumberInput(getContext());
        interestRateInput = new TKNumberInput(getContext());
        periodsNumberInput = new TKNumberInput(getContext());
        additionalInput = new TKNumberInput(getContext());

        getContainerView().addView(capitalInput);
        getContainerView().addView(interestRateInput);
        getContainerView().addView(periodsNumberInput);
        getContainerView().addView(additionalInput);

        // Cloned after all four inputs are added so each one has an entry that the constraints
        // below can update; applyTo at the end writes them back.
        constraintSet.clone(getContainerView());

        capitalInput.setTitle("本金");
        capitalInput.setUnit("元");
        // Rows stack from the top: capital pins to the container top, and each later row's top
        // ties to the previous row's bottom, every row 55 high with 16 margins at start and end.
        constraintSet.topToTop(capitalInput.getId(), 0, 0, false);
        constraintSet.startToStart(capitalInput.getId(), 0, 16);
        constraintSet.endToEnd(capitalInput.getId(), 0, 16);
        constraintSet.setWidth(capitalInput.getId(), 0, false);
        constraintSet.setHeight(capitalInput.getId(), 55, false);

        interestRateInput.setTitle("每期利率");
        interestRateInput.setUnit("%");
        interestRateInput.setMinimum(0.0);
        interestRateInput.setMaximum(999.99);
        constraintSet.topToBottom(interestRateInput.getId(), capitalInput.getId(), 0);
        constraintSet.startToStart(interestRateInput.getId(), 0, 16);
        constraintSet.endToEnd(interestRateInput.getId(), 0, 16);
        constraintSet.setWidth(interestRateInput.getId(), 0, false);
        constraintSet.setHeight(interestRateInput.getId(), 55, false);

        periodsNumberInput.setTitle("期数");
        periodsNumberInput.setUnit("期");
        periodsNumberInput.setMaxFractionDigits(0);
        periodsNumberInput.setMinimum(1.0);
        periodsNumberInput.setMaximum(360.0);
        constraintSet.topToBottom(periodsNumberInput.getId(), interestRateInput.getId(), 0);
        constraintSet.startToStart(periodsNumberInput.getId(), 0, 16);
        constraintSet.endToEnd(periodsNumberInput.getId(), 0, 16);
        constraintSet.setWidth(periodsNumberInput.getId(), 0, false);
        constraintSet.setHeight(periodsNumberInput.getId(), 55, false);

        additionalInput.setTitle("每期追加");
        additionalInput.setUnit("元");
        constraintSet.topToBottom(additionalInput.getId(), periodsNumberInput.getId(), 0);
        constraintSet.startToStart(additionalInput.getId(), 0, 16);
        constraintSet.endToEnd(additionalInput.getId(), 0, 16);
        constraintSet.setWidth(additionalInput.getId(), 0, false);
        constraintSet.setHeight(additionalInput.getId(), 55, false);

        // Ties the container's bottom to the last row, so the container's extent inside the scroll
        // view follows the four stacked rows; a row added after additionalInput needs this
        // constraint moved to the new last row.
        constraintSet.bottomToBottom(getContainerView().getId(), additionalInput.getId(), 0, false);

        constraintSet.applyTo(getContainerView());
    }
}
