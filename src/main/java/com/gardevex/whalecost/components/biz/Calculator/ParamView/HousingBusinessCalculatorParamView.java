/*
 * Builds and drives a loan-parameter form inside a constraint-laid-out container. Two selectors
 * choose how the principal and the interest rate are entered, and number inputs collect house
 * price, ratio, principal, years, LPR and basis points. The view is the delegate of its own
 * inputs. Selector changes show or hide rows and re-anchor the principal row, price or ratio edits
 * recompute the principal, and LPR or basis-point edits recompute a read-only rate row. Rate
 * tables passed in through the setters are matched against the years value whenever the tables or
 * the years change, and the getters turn field text back into model strings.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.FormatUtils;
import app.common.InterestCalculationMethod;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.components.HousingInterestRateSelectInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SelectInput.TKSelectInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationParamModel;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdParty.ThirdPartyRes;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keeps its child inputs as public fields and registers itself as their select and number
 * delegate. It lays them out through containerView and constraintSet, which come from
 * BaseCalculatorParamView.
 */
public class HousingBusinessCalculatorParamView extends BaseCalculatorParamView
        implements TKSelectInput.SelectInputDelegate, TKNumberInput.NumberInputDelegate  {

    /**
     * Both shorter constructors funnel into the three-argument one, so all setup lives there.
     */
    public HousingBusinessCalculatorParamView(Context context) {
            this(context, null);
        }

    public HousingBusinessCalculatorParamView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

    public HousingBusinessCalculatorParamView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            // Field initializers run right after super returns, so every input field is already
            // non-null here and was created with this view's context. All children are added
            // before constraintSet.clone so that the clone sees each of them.
            containerView.addView(this.principalMethodSelect);
            containerView.addView(this.housePriceInput);
            containerView.addView(this.principalRatioInput);
            containerView.addView(this.principalInput);
            containerView.addView(this.yearsInput);
            containerView.addView(this.interestMethodSelect);
            containerView.addView(this.lprInput);
            containerView.addView(this.basisPointsInput);
            containerView.addView(this.interestRateOutput);
            containerView.addView(this.housingInterestRateSelect);

            // The clone captures the container's current children as the starting set. The blocks
            // below only add connections and sizes to it, and none of it takes effect until
            // applyTo runs after the last block.
            constraintSet.clone(containerView);

            {
                principalMethodSelect.setDelegate(this);
                principalMethodSelect.setTitle("\u8ba1\u7b97\u65b9\u5f0f");
                // The selected index is later used directly as a PrincipalCalculationMethod
                // ordinal, so the order of these options must match the enum's declaration order.
                principalMethodSelect.setOptions(FormatUtils.getListTypeOptions());
                // Only this first row is pinned to the top. Every later row hangs from the bottom
                // of a row above it, giving a vertical stack of rows 55 high whose width 0 spans
                // between the two 16 insets.
                constraintSet.connectTopToTop(principalMethodSelect.getId(), 0, 16, false);
                constraintSet.connectStartToStart(principalMethodSelect.getId(), 0, 16);
                constraintSet.connectEndToEnd(principalMethodSelect.getId(), 0, 16);
                constraintSet.setWidth(principalMethodSelect.getId(), 0, false);
                constraintSet.setHeight(principalMethodSelect.getId(), 55, false);
            }

            {
                housePriceInput.setTitle("\u623f\u5c4b\u603b\u4ef7");
                housePriceInput.setUnit("万");
                housePriceInput.setMinimum(0.0);
                housePriceInput.setMaximum(99999.99);
                // With this delegate set, every value change reaches didChangeValue, which derives
                // the principal from this field and the ratio.
                housePriceInput.setDelegate(this);
                constraintSet.connectTopToBottom(this.housePriceInput.getId(), this.principalMethodSelect.getId(), 0);
                constraintSet.connectStartToStart(this.housePriceInput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.housePriceInput.getId(), 0, 16);
                constraintSet.setWidth(this.housePriceInput.getId(), 0, false);
                constraintSet.setHeight(this.housePriceInput.getId(), 55, false);
            }

            {
                principalRatioInput.setTitle("\u8d37\u6b3e\u6bd4\u4f8b");
                principalRatioInput.setUnit("%");
                principalRatioInput.setMinimum(0.0);
                // The ratio is entered as a percentage from 0 to 100; didChangeValue scales it by
                // ten to the minus two before multiplying.
                principalRatioInput.setMaximum(100.0);
                principalRatioInput.setDelegate(this);
                constraintSet.connectTopToBottom(this.principalRatioInput.getId(), this.housePriceInput.getId(), 0);
                constraintSet.connectStartToStart(this.principalRatioInput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.principalRatioInput.getId(), 0, 16);
                constraintSet.setWidth(this.principalRatioInput.getId(), 0, false);
                constraintSet.setHeight(this.principalRatioInput.getId(), 55, false);
            }

            {
                principalInput.setTitle("\u5546\u8d37\u91d1\u989d");
                principalInput.setUnit("万");
                principalInput.setMinimum(0.0);
                principalInput.setMaximum(99999.99);
                // No delegate is set on this field, so typing a principal directly fires none of
                // this view's callbacks. It starts anchored under the method selector, and
                // onSelectInputChanged moves it below the ratio row whenever the house-price rows
                // are shown.
                constraintSet.connectTopToBottom(this.principalInput.getId(), this.principalMethodSelect.getId(), 0);
                constraintSet.connectStartToStart(this.principalInput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.principalInput.getId(), 0, 16);
                constraintSet.setWidth(this.principalInput.getId(), 0, false);
                constraintSet.setHeight(this.principalInput.getId(), 55, false);
            }

            {
                yearsInput.setTitle("\u5546\u8d37\u5e74\u9650");
                yearsInput.setUnit("年");
                yearsInput.setMinimum(1.0);
                yearsInput.setMaximum(30.0);
                // Zero fraction digits keep the text parseable by Integer.valueOf in the two
                // rate-lookup methods.
                yearsInput.setMaxFractionDigits(0);
                // The delegate receives didEndEditing, which refreshes all three rate lookups once
                // a years edit ends.
                yearsInput.setDelegate(this);
                constraintSet.connectTopToBottom(this.yearsInput.getId(), this.principalInput.getId(), 0);
                constraintSet.connectStartToStart(this.yearsInput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.yearsInput.getId(), 0, 16);
                constraintSet.setWidth(this.yearsInput.getId(), 0, false);
                constraintSet.setHeight(this.yearsInput.getId(), 55, false);
            }

            {
                interestMethodSelect.setDelegate(this);
                interestMethodSelect.setTitle("\u5229\u7387\u65b9\u5f0f");
                // As with the principal selector, the option order must line up with
                // InterestCalculationMethod ordinals. setCalculationParamModel assumes LPR sits at
                // index 0.
                interestMethodSelect.setOptions(FormatUtils.getSortOptions());
                constraintSet.connectTopToBottom(this.interestMethodSelect.getId(), this.yearsInput.getId(), 0);
                constraintSet.connectStartToStart(this.interestMethodSelect.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.interestMethodSelect.getId(), 0, 16);
                constraintSet.setWidth(this.interestMethodSelect.getId(), 0, false);
                constraintSet.setHeight(this.interestMethodSelect.getId(), 55, false);
            }

            {
                lprInput.setTitle("LPR");
                lprInput.setUnit("%");
                lprInput.setMinimum(0.0);
                lprInput.setMaximum(99.99);
                lprInput.setDelegate(this);
                // Both this row and housingInterestRateSelect hang from interestMethodSelect.
                // onSelectInputChanged keeps only one of the two groups visible, so they never
                // stack on top of each other.
                constraintSet.connectTopToBottom(this.lprInput.getId(), this.interestMethodSelect.getId(), 0);
                constraintSet.connectStartToStart(this.lprInput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.lprInput.getId(), 0, 16);
                constraintSet.setWidth(this.lprInput.getId(), 0, false);
                constraintSet.setHeight(this.lprInput.getId(), 55, false);
            }

            {
                basisPointsInput.setTitle("\u57fa\u70b9");
                basisPointsInput.setUnit("‱");
                basisPointsInput.setMinimum(-999.99);
                basisPointsInput.setMaximum(999.99);
                // The field gets the text 0 as its default, and its range of minus to plus 999.99
                // lets the rate be adjusted downward as well as upward.
                basisPointsInput.setDefaultText("0");
                basisPointsInput.setDelegate(this);
                constraintSet.connectTopToBottom(this.basisPointsInput.getId(), this.lprInput.getId(), 0);
                constraintSet.connectStartToStart(this.basisPointsInput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.basisPointsInput.getId(), 0, 16);
                constraintSet.setWidth(this.basisPointsInput.getId(), 0, false);
                constraintSet.setHeight(this.basisPointsInput.getId(), 55, false);
            }

            {
                interestRateOutput.setTitle("\u5546\u8d37\u5229\u7387");
                interestRateOutput.setUnit("%");
                interestRateOutput.setMaxFractionDigits(4);
                // This row is output only. updateCommercialRate writes both its value and this
                // prompt, which then shows the LPR-plus-basis-points formula.
                interestRateOutput.setEditable(false);
                interestRateOutput.setPrompt("0% + 0‱ =");
                constraintSet.connectTopToBottom(this.interestRateOutput.getId(), this.basisPointsInput.getId(), 0);
                constraintSet.connectStartToStart(this.interestRateOutput.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.interestRateOutput.getId(), 0, 16);
                constraintSet.setWidth(this.interestRateOutput.getId(), 0, false);
                constraintSet.setHeight(this.interestRateOutput.getId(), 55, false);
            }

            {
                housingInterestRateSelect.setTitle("商贷利率");
                housingInterestRateSelect.setInterestRateType(HousingInterestRateSelectInput.InterestRateType.Commercial);
                constraintSet.connectTopToBottom(this.housingInterestRateSelect.getId(), this.interestMethodSelect.getId(), 0);
                constraintSet.connectStartToStart(this.housingInterestRateSelect.getId(), 0, 16);
                constraintSet.connectEndToEnd(this.housingInterestRateSelect.getId(), 0, 16);
                constraintSet.setWidth(this.housingInterestRateSelect.getId(), 0, false);
                constraintSet.setHeight(this.housingInterestRateSelect.getId(), 55, false);
            }
            constraintSet.applyTo(containerView);

            // These selections run after applyTo. If selecting notifies the delegate, the
            // handler's visibility changes and re-anchoring act on the finished layout rather than
            // being overwritten by the constructor's set.
            this.principalMethodSelect.setSelectedIndex(0);
            this.interestMethodSelect.setSelectedIndex(0);
        }

    /**
     * These lists stay null until the setters are called. While a list is null or empty, its
     * lookup method returns without touching any field.
     */
    public List<ThirdPartyRes.Data.InterestRate> lprInterestRates;
    public List<ThirdPartyRes.Data.InterestRate> benchmarkInterestRates;

    public TKSelectInput principalMethodSelect = new TKSelectInput(this.getContext());
    public TKNumberInput housePriceInput = new TKNumberInput(this.getContext());
    public TKNumberInput principalRatioInput = new TKNumberInput(this.getContext());
    public TKNumberInput principalInput = new TKNumberInput(this.getContext());
    public TKNumberInput yearsInput = new TKNumberInput(this.getContext());

    public TKSelectInput interestMethodSelect = new TKSelectInput(this.getContext());
    public TKNumberInput lprInput = new TKNumberInput(this.getContext());
    public TKNumberInput basisPointsInput = new TKNumberInput(this.getContext());
    public TKNumberInput interestRateOutput = new TKNumberInput(this.getContext());
    public HousingInterestRateSelectInput housingInterestRateSelect = new HousingInterestRateSelectInput(this.getContext());

    @Override
    public void onSelectInputChanged(TKSelectInput selectInput) {
        if (selectInput.equals(this.principalMethodSelect)) {
            // The selected index is used as an enum ordinal with no bounds check, which is why the
            // option order matters.
            PrincipalCalculationMethod calculationMethod = PrincipalCalculationMethod.values()[this.principalMethodSelect.getSelectedIndex()];
            if (calculationMethod == PrincipalCalculationMethod.Principal) {
                this.housePriceInput.setVisibility(GONE);
                this.principalRatioInput.setVisibility(GONE);
                // In Principal mode the price and ratio rows are hidden and cleared, so no stale
                // house-price data survives the switch. The principal is cleared in both branches,
                // so a value derived in one mode never carries into the other.
                this.housePriceInput.clear();
                this.principalRatioInput.clear();
                this.principalInput.clear();
                // Re-cloning from the live container keeps every other constraint as it is, and
                // only the principal row's top link changes before the set is applied again.
                this.constraintSet.clone(containerView);
                this.constraintSet.connectTopToBottom(this.principalInput.getId(), this.principalMethodSelect.getId(), 0);
                this.constraintSet.applyTo(containerView);
            } else {
                this.housePriceInput.setVisibility(VISIBLE);
                this.principalRatioInput.setVisibility(VISIBLE);
                this.principalInput.clear();
                this.constraintSet.clone(containerView);
                this.constraintSet.connectTopToBottom(this.principalInput.getId(), this.principalRatioInput.getId(), 0);
                this.constraintSet.applyTo(containerView);
            }
        } else if (selectInput.equals(this.interestMethodSelect)) {
            InterestCalculationMethod calculationMethod = InterestCalculationMethod.values()[this.interestMethodSelect.getSelectedIndex()];
            // LPR mode shows the LPR, basis-point and computed-rate rows. Any other method shows
            // only the rate selector.
            if (calculationMethod == InterestCalculationMethod.LPR) {
                this.lprInput.setVisibility(VISIBLE);
                this.basisPointsInput.setVisibility(VISIBLE);
                this.interestRateOutput.setVisibility(VISIBLE);
                housingInterestRateSelect.setVisibility(GONE);
            } else {
                this.lprInput.setVisibility(GONE);
                this.basisPointsInput.setVisibility(GONE);
                this.interestRateOutput.setVisibility(GONE);
                housingInterestRateSelect.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void didEndEditing(TKNumberInput numberInput) {
        // Rates depend on the years, so they are refreshed whenever editing of years ends.
        if (numberInput.equals(this.yearsInput)) {
            updateLprRate();
            updateCommercialRate();
            updateBenchmarkRate();
        }
    }

    @Override
    public void didChangeValue(TKNumberInput numberInput) {
        if (numberInput.equals(this.housePriceInput) || numberInput.equals(this.principalRatioInput)) {
            // The principal is derived as price times ratio over one hundred. Example: price 300
            // and ratio 80 give a ratio of 0.80, and 300 × 0.80 = 240.00, which is written into
            // principalInput as "240.00".
            BigDecimal housePrice = new BigDecimal(this.housePriceInput.getPlainText());
            BigDecimal ratio = new BigDecimal(this.principalRatioInput.getPlainText()).scaleByPowerOfTen(-2);
            this.principalInput.setPlainText(housePrice.multiply(ratio).toString());
        } else if (numberInput.equals(this.lprInput) || numberInput.equals(this.basisPointsInput)) {
            updateCommercialRate();
        }
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel baseModel) {
        super.setCalculationParamModel(baseModel);
        // The cast requires the caller to pass a HousingBusinessCalculationParamModel; super has
        // already handled the shared fields.
        HousingBusinessCalculationParamModel model = (HousingBusinessCalculationParamModel)baseModel;

        this.yearsInput.setText(model.getYearsNumber());
        if (model.getPrincipalCalculationMethod() == PrincipalCalculationMethod.HousePrice) {
            // Index 1 stands for HousePrice and index 0 for everything else, mirroring the ordinal
            // mapping in getPrincipalCalculationMethod.
            this.principalMethodSelect.setSelectedIndex(1);
            this.housePriceInput.setText(FormatUtils.formatByPrecisionPower(model.getHousePrice()));
            this.principalRatioInput.setText(FormatUtils.formatTwoPlacesDefault(model.getPrincipalRatio()));
        } else {
            this.principalMethodSelect.setSelectedIndex(0);
        }
        // The principal is written only after the selector is set. If the selection fires
        // onSelectInputChanged, its clearing of principalInput happens first and cannot wipe the
        // loaded amount.
        this.principalInput.setText(FormatUtils.formatByPrecisionPower(model.getPrincipal()));

        if (model.getInterestCalculationMethod() == InterestCalculationMethod.LPR) {
            this.interestMethodSelect.setSelectedIndex(0);
            this.lprInput.setText(FormatUtils.formatTwoPlacesDefault(model.getLpr()));
            this.basisPointsInput.setText(FormatUtils.formatWithScale(model.getBp(), -2, 4));
            // This runs only after both LPR and basis points are filled, so the output row and its
            // prompt reflect the loaded values.
            updateCommercialRate();
        } else {
            this.interestMethodSelect.setSelectedIndex(1);
        }
    }

    public void setLprInterestRates(List<ThirdPartyRes.Data.InterestRate> lprInterestRates) {
        this.lprInterestRates = lprInterestRates;
        // The LPR row is updated before the commercial rate is recomputed, so the computed rate
        // uses the newly matched LPR.
        updateLprRate();
        updateCommercialRate();
    }
    public void setBenchmarkInterestRates(List<ThirdPartyRes.Data.InterestRate> benchmarkInterestRates) {
        this.benchmarkInterestRates = benchmarkInterestRates;
        updateBenchmarkRate();
    }

    /**
     * Fills lprInput from the table entry whose minimum years is closest to, without exceeding,
     * the years field. The variable days holds the smallest gap found so far, starting at years,
     * so an entry with minimum 0 also qualifies. Example: with 5 years and minimums 1, 3 and 5,
     * the gaps are 4, 2 and 0, so the entry for 5 wins. Because the test is <=, a later entry with
     * an equal gap replaces an earlier one.
     */
    public final void updateLprRate() {
        if (this.lprInterestRates == null || this.lprInterestRates.size() == 0) {
            return;
        }

        int years = Integer.valueOf(this.yearsInput.getPlainText());
        int days = years;
        String lprRate = null;
        // Pick the rate whose minimum years is closest to, but not above, the chosen years.
        for (int i = 0; i < this.lprInterestRates.size(); i++) {
            ThirdPartyRes.Data.InterestRate rate = this.lprInterestRates.get(i);
            int dt = years - rate.getMinYearsNumber();
            if (dt >= 0 && dt <= days) {
                lprRate = rate.getInterestRate();
                days = dt;
            }
        }
        // Only a rate that FormatUtils.isEmpty does not reject is written, so a lookup with no
        // match leaves the LPR row as it was.
        if (!FormatUtils.isEmpty(lprRate)) {
            this.lprInput.setText(FormatUtils.formatTwoPlacesDefault(lprRate));
        }
    }
    /**
     * Recomputes the output row as LPR percent plus basis points. Example: LPR "4.20" and bp "-20"
     * give 0.0420 and -0.0020, which sum to 0.0400. The prompt then reads "4.20% - 20‱ =".
     */
    public final void updateCommercialRate() {
        BigDecimal lpr = new BigDecimal(this.lprInput.getPlainText()).scaleByPowerOfTen(-2);
        BigDecimal bp = new BigDecimal(this.basisPointsInput.getPlainText()).scaleByPowerOfTen(-4);

        String bpText = this.basisPointsInput.getPlainText();
        boolean negativeSign = bp.signum() == -1;
        if (negativeSign) {
            // When the value is negative, the first character is dropped, so the minus shows once
            // as the operator in the prompt and not again inside the number.
            bpText = bpText.substring(1);
        }

        this.interestRateOutput.setPrompt(this.lprInput.getPlainText() + "% " + (negativeSign ? "- " : "+ ") + bpText + "‱" + " =");
        this.interestRateOutput.setPlainText(FormatUtils.formatWithScale(lpr.add(bp).toString(), -4, 2));
    }

    /**
     * This uses the same closest-minimum-years selection as updateLprRate, including ties going to
     * the later entry. The matched rate goes to housingInterestRateSelect as its base rate, not to
     * a number field.
     */
    public final void updateBenchmarkRate() {
        if (this.benchmarkInterestRates == null || this.benchmarkInterestRates.size() == 0) {
            return;
        }

        int years = Integer.valueOf(this.yearsInput.getPlainText());
        int days = years;
        String benchmarkRate = null;
        // Pick the rate whose minimum years is closest to, but not above, the chosen years.
        for (int i = 0; i < this.benchmarkInterestRates.size(); i++) {
            ThirdPartyRes.Data.InterestRate rate = this.benchmarkInterestRates.get(i);
            int dt = years - rate.getMinYearsNumber();
            if (dt >= 0 && dt <= days) {
                benchmarkRate = rate.getInterestRate();
                days = dt;
            }
        }

        if (!FormatUtils.isEmpty(benchmarkRate)) {
            this.housingInterestRateSelect.setBaseInterestRate(benchmarkRate);
        }
    }

    public InterestCalculationMethod getInterestCalculationMethod() {
        // Returns the enum whose ordinal equals the selected index, which is the inverse of the
        // index choice in setCalculationParamModel.
        return InterestCalculationMethod.values()[this.interestMethodSelect.getSelectedIndex()];
    }

    public PrincipalCalculationMethod getPrincipalCalculationMethod() {
        return PrincipalCalculationMethod.values()[this.principalMethodSelect.getSelectedIndex()];
    }

    public String getBp() {
        // Converts basis points to a plain fraction by scaling by ten to the minus four. For
        // example, "25" becomes "0.0025" and "-20" becomes "-0.0020".
        return new BigDecimal(this.basisPointsInput.getPlainText()).scaleByPowerOfTen(-4).toString();
    }

    public String getMultiple() {
        return this.housingInterestRateSelect.getMultiple();
    }

    public String getHousePrice() {
        // The field text goes through FormatUtils.multiplyBy10000. setCalculationParamModel loads
        // the value back into this field through formatByPrecisionPower, and getPrincipal follows
        // the same pattern.
        return FormatUtils.multiplyBy10000(this.housePriceInput.getPlainText());
    }

    public String getInterestRate() {
        // LPR mode reads the computed output row through divideBy100, while Benchmark mode defers
        // to the rate selector. Any other enum value returns null.
        InterestCalculationMethod calculationMethod = InterestCalculationMethod.values()[this.interestMethodSelect.getSelectedIndex()];
        if (calculationMethod == InterestCalculationMethod.LPR) {
            return FormatUtils.divideBy100(this.interestRateOutput.getPlainText());
        } else if (calculationMethod == InterestCalculationMethod.Benchmark) {
            return this.housingInterestRateSelect.getInterestRate();
        }
        return null;
    }

    public String getLpr() {
        return FormatUtils.divideBy100(this.lprInput.getPlainText());
    }

    public String getPrincipal() {
        return FormatUtils.multiplyBy10000(this.principalInput.getPlainText());
    }

    public String getPrincipalRatio() {
        return FormatUtils.divideBy100(this.principalRatioInput.getPlainText());
    }

    public String getYearsNumber() {
        // The years are returned as raw field text with no scaling, matching the unconverted
        // setText in setCalculationParamModel.
        return this.yearsInput.getPlainText();
    }
    }
