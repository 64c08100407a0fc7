/*
 * Single-row form for a daily interest rate entered per ten thousand. setCalculationParamModel
 * shows the model's rate through FormatUtils.formatWithScale. getDailyInterestRate converts the
 * typed text back by moving the decimal point four places left.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.DailyInterestCalculationParamModel;

import java.math.BigDecimal;

public class DailyInterestCalculatorParamView extends BaseCalculatorParamView {
    public TKNumberInput dailyInterestRateInput;

    public String getDailyInterestRate() {
        // movePointLeft(4) divides exactly by 10,000: "5" gives "0.0005", "12.5" gives "0.00125"
        // and "0" gives "0.0000". toString switches to exponent form below 1E-6, so "0.001" gives
        // "1E-7". Text that BigDecimal cannot parse throws NumberFormatException.
        return new BigDecimal(dailyInterestRateInput.getPlainText()).movePointLeft(4).toString();
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        // Unchecked cast; any other param model type throws ClassCastException after super has
        // stored it.
        final DailyInterestCalculationParamModel calculationParamModel2 = (DailyInterestCalculationParamModel) calculationParamModel;

        this.dailyInterestRateInput.setText(FormatUtils.formatWithScale(calculationParamModel2.getDailyInterestRate(), -2, 4));
    }

    public DailyInterestCalculatorParamView(Context context) {
        this(context, null);
    }

    public DailyInterestCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyInterestCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dailyInterestRateInput = new TKNumberInput(getContext());
        dailyInterestRateInput.setTitle("日利率（万分比）");
        dailyInterestRateInput.setUnit("‱");
        dailyInterestRateInput.setMinimum(0.0);
        dailyInterestRateInput.setMaximum(999.99);
        getContainerView().addView(dailyInterestRateInput);

        constraintSet.clone(getContainerView());
        constraintSet.setWidth(dailyInterestRateInput.getId(), 0, false);
        constraintSet.setHeight(dailyInterestRateInput.getId(), 55, false);
        // The one row pins to the container top with 16 margins on each side and, unlike the
        // multi-row forms, sets no bottom constraint on the container.
        constraintSet.topToTop(dailyInterestRateInput.getId(), getContainerView().getId(), 0, false);
        constraintSet.startToStart(dailyInterestRateInput.getId(), getContainerView().getId(), 16);
        constraintSet.endToEnd(dailyInterestRateInput.getId(), getContainerView().getId(), 16);
        constraintSet.applyTo(getContainerView());
    }
}
