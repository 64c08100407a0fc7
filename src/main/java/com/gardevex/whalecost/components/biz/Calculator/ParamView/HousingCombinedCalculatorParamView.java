/*
 * Collects the inputs for a combined housing loan, made of a provident-fund part and a commercial
 * part, and hands them out as strings for a calculation model. The constructor stacks every input
 * in one column, then two select inputs decide what is shown. The principal method shows or hides
 * house price and ratio. The rate method swaps between the LPR, basis point and computed rate
 * group and a single commercial rate selector. Number-input callbacks keep derived values in step:
 * price times ratio gives the total, LPR plus basis points gives the business rate, and the two
 * split amounts are capped at the total. Changes to the loan terms re-run lookups in the rate
 * tables passed in through the setters.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util.ToastUtils;

import app.common.FormatUtils;
import app.common.InterestCalculationMethod;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.components.HousingInterestRateSelectInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.SelectInput.TKSelectInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationParamModel;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdParty.ThirdPartyRes;

import java.math.BigDecimal;
import java.util.List;

/**
 * The view is its own delegate for both input kinds, so all edits arrive at onSelectInputChanged,
 * didChangeValue and didEndEditing. Those methods tell the sender apart by comparing it with
 * equals against each field.
 */
public class HousingCombinedCalculatorParamView extends BaseCalculatorParamView implements TKSelectInput.SelectInputDelegate, TKNumberInput.NumberInputDelegate {
    /**
     * Commercial base rates by minimum term. The list is null until setBenchmarkInterestRates
     * runs, and applyBenchmarkRate does nothing while it is null or empty.
     */
    public List<ThirdPartyRes.Data.InterestRate> benchmarkInterestRates;
    /**
     * LPR values by minimum term, set through setLprInterestRates and read only by applyLprRate.
     */
    public List<ThirdPartyRes.Data.InterestRate> lprInterestRates;
    /**
     * Provident-fund rates by minimum term, set through setProvidentFundInterestRates and read
     * only by applyProvidentFundRate.
     */
    public List<ThirdPartyRes.Data.InterestRate> providentFundInterestRates;
    /** 计算方式 */
    public TKSelectInput principalMethodInput = new TKSelectInput(getContext());
    /** 房屋总价 */
    public TKNumberInput housePriceInput = new TKNumberInput(getContext());
    /** 贷款比例 */
    public TKNumberInput principalRatioInput = new TKNumberInput(getContext());
    /** 贷款总额 */
    public TKNumberInput totalPrincipalInput = new TKNumberInput(getContext());
    /** 公积金金额 */
    public TKNumberInput providentFundPrincipalInput = new TKNumberInput(getContext());
    /** 公积金年限 */
    public TKNumberInput providentFundYearsInput = new TKNumberInput(getContext());
    /** 公积金利率 */
    public HousingInterestRateSelectInput providentFundRateInput = new HousingInterestRateSelectInput(getContext());
    /** 商贷金额 */
    public TKNumberInput businessPrincipalInput = new TKNumberInput(getContext());
    /** 商贷年限 */
    public TKNumberInput businessYearsInput = new TKNumberInput(getContext());
    /** 利率方式 */
    public TKSelectInput rateMethodInput = new TKSelectInput(getContext());
    /** LPR */
    public TKNumberInput lprInput = new TKNumberInput(getContext());
    /** 基点 */
    public TKNumberInput basisPointInput = new TKNumberInput(getContext());
    /** 商贷利率 */
    public TKNumberInput businessRateInput = new TKNumberInput(getContext());
    /** 商贷利率 */
    public HousingInterestRateSelectInput commercialRateInput = new HousingInterestRateSelectInput(getContext());

    public HousingCombinedCalculatorParamView(Context context) {
        this(context, null);
    }

    public HousingCombinedCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every child is added to containerView before layoutConstraints.clone runs, so the cloned set
     * already holds each child's id. All connect and size calls in between are only recorded, and
     * they take effect at applyTo.
     */
    public HousingCombinedCalculatorParamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        containerView.addView(principalMethodInput);
        containerView.addView(housePriceInput);
        containerView.addView(principalRatioInput);
        containerView.addView(totalPrincipalInput);

