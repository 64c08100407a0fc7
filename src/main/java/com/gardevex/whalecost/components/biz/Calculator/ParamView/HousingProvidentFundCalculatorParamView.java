/*
 * Builds the input form for a housing provident fund loan and turns what the user types into the
 * strings a calculation needs. The constructor adds six inputs to the container and chains them
 * top to bottom through the shared constraintSet. The calculation-method selector then decides
 * whether the principal is typed directly or derived from house price times loan ratio, and the
 * rows are hidden and relinked to match. didChangeValue keeps the principal in step with those two
 * fields. updateInterestRate picks a base rate from interestRates, which
 * setProvidentFundInterestRates supplies, whenever rates arrive or the years field finishes
 * editing; setCalculationParamModel fills the form from a saved model, and the getters read it
 * back with unit scaling.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.common.FormatUtils;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.components.HousingInterestRateSelectInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SelectInput.TKSelectInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationParamModel;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdParty.ThirdPartyRes;

import java.math.BigDecimal;
import java.util.List;

// 住房公积金计算器参数视图
public class HousingProvidentFundCalculatorParamView extends BaseCalculatorParamView
        implements TKSelectInput.SelectInputDelegate, TKNumberInput.NumberInputDelegate {

    /**
     * Its selected index is read as an ordinal of PrincipalCalculationMethod through
     * values()[index], so the option order must match the enum's declaration order.
     */
    public TKSelectInput calculationMethodInput;

    public TKNumberInput housePriceInput;
    public TKNumberInput principalRatioInput;
    public TKNumberInput principalInput;
    public TKNumberInput yearsNumberInput;
    public HousingInterestRateSelectInput interestRateInput;

    /**
     * Rate table for the provident fund, null until setProvidentFundInterestRates is called;
     * updateInterestRate returns at once while it is null or empty.
     */
    public List<ThirdPartyRes.Data.InterestRate> interestRates;

    public HousingProvidentFundCalculatorParamView(Context context) {
        this(context, null);
    }

    public HousingProvidentFundCalculatorParamView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HousingProvidentFundCalculatorParamView(Context context, AttributeSet attributeSet, int defaultStyleAttribute) {
        super(context, attributeSet, defaultStyleAttribute);

        calculationMethodInput = new TKSelectInput(getContext());
        housePriceInput = new TKNumberInput(getContext());
        principalRatioInput = new TKNumberInput(getContext());
        principalInput = new TKNumberInput(getContext());
        yearsNumberInput = new TKNumberInput(getContext());
        interestRateInput = new HousingInterestRateSelectInput(getContext());

        // All six rows are added before the clone below so the constraint set covers each of them,
        // and the set is applied only once every row has been linked.
        containerView.addView(calculationMethodInput);
        containerView.addView(housePriceInput);
        containerView.addView(principalRatioInput);
        containerView.addView(principalInput);
        containerView.addView(yearsNumberInput);
        containerView.addView(interestRateInput);

        constraintSet.clone(containerView);

        // Calculation method input
        calculationMethodInput.setDelegate(this);
        calculationMethodInput.setTitle("计算方式");
        calculationMethodInput.setOptions(FormatUtils.getListTypeOptions());
        constraintSet.connectTop(calculationMethodInput.getId(), 0, 16, false);
        constraintSet.connectStart(calculationMethodInput.getId(), 0, 16);
        constraintSet.connectEnd(calculationMethodInput.getId(), 0, 16);
        constraintSet.setWidth(calculationMethodInput.getId(), 0, false);
        constraintSet.setHeight(calculationMethodInput.getId(), 55, false);

        // House price input
        housePriceInput.setTitle("房屋总价");
        housePriceInput.setUnit("万");
        housePriceInput.setMinimum(0.0);
        // The field is in 万, so 99999.99 bounds the price before getHousePrice scales it.
        housePriceInput.setMaximum(99999.99d);
        housePriceInput.setDelegate(this);
        constraintSet.connectTopToBottom(housePriceInput.getId(), calculationMethodInput.getId(), 0);
        constraintSet.connectStart(housePriceInput.getId(), 0, 16);
        constraintSet.connectEnd(housePriceInput.getId(), 0, 16);
        constraintSet.setWidth(housePriceInput.getId(), 0, false);
        constraintSet.setHeight(housePriceInput.getId(), 55, false);

        // Principal ratio input
        principalRatioInput.setTitle("贷款比例");
        principalRatioInput.setUnit("%");
        principalRatioInput.setMinimum(0.0);
        principalRatioInput.setMaximum(100.0);
        principalRatioInput.setDelegate(this);
        constraintSet.connectTopToBottom(principalRatioInput.getId(), housePriceInput.getId(), 0);
        constraintSet.connectStart(principalRatioInput.getId(), 0, 16);
        constraintSet.connectEnd(principalRatioInput.getId(), 0, 16);
        constraintSet.setWidth(principalRatioInput.getId(), 0, false);
        constraintSet.setHeight(principalRatioInput.getId(), 55, false);

        // Principal
        principalInput.setTitle("公积金金额");
        principalInput.setUnit("万");
        principalInput.setMinimum(0.0);
        principalInput.setMaximum(99999.99d);
        // The principal row is first placed directly under the selector, which is where the
        // direct-principal method keeps it; onSelectInputChanged moves it below the ratio row for
        // the other method. No delegate is set on principalInput, so typing a principal does not
        // reach didChangeValue.
        constraintSet.connectTopToBottom(principalInput.getId(), calculationMethodInput.getId(), 0);
        constraintSet.connectStart(principalInput.getId(), 0, 16);
        constraintSet.connectEnd(principalInput.getId(), 0, 16);
        constraintSet.setWidth(principalInput.getId(), 0, false);
        constraintSet.setHeight(principalInput.getId(), 55, false);

        // Years number input
        yearsNumberInput.setTitle("公积金年限");
        yearsNumberInput.setUnit("年");
        yearsNumberInput.setMinimum(1.0);
        yearsNumberInput.setMaximum(35.0);
        // Zero fraction digits keeps the years whole, which updateInterestRate relies on when it
        // parses the text with Integer.valueOf.
        yearsNumberInput.setMaxFractionDigits(0);
        yearsNumberInput.setDelegate(this);
        constraintSet.connectTopToBottom(yearsNumberInput.getId(), principalInput.getId(), 0);
        constraintSet.connectStart(yearsNumberInput.getId(), 0, 16);
        constraintSet.connectEnd(yearsNumberInput.getId(), 0, 16);
        constraintSet.setWidth(yearsNumberInput.getId(), 0, false);
        constraintSet.setHeight(yearsNumberInput.getId(), 55, false);

        // Interest rate input
        interestRateInput.setTitle("公积金利率");
        interestRateInput.setInterestRateType(HousingInterestRateSelectInput.InterestRateType.Provident);
        constraintSet.connectTopToBottom(interestRateInput.getId(), yearsNumberInput.getId(), 0);
        constraintSet.connectStart(interestRateInput.getId(), 0, 16);
        constraintSet.connectEnd(interestRateInput.getId(), 0, 16);
        constraintSet.setWidth(interestRateInput.getId(), 0, false);
        constraintSet.setHeight(interestRateInput.getId(), 55, false);
        // The container's bottom is tied to the last row, the rate input, so the container ends
        // where the column ends.
        constraintSet.connectBottom(containerView.getId(), interestRateInput.getId(), 0, false);

        constraintSet.applyTo(containerView);

        // The first method is selected after applyTo. If the selector reports this to its
        // delegate, onSelectInputChanged relinks principalInput from the finished layout rather
        // than from a half-built one.
        calculationMethodInput.setSelectedIndex(0);
    }

    @Override
    public void onSelectInputChanged(TKSelectInput selectInput) {
        // Only the method selector is handled, and its index maps to the enum by ordinal.
        if (selectInput.equals(calculationMethodInput)) {
            PrincipalCalculationMethod principalCalculationMethod = PrincipalCalculationMethod.values()[selectInput.getSelectedIndex()];
            // Direct-principal mode hides the house price and ratio rows and clears them together
            // with the principal, so no derived principal lingers. The principal row is then
            // relinked under the selector. The set is re-cloned from the container first, so only
            // this one link changes and the rest of the applied layout is kept.
            if (principalCalculationMethod == PrincipalCalculationMethod.Principal) {
                housePriceInput.setVisibility(View.GONE);
                principalRatioInput.setVisibility(View.GONE);
                housePriceInput.clear();
                principalRatioInput.clear();
                principalInput.clear();

                constraintSet.clone(containerView);
                constraintSet.connectTopToBottom(principalInput.getId(), calculationMethodInput.getId(), 0);
                constraintSet.applyTo(containerView);
            } else {
                housePriceInput.setVisibility(View.VISIBLE);
                principalRatioInput.setVisibility(View.VISIBLE);

                constraintSet.clone(containerView);
                constraintSet.connectTopToBottom(principalInput.getId(), principalRatioInput.getId(), 0);
                constraintSet.applyTo(containerView);
            }
        }
    }

    @Override
    public void didChangeValue(TKNumberInput input) {
        // Recomputes the principal whenever either factor changes, as the price in 万 times the
        // ratio scaled down from percent. For example, price 200 and ratio 70 give 0.70 after
        // scaleByPowerOfTen(-2), and 200 × 0.70 yields "140.00", which is written into the
        // principal field, also in 万. The result's scale is the sum of the operands' scales, so
        // nothing is rounded here.
        if (input.equals(housePriceInput) || input.equals(principalRatioInput)) {
            BigDecimal housePrice = new BigDecimal(housePriceInput.getPlainText());
            BigDecimal ratio = new BigDecimal(principalRatioInput.getPlainText()).scaleByPowerOfTen(-2);
            String principal = housePrice.multiply(ratio).toString();
            principalInput.setPlainText(principal);
        }

    }

    /**
     * The base rate is refreshed from whatever the years field holds when its editing ends.
     */
    @Override
    public void didEndEditing(TKNumberInput input) {
        if (input.equals(yearsNumberInput)) {
            updateInterestRate();
        }
    }

    // Picks the rate whose minimum years number is the closest one not above the entered years
    public final void updateInterestRate() {
        if (interestRates == null || interestRates.size() == 0) return;

        int yearsNumber = Integer.valueOf(yearsNumberInput.getPlainText());
        // diff starts at the entered years, so a rate whose minimum is 0 still qualifies. For
        // example, years 7 with minimums 1, 5 and 10 gives differences 6, 2 and -3; the negative
        // one is skipped and the minimum-5 rate wins. Because the test is <=, a later entry with
        // the same minimum replaces an earlier one.
        int diff = yearsNumber;
        String interestRate = null;
        for (int index = 0; index < interestRates.size(); index++) {
            ThirdPartyRes.Data.InterestRate rate = interestRates.get(index);
            int calcDiff = yearsNumber - rate.getMinYearsNumber();
            if (calcDiff >= 0 && calcDiff <= diff) {
                diff = calcDiff;
                interestRate = rate.getInterestRate();
            }
        }

        // interestRate stays null when every minimum is above the entered years; the base rate is
        // written only when the lookup produced a value, and otherwise the previous rate stays.
        if (FormatUtils.isEmpty(interestRate) == false) {
            interestRateInput.setBaseInterestRate(interestRate);
        }
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        // The cast requires the model passed in to be a housing provident fund model.
        HousingProvidentFundCalculationParamModel providentFundCalculationParamModel = (HousingProvidentFundCalculationParamModel)calculationParamModel;

        yearsNumberInput.setText(providentFundCalculationParamModel.getYearsNumber());

        // The selector is set before the price and ratio fields are filled, so anything cleared on
        // switching is cleared before the saved values are written. Index 1 is used for HousePrice
        // and index 0 for every other method.
        if (providentFundCalculationParamModel.getPrincipalCalculationMethod() == PrincipalCalculationMethod.HousePrice) {
            calculationMethodInput.setSelectedIndex(1);
            housePriceInput.setText(FormatUtils.formatByPrecisionPower(providentFundCalculationParamModel.getHousePrice()));
            principalRatioInput.setText(FormatUtils.formatTwoPlacesDefault(providentFundCalculationParamModel.getPrincipalRatio()));
        } else {
            calculationMethodInput.setSelectedIndex(0);
        }

        // The principal is written last, so the field ends with the saved value and not one
        // derived from price and ratio.
        principalInput.setText(FormatUtils.formatByPrecisionPower(providentFundCalculationParamModel.getPrincipal()));
    }

    public String getHousePrice() {
        // The field shows 万, and the value is passed through FormatUtils.multiplyBy10000 to match
        // that unit.
        return FormatUtils.multiplyBy10000(housePriceInput.getPlainText());
    }

    public String getInterestRate() {
        return interestRateInput.getInterestRate();
    }

    public String getPrincipal() {
        return FormatUtils.multiplyBy10000(principalInput.getPlainText());
    }

    public PrincipalCalculationMethod getPrincipalCalculationMethod() {
        // Uses the same ordinal mapping as onSelectInputChanged.
        return PrincipalCalculationMethod.values()[calculationMethodInput.getSelectedIndex()];
    }

    public String getPrincipalRatio() {
        // The field shows percent and is passed through FormatUtils.divideBy100 before leaving the
        // view.
        return FormatUtils.divideBy100(principalRatioInput.getPlainText());
    }

    public String getYearsNumber() {
        return yearsNumberInput.getPlainText();
    }

    public void setProvidentFundInterestRates(List<ThirdPartyRes.Data.InterestRate> rates) {
        // The list is kept by reference, and a rate is picked straight away from the current years
        // value, so the rate input reflects new rates without waiting for an edit.
        interestRates = rates;
        updateInterestRate();
    }
}
