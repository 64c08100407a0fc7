/*
 * Builds the input form for an insurance return calculation: an annual rate in percent, two radio
 * choices for interest method and annuity mode, and two numbered per-year lists of premiums and
 * incomes, each capped at 60 lines. The radio options are built from the first two constants of
 * InterestCalculationMethod2 and AnnuityMode as value–name pairs, so an option's index equals its
 * enum ordinal. setCalculationParamModel selects options by matching the pair value, and the
 * getters turn the selected index back into a constant by ordinal. The constructor adds and chains
 * the five rows through the shared constraintSet, and onLimitReached tells the two lists apart
 * when either cap is hit.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.common.AnnuityMode;
import app.common.FormatUtils;
import app.common.InterestCalculationMethod2;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.RadioInput.TKRadioInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationParamModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 保险计算器参数视图
public class InsuranceCalculatorParamView extends BaseCalculatorParamView
        implements TKMultiLineInput.MultiLineInputDelegate {

    public TKNumberInput aprInput;
    public TKRadioInput interestCalculationMethodInput;
    public TKRadioInput annuityModeInput;
    public TKMultiLineInput premiumsInput;
    public TKMultiLineInput incomesInput;

    public InsuranceCalculatorParamView(Context context) {
        this(context, null);
    }

    public InsuranceCalculatorParamView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InsuranceCalculatorParamView(Context context, AttributeSet attributeSet, int defaultStyleAttribute) {
        super(context, attributeSet, defaultStyleAttribute);

        aprInput = new TKNumberInput(getContext());
        interestCalculationMethodInput = new TKRadioInput(getContext());
        annuityModeInput = new TKRadioInput(getContext());
        premiumsInput = new TKMultiLineInput(getContext());
        incomesInput = new TKMultiLineInput(getContext());

        containerView.addView(aprInput);
        containerView.addView(interestCalculationMethodInput);
        containerView.addView(annuityModeInput);
        containerView.addView(premiumsInput);
        containerView.addView(incomesInput);

        constraintSet.clone(containerView);

        aprInput.setTitle("年化利率");
        aprInput.setUnit("%");
        aprInput.setMinimum(0.0);
        // The rate is in percent, bounded to 0–999.99, and getApr divides it by 100.
        aprInput.setMaximum(999.99d);
        // The first row has no top margin, unlike the 16 used for the first row of the IRR forms.
        constraintSet.connectTop(aprInput.getId(), 0, 0, false);
        constraintSet.connectStart(aprInput.getId(), 0, 16);
        constraintSet.connectEnd(aprInput.getId(), 0, 16);
        constraintSet.setWidth(aprInput.getId(), 0, false);
        constraintSet.setHeight(aprInput.getId(), 55, false);

        interestCalculationMethodInput.setTitle("计息方式");
        // One option per interest calculation method: value and display name
        ArrayList interestCalculationMethodOptions = new ArrayList<>(2);
        InterestCalculationMethod2[] interestCalculationMethods = InterestCalculationMethod2.values();
        for (int index = 0; index < 2; index++) {
            InterestCalculationMethod2 interestCalculationMethod = interestCalculationMethods[index];
            Integer value = interestCalculationMethod.getValue();
            String name = interestCalculationMethod.getName();
            interestCalculationMethodOptions.add(new Pair(value, name));
        }
        interestCalculationMethodInput.setOptions(interestCalculationMethodOptions);
        interestCalculationMethodInput.setHasTextField(false);
        constraintSet.connectTopToBottom(interestCalculationMethodInput.getId(), aprInput.getId(), 0);
        constraintSet.connectStart(interestCalculationMethodInput.getId(), 0, 16);
        constraintSet.connectEnd(interestCalculationMethodInput.getId(), 0, 16);
        constraintSet.setWidth(interestCalculationMethodInput.getId(), 0, false);
        constraintSet.setHeight(interestCalculationMethodInput.getId(), 55, false);

        annuityModeInput.setTitle("年金模式");
        // One option per annuity mode: value and display name
        ArrayList annuityModeOptions = new ArrayList<>(2);
        AnnuityMode[] annuityModes = AnnuityMode.values();
        for (int index = 0; index < 2; index++) {
            AnnuityMode annuityMode = annuityModes[index];
            Integer value = annuityMode.getValue();
            String name = annuityMode.getName();
            annuityModeOptions.add(new Pair(value, name));
        }
        annuityModeInput.setOptions(annuityModeOptions);
        annuityModeInput.setHasTextField(false);
        constraintSet.connectTopToBottom(annuityModeInput.getId(), interestCalculationMethodInput.getId(), 0);
        constraintSet.connectStart(annuityModeInput.getId(), 0, 16);
        constraintSet.connectEnd(annuityModeInput.getId(), 0, 16);
        constraintSet.setWidth(annuityModeInput.getId(), 0, false);
        constraintSet.setHeight(annuityModeInput.getId(), 55, false);

        premiumsInput.setTitle("按期输入保费");
        premiumsInput.setPositionPrefix("第");
        premiumsInput.setPositionSuffix("年");
        premiumsInput.setDelegate(this);
        // 60 is the cap that the matching toast in onLimitReached repeats, so the two must change
        // together.
        premiumsInput.setMaxLineNumber(60);
        constraintSet.connectTopToBottom(premiumsInput.getId(), annuityModeInput.getId(), 0);
        constraintSet.connectStart(premiumsInput.getId(), 0, 0);
        constraintSet.connectEnd(premiumsInput.getId(), 0, 0);
        constraintSet.setWidth(premiumsInput.getId(), 0, false);
        // Both lists wrap their content so they grow with their lines (px mode: WRAP_CONTENT is a
        // constant, not a dp size). The container's bottom follows the income list.
        constraintSet.setHeight(premiumsInput.getId(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        incomesInput.setPositionPrefix("第");
        incomesInput.setPositionSuffix("年");
        incomesInput.setTitle("收益规则");
        incomesInput.setDelegate(this);
        incomesInput.setMaxLineNumber(60);
        constraintSet.connectTopToBottom(incomesInput.getId(), premiumsInput.getId(), 0);
        constraintSet.connectStart(incomesInput.getId(), 0, 0);
        constraintSet.connectEnd(incomesInput.getId(), 0, 0);
        constraintSet.setWidth(incomesInput.getId(), 0, false);
        constraintSet.setHeight(incomesInput.getId(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        constraintSet.connectBottom(containerView.getId(), incomesInput.getId(), 0, false);

        constraintSet.applyTo(containerView);
    }

    @Override
    public void onLimitReached(TKMultiLineInput multiLineInput) {
        // Both lists share this delegate, so the caller's identity picks the Umeng event and the
        // message; a list that is neither of the two logs nothing.
        if (multiLineInput.equals(premiumsInput)) {
            MobclickAgent.onEvent(getContext(), "0032");
            ToastUtils.showToast("保费最多可以输入60期");
        } else if (multiLineInput.equals(incomesInput)) {
            MobclickAgent.onEvent(getContext(), "0033");
            ToastUtils.showToast("收益最多可以输入60期");
        }
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        InsuranceCalculationParamModel insuranceCalculationParamModel = (InsuranceCalculationParamModel)calculationParamModel;

        // The rate is formatted to two places and written as plain text; getApr later divides the
        // field by 100.
        aprInput.setPlainText(FormatUtils.formatTwoPlacesDefault(insuranceCalculationParamModel.getApr()));

        // Selects the option whose stored value equals the model's method value. The first match
        // wins, and if none matches the previous selection is kept. For example, a model value
        // equal to the second constant's value selects index 1.
        for (int index = 0; index < interestCalculationMethodInput.getOptions().size(); index++) {
            Pair pair = (Pair) interestCalculationMethodInput.getOptions().get(index);
            if (((Integer) pair.first).intValue() == insuranceCalculationParamModel.getInterestCalculationMethod().getValue()) {
                interestCalculationMethodInput.setSelectedIndex(index);
                break;
            }
        }

        // Same lookup for the annuity mode, matching pair.first against the model's mode value.
        for (int index = 0; index < annuityModeInput.getOptions().size(); index++) {
            Pair pair = (Pair) annuityModeInput.getOptions().get(index);
            if (((Integer) pair.first).intValue() == insuranceCalculationParamModel.getAnnuityMode().getValue()) {
                annuityModeInput.setSelectedIndex(index);
                break;
            }
        }

        // Both lists are replaced with the saved per-year lines from the model.
        premiumsInput.setLines(insuranceCalculationParamModel.getPremiums());
        incomesInput.setLines(insuranceCalculationParamModel.getIncomes());

    }

    public AnnuityMode getAnnuityMode() {
        // Index and ordinal coincide because the options were built from values() in order, so
        // index 0 gives the first constant.
        return AnnuityMode.values()[annuityModeInput.getSelectedIndex()];
    }

    public String getApr() {
        // The field shows percent and is passed through FormatUtils.divideBy100 before it reaches
        // the calculation.
        return FormatUtils.divideBy100(aprInput.getPlainText());
    }

    public List<String> getIncomes() {
        return incomesInput.getLines();
    }

    public InterestCalculationMethod2 getInterestCalculationMethod() {
        // Uses the same ordinal mapping as getAnnuityMode.
        return InterestCalculationMethod2.values()[interestCalculationMethodInput.getSelectedIndex()];
    }

    public List<String> getPremiums() {
        // Returns the premium lines as the multi-line input holds them.
        return premiumsInput.getLines();
    }


}