        containerView.addView(providentFundPrincipalInput);
        containerView.addView(providentFundYearsInput);
        containerView.addView(providentFundRateInput);

        containerView.addView(businessPrincipalInput);
        containerView.addView(businessYearsInput);
        containerView.addView(rateMethodInput);
        containerView.addView(lprInput);
        containerView.addView(basisPointInput);
        containerView.addView(businessRateInput);
        containerView.addView(commercialRateInput);

        // Takes a snapshot of the container's current constraints as the starting point for the
        // edits below.
        layoutConstraints.clone(containerView);

        // 顶端
        principalMethodInput.setDelegate(this);
        principalMethodInput.setTitle("计算方式");
        principalMethodInput.setOptions(FormatUtils.getListTypeOptions());
        layoutConstraints.connectTop(principalMethodInput.getId(), 0, 16, false);
        layoutConstraints.connectStart(principalMethodInput.getId(), 0, 16);
        layoutConstraints.connectEnd(principalMethodInput.getId(), 0, 16);
        layoutConstraints.setWidth(principalMethodInput.getId(), 0, false);
        layoutConstraints.setHeight(principalMethodInput.getId(), 55, false);

        /** 房屋总价 */
        housePriceInput.setTitle("房屋总价");
        housePriceInput.setUnit("万");
        housePriceInput.setMinimum(0.00);
        housePriceInput.setMaximum(99999.99);
        housePriceInput.setDelegate(this);
        layoutConstraints.connectBelow(housePriceInput.getId(), principalMethodInput.getId(), 0);
        layoutConstraints.connectStart(housePriceInput.getId(), 0, 16);
        layoutConstraints.connectEnd(housePriceInput.getId(), 0, 16);
        layoutConstraints.setWidth(housePriceInput.getId(), 0, false);
        layoutConstraints.setHeight(housePriceInput.getId(), 55, false);

        /** 贷款比例 */
        principalRatioInput.setTitle("贷款比例");
        principalRatioInput.setUnit("%");
        principalRatioInput.setMinimum(0.00);
        // The ratio is entered in percent from 0 to 100, and didChangeValue scales it by 10^-2
        // before multiplying it with the house price.
        principalRatioInput.setMaximum(100.00);
        principalRatioInput.setDelegate(this);
        layoutConstraints.connectBelow(principalRatioInput.getId(), housePriceInput.getId(), 0);
        layoutConstraints.connectStart(principalRatioInput.getId(), 0, 16);
        layoutConstraints.connectEnd(principalRatioInput.getId(), 0, 16);
        layoutConstraints.setWidth(principalRatioInput.getId(), 0, false);
        layoutConstraints.setHeight(principalRatioInput.getId(), 55, false);

        /** 贷款总额 */
        totalPrincipalInput.setTitle("贷款总额");
        totalPrincipalInput.setUnit("万");
        totalPrincipalInput.setMinimum(0.00);
        totalPrincipalInput.setMaximum(99999.99);
        totalPrincipalInput.setDelegate(this);
        // The total is anchored below the method selector, the same anchor as housePriceInput.
        // onSelectInputChanged re-anchors it below principalRatioInput when the house-price fields
        // are visible.
        layoutConstraints.connectBelow(totalPrincipalInput.getId(), principalMethodInput.getId(), 0);
        layoutConstraints.connectStart(totalPrincipalInput.getId(), 0, 16);
        layoutConstraints.connectEnd(totalPrincipalInput.getId(), 0, 16);
        layoutConstraints.setWidth(totalPrincipalInput.getId(), 0, false);
        layoutConstraints.setHeight(totalPrincipalInput.getId(), 55, false);

        /** 公积金金额 */
        providentFundPrincipalInput.setTitle("公积金金额");
        providentFundPrincipalInput.setUnit("万");
        providentFundPrincipalInput.setMinimum(0.00);
        providentFundPrincipalInput.setMaximum(99999.99);
        providentFundPrincipalInput.setDelegate(this);
        layoutConstraints.connectBelow(providentFundPrincipalInput.getId(), totalPrincipalInput.getId(), 0);
        layoutConstraints.connectStart(providentFundPrincipalInput.getId(), 0, 16);
        layoutConstraints.connectEnd(providentFundPrincipalInput.getId(), 0, 16);
        layoutConstraints.setWidth(providentFundPrincipalInput.getId(), 0, false);
        layoutConstraints.setHeight(providentFundPrincipalInput.getId(), 55, false);

