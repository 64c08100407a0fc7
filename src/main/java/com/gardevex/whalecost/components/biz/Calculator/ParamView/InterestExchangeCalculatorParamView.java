/*
 * Builds a two-row form for converting an interest rate: a radio choice of rate type and a number
 * field for the rate. setCalculationParamModel selects the type and fills the field from a model.
 * Each selection change runs refreshRateDisplay, which swaps the field's title and unit.
 * getInterestRate and getInterestRateType read the form back, scaling the typed text by the
 * selected type. The radio's option at index i is InterestRateType.values()[i], and every mapping
 * here depends on that.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;
import app.common.InterestRateType;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.RadioInput.TKRadioInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationParamModel;

import app.util.pair.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 利率换算
 */
public class InterestExchangeCalculatorParamView extends BaseCalculatorParamView implements TKRadioInput.Delegate {
    /**
     * Radio row whose options are built from InterestRateType.values() in declaration order. Its
     * selected index therefore doubles as an index into that array.
     */
    public TKRadioInput rateTypeInput;
    /**
     * Holds per-ten-thousand (‱) values for the daily type and percent values for the other type,
     * limited to 0–999.99 with up to four decimals.
     */
    public TKNumberInput rateInput;

    public InterestExchangeCalculatorParamView(Context context) {
        this(context, null);
    }

    public InterestExchangeCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestExchangeCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rateTypeInput = new TKRadioInput(getContext());
        rateInput = new TKNumberInput(getContext());

        containerView.addView(rateTypeInput);
        containerView.addView(rateInput);

        // The rows must already be in the container before the constraint set is cloned from it,
        // and every constraint below takes effect only at applyTo.
        layoutConstraints.clone(containerView);

        rateTypeInput.setTitle("利率类型");
        // Each option pairs the enum value with its display name
        InterestRateType[] rateTypes = InterestRateType.values();
        // Options are added in enum order, so option position and enum ordinal stay aligned.
        ArrayList rateTypeOptions = new ArrayList<>(rateTypes.length);
        for (InterestRateType rateType : rateTypes) {
            rateTypeOptions.add(new Pair(rateType.getValue(), rateType.getName()));
        }
        rateTypeInput.setOptions(rateTypeOptions);
        rateTypeInput.setHasTextField(false);
        // Registers this view so that onSelectionChanged can update the rate field whenever the
        // user switches type.
        rateTypeInput.setDelegate(this);

        layoutConstraints.topToTop(rateTypeInput.getId(), 0, 0, false);
        layoutConstraints.startToStart(rateTypeInput.getId(), 0, 16);
        layoutConstraints.endToEnd(rateTypeInput.getId(), 0, 16);
        layoutConstraints.setWidth(rateTypeInput.getId(), 0, false);
        layoutConstraints.setHeight(rateTypeInput.getId(), 55, false);

        rateInput.setTitle("日利率");
        rateInput.setUnit("‱");
        rateInput.setMaximum(999.99d);
        rateInput.setMinimum(0d);
        // Four decimals let a daily ‱ value carry the precision that getInterestRate shifts four
        // places left.
        rateInput.setMaxFractionDigits(4);

        layoutConstraints.topToBottom(rateInput.getId(), rateTypeInput.getId(), 0);
        layoutConstraints.startToStart(rateInput.getId(), 0, 16);
        layoutConstraints.endToEnd(rateInput.getId(), 0, 16);
        layoutConstraints.setWidth(rateInput.getId(), 0, false);
        layoutConstraints.setHeight(rateInput.getId(), 55, false);

        layoutConstraints.bottomToBottom(containerView.getId(), rateInput.getId(), 0, false);

        layoutConstraints.applyTo(containerView);
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);
        InterestExchangeCalculationParamModel mCalculationParamModel = (InterestExchangeCalculationParamModel) calculationParamModel;
        // Day is shown at index 0 and any other type at index 1, which matches getInterestRateType
        // only while Day is the first enum constant.
        if (mCalculationParamModel.getInterestRateType() == InterestRateType.Day) {
            rateTypeInput.setSelectedIndex(0);
            rateInput.setText(FormatUtils.formatWithScale(mCalculationParamModel.getInterestRate(), -2, 4));
        } else {
            rateTypeInput.setSelectedIndex(1);
            rateInput.setText(FormatUtils.formatTwoPlacesDefault(mCalculationParamModel.getInterestRate()));
        }
        // The constructor's title and ‱ unit fit only the daily type, so the field is relabelled
        // to match the selection just made.
        this.refreshRateDisplay();
    }

    /** The user picked the other rate type. */
    @Override
    public void onSelectionChanged(TKRadioInput radioInput) {
        refreshRateDisplay();
    }

    public void refreshRateDisplay() {
        // Replaces the fixed title set in the constructor with the selected type's display name.
        rateInput.setTitle(this.getInterestRateType().getName());
        switch (rateTypeInput.getSelectedIndex()) {
            case 0:
                rateInput.setUnit("‱");
                break;
            case 1:
                rateInput.setUnit("%");
                break;
            // Any index other than 0 or 1 leaves the previous unit in place.
            default:
                break;
        }
    }

    public String getInterestRate() {
        // A daily rate typed as "5" ‱ becomes new BigDecimal("5").movePointLeft(4), which gives
        // "0.0005". Other types go through divideBy100. Text that BigDecimal cannot parse throws
        // NumberFormatException.
        return this.getInterestRateType() == InterestRateType.Day ? new BigDecimal(rateInput.getPlainText()).movePointLeft(4).toString() : FormatUtils.divideBy100(rateInput.getPlainText());
    }

    public InterestRateType getInterestRateType() {
        // Requires a selected index that is a valid position in InterestRateType.values().
        return InterestRateType.values()[rateTypeInput.getSelectedIndex()];
    }
}