        /** 公积金年限 */
        providentFundYearsInput.setTitle("公积金年限");
        providentFundYearsInput.setUnit("年");
        providentFundYearsInput.setMinimum(1.00);
        providentFundYearsInput.setMaximum(35.00);
        // Zero fraction digits keep the term a whole number, which the Integer.valueOf parse in
        // applyProvidentFundRate needs.
        providentFundYearsInput.setMaxFractionDigits(0);
        providentFundYearsInput.setDelegate(this);
        layoutConstraints.connectBelow(providentFundYearsInput.getId(), providentFundPrincipalInput.getId(), 0);
        layoutConstraints.connectStart(providentFundYearsInput.getId(), 0, 16);
        layoutConstraints.connectEnd(providentFundYearsInput.getId(), 0, 16);
        layoutConstraints.setWidth(providentFundYearsInput.getId(), 0, false);
        layoutConstraints.setHeight(providentFundYearsInput.getId(), 55, false);

        /** 公积金利率 */
        providentFundRateInput.setTitle("公积金利率");
        // Marks this selector as the provident-fund kind. applyProvidentFundRate later feeds it a
        // base rate.
        providentFundRateInput.setInterestRateType(HousingInterestRateSelectInput.InterestRateType.Provident);
        layoutConstraints.connectBelow(providentFundRateInput.getId(), providentFundYearsInput.getId(), 0);
        layoutConstraints.connectStart(providentFundRateInput.getId(), 0, 16);
        layoutConstraints.connectEnd(providentFundRateInput.getId(), 0, 16);
        layoutConstraints.setWidth(providentFundRateInput.getId(), 0, false);
        layoutConstraints.setHeight(providentFundRateInput.getId(), 55, false);

        /** 商贷金额 */
        businessPrincipalInput.setTitle("商贷金额");
        businessPrincipalInput.setUnit("万");
        businessPrincipalInput.setMinimum(0.00);
        businessPrincipalInput.setMaximum(99999.99);
        businessPrincipalInput.setDelegate(this);
        layoutConstraints.connectBelow(businessPrincipalInput.getId(), providentFundRateInput.getId(), 0);
        layoutConstraints.connectStart(businessPrincipalInput.getId(), 0, 16);
        layoutConstraints.connectEnd(businessPrincipalInput.getId(), 0, 16);
        layoutConstraints.setWidth(businessPrincipalInput.getId(), 0, false);
        layoutConstraints.setHeight(businessPrincipalInput.getId(), 55, false);

        /** 商贷年限 */
        businessYearsInput.setTitle("商贷年限");
        businessYearsInput.setUnit("年");
        businessYearsInput.setMinimum(1.00);
        // The commercial term runs from 1 to 30 whole years. applyLprRate and applyBenchmarkRate
        // parse it with Integer.valueOf.
        businessYearsInput.setMaximum(30.00);
        businessYearsInput.setMaxFractionDigits(0);
        businessYearsInput.setDelegate(this);
        layoutConstraints.connectBelow(businessYearsInput.getId(), businessPrincipalInput.getId(), 0);
        layoutConstraints.connectStart(businessYearsInput.getId(), 0, 16);
        layoutConstraints.connectEnd(businessYearsInput.getId(), 0, 16);
        layoutConstraints.setWidth(businessYearsInput.getId(), 0, false);
        layoutConstraints.setHeight(businessYearsInput.getId(), 55, false);

        /** 利率方式 */
        rateMethodInput.setTitle("利率方式");
        // The order of these options is read by ordinal in getBusinessInterestCalculationMethod,
        // where index 0 is taken as LPR in setCalculationParamModel.
        rateMethodInput.setOptions(FormatUtils.getSortOptions());
        rateMethodInput.setDelegate(this);
        layoutConstraints.connectBelow(rateMethodInput.getId(), businessYearsInput.getId(), 0);
        layoutConstraints.connectStart(rateMethodInput.getId(), 0, 16);
        layoutConstraints.connectEnd(rateMethodInput.getId(), 0, 16);
        layoutConstraints.setWidth(rateMethodInput.getId(), 0, false);
        layoutConstraints.setHeight(rateMethodInput.getId(), 55, false);

        /** LPR */
        lprInput.setTitle("LPR");
        lprInput.setUnit("%");
        lprInput.setMinimum(0.00);
        lprInput.setMaximum(99.99);
        lprInput.setDelegate(this);
        layoutConstraints.connectBelow(lprInput.getId(), rateMethodInput.getId(), 0);
        layoutConstraints.connectStart(lprInput.getId(), 0, 16);
        layoutConstraints.connectEnd(lprInput.getId(), 0, 16);
        layoutConstraints.setWidth(lprInput.getId(), 0, false);
        layoutConstraints.setHeight(lprInput.getId(), 55, false);

        /** 基点 */
        basisPointInput.setTitle("基点");
        basisPointInput.setUnit("‱");
        // Basis points may be negative, which updateBusinessRate shows as a minus sign in the
        // prompt.
        basisPointInput.setMinimum(-999.99);
        basisPointInput.setMaximum(999.99);
        // Starts at "0" so that the composite rate is just the LPR until the user enters an
        // offset.
        basisPointInput.setDefaultText("0");
        basisPointInput.setDelegate(this);
        layoutConstraints.connectBelow(basisPointInput.getId(), lprInput.getId(), 0);
        layoutConstraints.connectStart(basisPointInput.getId(), 0, 16);
        layoutConstraints.connectEnd(basisPointInput.getId(), 0, 16);
        layoutConstraints.setWidth(basisPointInput.getId(), 0, false);
        layoutConstraints.setHeight(basisPointInput.getId(), 55, false);

        /** 商贷利率 */
        businessRateInput.setTitle("商贷利率");
        businessRateInput.setUnit("%");
        // The field is read-only and is filled only by updateBusinessRate. Four fraction digits
        // leave room for the LPR plus a basis-point offset.
        businessRateInput.setEditable(false);
        businessRateInput.setMaxFractionDigits(4);
        // Placeholder prompt that updateBusinessRate replaces with the real expression, such as
        // "4.20% + 20‱ =".
        businessRateInput.setPrompt("0% + 0% =");
        layoutConstraints.connectBelow(businessRateInput.getId(), basisPointInput.getId(), 0);
        layoutConstraints.connectStart(businessRateInput.getId(), 0, 16);
        layoutConstraints.connectEnd(businessRateInput.getId(), 0, 16);
        layoutConstraints.setWidth(businessRateInput.getId(), 0, false);
        layoutConstraints.setHeight(businessRateInput.getId(), 55, false);

        /** 商贷利率 */
        commercialRateInput.setTitle("商贷利率");
        commercialRateInput.setInterestRateType(HousingInterestRateSelectInput.InterestRateType.Commercial);
        // This shares its anchor below rateMethodInput with lprInput. onSelectInputChanged shows
        // only one of the two groups at a time, so they never stack on top of each other.
        layoutConstraints.connectBelow(commercialRateInput.getId(), rateMethodInput.getId(), 0);
        layoutConstraints.connectStart(commercialRateInput.getId(), 0, 16);
        layoutConstraints.connectEnd(commercialRateInput.getId(), 0, 16);
        layoutConstraints.setWidth(commercialRateInput.getId(), 0, false);
        layoutConstraints.setHeight(commercialRateInput.getId(), 55, false);

        // Commits every constraint recorded since the clone above in one pass.
        layoutConstraints.applyTo(containerView);

        // The initial selections are set after applyTo, so any re-layout that a selection triggers
        // works from the applied constraints.
        principalMethodInput.setSelectedIndex(0);
        rateMethodInput.setSelectedIndex(0);
    }


    // Public

    public PrincipalCalculationMethod getPrincipalCalculationMethod() {
        // The option order from getListTypeOptions must match the PrincipalCalculationMethod ordinals.
        return PrincipalCalculationMethod.values()[principalMethodInput.getSelectedIndex()];
    }

    /** String以万为单位 */
    public String getTotalPrincipal() {
        // The field holds the amount in 万. The conversion of its plain text is left to
        // FormatUtils.multiplyBy10000, and this getter applies no range check of its own.
        return FormatUtils.multiplyBy10000(totalPrincipalInput.getPlainText());
    }

    /** String以万为单位 */
    public String getHousePrice() {
        return FormatUtils.multiplyBy10000(housePriceInput.getPlainText());
    }

    /** String以%为单位 */
    public String getPrincipalRatio() {
        // The ratio is entered in percent. FormatUtils.divideBy100 converts it for the model.
        return FormatUtils.divideBy100(principalRatioInput.getPlainText());
    }

    /** String以万为单位 */
    public String getProvidentFundPrincipal() {
        return FormatUtils.multiplyBy10000(providentFundPrincipalInput.getPlainText());
    }

    /**
     * Returns whatever the provident selector currently holds, which is the base rate set by
     * applyProvidentFundRate or the user's choice.
     */
    public String getProvidentFundInterestRate() {
        return providentFundRateInput.getInterestRate();
    }

    /**
     * Returns the raw text of the term, which is a whole number of years because fraction digits
     * are limited to 0.
     */
    public String getProvidentFundYearsNumber() {
        return providentFundYearsInput.getPlainText();
    }

    /**
     * The result decides which input getBusinessInterestRate reads and which group
     * onSelectInputChanged shows.
     */
    public InterestCalculationMethod getBusinessInterestCalculationMethod() {
        // The option order from getSortOptions must match the InterestCalculationMethod
        // ordinals.
        return InterestCalculationMethod.values()[rateMethodInput.getSelectedIndex()];
    }

    /** String以%为单位 */
    public String getBusinessLpr() {
        return FormatUtils.divideBy100(lprInput.getPlainText());
    }

    /** String以‱为单位 */
    public String getBusinessBp() {
        // Converts basis points to a fraction by shifting the decimal point: "25" becomes "0.0025"
        // and "-5.5" becomes "-0.000055". new BigDecimal throws NumberFormatException if the text
        // is not a number.
        return new BigDecimal(basisPointInput.getPlainText()).scaleByPowerOfTen(-4).toString();
    }

    /** String以%为单位 */
    public String getBusinessInterestRate() {
        String interestRate;
        // In LPR mode the rate comes from the computed read-only field, converted from percent.
        // Otherwise the selected commercial rate is returned as the selector gives it.
        if (getBusinessInterestCalculationMethod() == InterestCalculationMethod.LPR) {
            interestRate = FormatUtils.divideBy100(businessRateInput.getPlainText());
        } else {
            interestRate = commercialRateInput.getInterestRate();
        }
        return interestRate;
    }

    /**
     * Read from the commercial selector whichever rate method is selected.
     */
    public String getMultiple() {
        return commercialRateInput.getMultiple();
    }

    /** String以万为单位 */
    public String getBusinessPrincipal() {
        return FormatUtils.multiplyBy10000(businessPrincipalInput.getPlainText());
    }

    public String getBusinessYearsNumber() {
        return businessYearsInput.getPlainText();
    }

    /**
     * 商贷 LPR基准
     * @param lpr 以"%"为单位
     */
    public void setBusinessLpr(String lpr) {
        // Once a saved model has been applied, an incoming LPR is ignored, so the restored value
        // stays in lprInput.
        if (calculationParamModel != null) { return; }
        lprInput.setPlainText(FormatUtils.formatTwoPlacesDefault(lpr));
        updateBusinessRate();
    }

    public void setLprInterestRates(List<ThirdPartyRes.Data.InterestRate> interestRates) {
        // The list is stored first because applyLprRate reads the field rather than a parameter.
        lprInterestRates = interestRates;
        applyLprRate();
        // Runs after applyLprRate so that the composite rate is rebuilt from the LPR just looked
        // up.
        updateBusinessRate();
    }

    public void setBenchmarkInterestRates(List<ThirdPartyRes.Data.InterestRate> interestRates) {
        // Only the commercial selector's base rate changes here. The composite LPR rate does not
        // depend on this table.
        benchmarkInterestRates = interestRates;
        applyBenchmarkRate();
    }

    public void setProvidentFundInterestRates(List<ThirdPartyRes.Data.InterestRate> interestRates) {
        providentFundInterestRates = interestRates;
        applyProvidentFundRate();
    }


    /**
     * Rebuilds both the prompt and the value of the read-only business rate from lprInput and
     * basisPointInput. Both must hold parseable numbers, because new BigDecimal throws otherwise.
     */
    public final void updateBusinessRate() {
        // Percent to fraction: "4.20" becomes 0.0420, and the basis points become 0.0001 per unit,
        // so both share one scale before they are added.
        BigDecimal lpr = new BigDecimal(lprInput.getPlainText()).scaleByPowerOfTen(-2);
        BigDecimal bp = new BigDecimal(basisPointInput.getPlainText()).scaleByPowerOfTen(-4);
        String basisPointPlainText = basisPointInput.getPlainText();
        boolean bpNegative = bp.signum() == -1;
        if (bpNegative) {
            // Drops the leading minus sign because the operator is written separately. With "-20"
            // the prompt reads "4.20% - 20‱ =" and not "+ -20".
            basisPointPlainText = basisPointPlainText.substring(1);
        }
        businessRateInput.setPrompt(new StringBuilder()
                .append(lprInput.getPlainText())
                .append("% ")
                .append(bpNegative ? "- " : "+ ")
                .append(basisPointPlainText)
                .append("‱ =")
                .toString());
        // Example: 0.0420 + (-0.0020) = 0.0400. The fraction goes to FormatUtils.formatWithScale
        // with the arguments shown to produce the displayed text.
        businessRateInput.setPlainText(FormatUtils.formatWithScale(lpr.add(bp).toString(), -4, 2));
    }

    public final void applyBenchmarkRate() {
        // Nothing happens until a non-empty table has been supplied, so the selector keeps its
        // current base rate.
        if (benchmarkInterestRates == null || benchmarkInterestRates.size() == 0) { return; }
        int yearsNumber = Integer.valueOf(businessYearsInput.getPlainText());
        int min = yearsNumber;
        String interestRate = null;
        // Picks the entry whose minimum term is closest to the term without going over it. For a
        // 20-year term and entries at 1 and 5 years, the differences are 19 and 15, so the 5-year
        // entry wins. With a 3-year term the 5-year entry gives -2 and is skipped.
        for (int i = 0; i < benchmarkInterestRates.size(); i++) {
            ThirdPartyRes.Data.InterestRate n = benchmarkInterestRates.get(i);
            int temp = yearsNumber - n.getMinYearsNumber();
            // Because the test is <= and not <, a later entry with the same minimum term replaces
            // an earlier one. Starting min at the term itself still lets an entry with a minimum
            // of 0 match.
            if (temp >= 0 && temp <= min) {
                min = temp;
                interestRate = n.getInterestRate();
            }
        }
        // If no entry's minimum term is at or below the term, interestRate stays null and the
        // selector is left unchanged.
        if (!FormatUtils.isEmpty(interestRate)) {
            commercialRateInput.setBaseInterestRate(interestRate);
        }
    }

    public final void applyLprRate() {
        if (lprInterestRates == null || lprInterestRates.size() == 0) { return; }
        // Same closest-minimum-term search as applyBenchmarkRate, but the match is written into
        // lprInput. Callers run updateBusinessRate afterwards so the composite rate follows.
        int yearsNumber = Integer.valueOf(businessYearsInput.getPlainText());
        int min = yearsNumber;
        String interestRate = null;
        for (int i = 0; i < lprInterestRates.size(); i++) {
            ThirdPartyRes.Data.InterestRate n = lprInterestRates.get(i);
            int temp = yearsNumber - n.getMinYearsNumber();
            if (temp >= 0 && temp <= min) {
                min = temp;
                interestRate = n.getInterestRate();
            }
        }
        if (!FormatUtils.isEmpty(interestRate)) {
            // Uses setText, while setBusinessLpr uses setPlainText. Both paths go through
            // formatTwoPlacesDefault first.
            lprInput.setText(FormatUtils.formatTwoPlacesDefault(interestRate));
        }

    }

    public final void applyProvidentFundRate() {
        if (providentFundInterestRates == null || providentFundInterestRates.size() == 0) { return; }
        // Uses the provident-fund term, not the commercial one, so each part of the loan is looked
        // up with its own term.
        int yearsNumber = Integer.valueOf(providentFundYearsInput.getPlainText());
        int min = yearsNumber;
        String interestRate = null;
        for (int i = 0; i < providentFundInterestRates.size(); i++) {
            ThirdPartyRes.Data.InterestRate n = providentFundInterestRates.get(i);
            int temp = yearsNumber - n.getMinYearsNumber();
            if (temp >= 0 && temp <= min) {
                min = temp;
                interestRate = n.getInterestRate();
            }
        }
        if (!FormatUtils.isEmpty(interestRate)) {
            providentFundRateInput.setBaseInterestRate(interestRate);
        }
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel model) {
        // The base class stores the model first. setBusinessLpr checks that stored field and from
        // then on ignores external LPR updates.
        super.setCalculationParamModel(model);
        // The cast throws ClassCastException for any model type other than the combined housing
        // one.
        HousingCombinedCalculationParamModel m = (HousingCombinedCalculationParamModel)model;

        // HousePrice maps to index 1 and every other method to index 0. The selection is made
        // before the fields are filled, so if it reaches onSelectInputChanged, the clear() calls
        // there run before the saved values are written.
        if (m.getPrincipalCalculationMethod() == PrincipalCalculationMethod.HousePrice) {
            principalMethodInput.setSelectedIndex(1);
            housePriceInput.setText(FormatUtils.formatByPrecisionPower(m.getHousePrice()));
            principalRatioInput.setText(FormatUtils.formatTwoPlacesDefault(m.getPrincipalRatio()));
        } else {
            principalMethodInput.setSelectedIndex(0);
        }
        // The total is restored in both branches. In house-price mode it is restored after price
        // and ratio, so the saved total is the value that stays.
        totalPrincipalInput.setText(FormatUtils.formatByPrecisionPower(m.getPrincipal()));
        // 公积金
        providentFundPrincipalInput.setText(FormatUtils.formatByPrecisionPower(m.getProvidentFund().getPrincipal()));
        providentFundYearsInput.setText(m.getProvidentFund().getYearsNumber());
        // 商贷
        businessPrincipalInput.setText(FormatUtils.formatByPrecisionPower(m.getBusiness().getPrincipal()));
        businessYearsInput.setText(m.getBusiness().getYearsNumber());
        // Only the LPR branch restores a rate. updateBusinessRate then rebuilds the read-only
        // field from the restored LPR and basis points.
        if (m.getBusiness().getInterestCalculationMethod() == InterestCalculationMethod.LPR) {
            rateMethodInput.setSelectedIndex(0);
            lprInput.setText(FormatUtils.formatTwoPlacesDefault(m.getBusiness().getLpr()));
            basisPointInput.setText(FormatUtils.formatWithScale(m.getBusiness().getBp(), -2, 4));
            updateBusinessRate();
        } else {
            rateMethodInput.setSelectedIndex(1);
        }
    }


    // Delegates

    @Override
    public void onSelectInputChanged(TKSelectInput selectInput) {
        // Switching the principal method clears the amounts that depend on the total, so no split
        // from the previous mode stays behind.
        if (selectInput.equals(principalMethodInput)) {
            PrincipalCalculationMethod method = PrincipalCalculationMethod.values()[selectInput.getSelectedIndex()];
            // In direct-principal mode the price and ratio are hidden and also cleared, and the
            // total moves up under the method selector to fill the gap.
            if (method == PrincipalCalculationMethod.Principal) {
                housePriceInput.setVisibility(View.GONE);
                principalRatioInput.setVisibility(View.GONE);
                housePriceInput.clear();
                principalRatioInput.clear();
                totalPrincipalInput.clear();
                businessPrincipalInput.clear();
                providentFundPrincipalInput.clear();

                // Constraints are cloned afresh from the container so the re-anchoring starts from
                // the layout currently applied.
                layoutConstraints.clone(containerView);
                layoutConstraints.connectBelow(totalPrincipalInput.getId(), principalMethodInput.getId(), 0);
                layoutConstraints.applyTo(containerView);
            } else {
                housePriceInput.setVisibility(View.VISIBLE);
                principalRatioInput.setVisibility(View.VISIBLE);
                // House price and ratio keep their values in this mode. Only the total and the two
                // split amounts are cleared.
                totalPrincipalInput.clear();
                businessPrincipalInput.clear();
                providentFundPrincipalInput.clear();

                layoutConstraints.clone(containerView);
                layoutConstraints.connectBelow(totalPrincipalInput.getId(), principalRatioInput.getId(), 0);
                layoutConstraints.applyTo(containerView);
            }
        } else if (selectInput.equals(rateMethodInput)) {
            InterestCalculationMethod method = InterestCalculationMethod.values()[selectInput.getSelectedIndex()];
            // LPR mode shows the LPR, basis point and computed rate group. Any other method shows
            // only the commercial rate selector, which sits on the same anchor.
            if (method == InterestCalculationMethod.LPR) {
                lprInput.setVisibility(View.VISIBLE);
                basisPointInput.setVisibility(View.VISIBLE);
                businessRateInput.setVisibility(View.VISIBLE);
                commercialRateInput.setVisibility(View.GONE);
            } else {
                lprInput.setVisibility(View.GONE);
                basisPointInput.setVisibility(View.GONE);
                businessRateInput.setVisibility(View.GONE);
                commercialRateInput.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void didChangeValue(TKNumberInput numberInput) {
        // Any change to price or ratio recomputes the total: a price of 300 with a ratio of 70
        // gives 300 × 0.70 = 210.00. Editing the total directly does not change price or ratio.
        if (numberInput.equals(housePriceInput) || numberInput.equals(principalRatioInput)) {
            BigDecimal total = new BigDecimal(housePriceInput.getPlainText());
            BigDecimal percent = new BigDecimal(principalRatioInput.getPlainText()).scaleByPowerOfTen(-2);
            totalPrincipalInput.setPlainText(total.multiply(percent).toString());
        } else if (numberInput.equals(lprInput) || numberInput.equals(basisPointInput)) {
            // Keeps the read-only composite rate current while LPR or basis points are being
            // edited.
            updateBusinessRate();
        } else {
            // Every other number input lands here, including the total and both term fields, and
            // all of them run the over-total check.
            BigDecimal total = new BigDecimal(totalPrincipalInput.getPlainText());
            BigDecimal provident = new BigDecimal(providentFundPrincipalInput.getPlainText());
            BigDecimal business = new BigDecimal(businessPrincipalInput.getPlainText());
            // The check is true only when the sum is strictly above the total. A sum equal to the
            // total passes.
            boolean over = business.add(provident).compareTo(total) > 0;
            if (over) {
                ToastUtils.show("超过贷款总额");
                // Only the field being edited is clamped back to the remainder. With a total of
                // 210, business at 150 and provident typed as 80, provident is reset to 60. If the
                // total itself was lowered, only the toast appears.
                if (numberInput.equals(providentFundPrincipalInput)) {
                    numberInput.setPlainText(total.subtract(business).toString());
                } else if (numberInput.equals(businessPrincipalInput)) {
                    numberInput.setPlainText(total.subtract(provident).toString());
                }
            }
        }
    }

    /**
     * Runs on end of editing. It fills in the other split amount and refreshes the rate tables for
     * the term fields.
     */
    @Override
    public void didEndEditing(TKNumberInput numberInput) {
        // When editing of one split amount ends, the other is pre-filled with the remainder of
        // the total. Example: total 210 with provident 60 sets business to 150.
        BigDecimal total = new BigDecimal(totalPrincipalInput.getPlainText());
        BigDecimal provident = new BigDecimal(providentFundPrincipalInput.getPlainText());
        BigDecimal business = new BigDecimal(businessPrincipalInput.getPlainText());
        boolean over = business.add(provident).compareTo(total) > 0;
        if (over) {
            // An over-total split returns here before anything else, so a term edit made while the
            // split is over the total does not refresh the rates on this call.
            return;
        }

        if (numberInput.equals(providentFundPrincipalInput)) {
            businessPrincipalInput.setPlainText(total.subtract(provident).toString());
        } else if (numberInput.equals(businessPrincipalInput)) {
            providentFundPrincipalInput.setPlainText(total.subtract(business).toString());
        }

        // The term handling is separate from the split handling above, so a term edit only reaches
        // this part.
        if (numberInput.equals(businessYearsInput)) {
            applyLprRate();
            // updateBusinessRate sits between the two lookups so that it uses the LPR applyLprRate
            // just wrote. The benchmark lookup does not affect it.
            updateBusinessRate();
            applyBenchmarkRate();
        } else if (numberInput.equals(providentFundYearsInput)) {
            applyProvidentFundRate();
        }
    }
}
