/*
 * Builds a time-value-of-money form with one number input for each FinanceParam value, shown as
 * the rows of a TKMultiLineSelector, plus a radio input built from the first two AnnuityMode
 * values. valueInputs is aligned by index with calculateTypes, and unknownIndex picks the one
 * input that shows "?" and cannot be edited. The view registers with the default EventBus in its
 * constructor and on attach, and unregisters on detach. An IntHolder event delivered on the main
 * thread sets unknownIndex and resets all inputs. The getters find each input through
 * calculateTypes.indexOf, and setCalculationParamModel restores the selection, the values and the
 * annuity mode.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.common.AnnuityMode;
import app.common.FinanceParam;
import app.common.FormatUtils;
import app.idea.holder.IntHolder;
import app.util.pair.Pair;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.MultiLineSelector.TKMultiLineSelector;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.RadioInput.TKRadioInput;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationParamModel;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TVMCalculatorParamView extends BaseCalculatorParamView {
    /**
     * The selector shows valueInputs as its rows, and getCalculateType maps its selected index
     * through calculateTypes.
     */
    public TKMultiLineSelector calculateTypeSelector;
    public List<FinanceParam> calculateTypes;
    /**
     * Every element is cast back to TKNumberInput by resetInputs, the getters and
     * setCalculationParamModel, so adding any other Clearable here would cause a
     * ClassCastException.
     */
    public List<TKView.Clearable> valueInputs;//一一对应
    public TKRadioInput annuityModeInput;

    public TVMCalculatorParamView(Context context) {
        this(context, null);
    }

    public TVMCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every input is made editable again; the input at index 3 gets "1" through setTxt and all
     * others get "0" through setText. Index 3 is fixed by position, so reordering FinanceParam
     * changes which field defaults to 1.
     */
    public void resetInputs() {
        for (int i = 0; i < calculateTypes.size(); i++) {
            TKNumberInput tki = (TKNumberInput) valueInputs.get(i);
            tki.setEditable(true);
            if (i == 3) {
                tki.setTxt("1");
            } else {
                tki.setText("0");
            }
        }
        // This step runs after the loop so the unknown replaces the default just written;
        // unknownIndex must be a valid index into valueInputs, or get throws
        // IndexOutOfBoundsException.
        TKNumberInput ti = (TKNumberInput) valueInputs.get(unknownIndex);
        ti.setTxt("?");
        ti.setEditable(false);
    }

    /**
     * The value starts at 0 in the constructor and changes only through didClickButton; it is kept
     * apart from the selector's selected index.
     */
    public int unknownIndex;
    /**
     * The handler runs on the main thread, where the inputs are modified; every registered
     * instance receives each posted IntHolder, and holder.value is not range-checked before it is
     * used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didClickButton(IntHolder holder) {
        unknownIndex = holder.value;
        resetInputs();
    }

    /**
     * Registration happens in the constructor and again on each attach, so a reattached view
     * receives clicks again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering an object that is already registered makes EventBus throw, which is why this
        // guard is needed: the constructor has usually registered this view already.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view receives no more IntHolder events until it is attached again.
        EventBus.getDefault().unregister(this);
    }

    public TVMCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        annuityModeInput = new TKRadioInput(getContext());
        calculateTypeSelector = new TKMultiLineSelector(getContext());
        calculateTypes = new ArrayList<>();
        valueInputs = new ArrayList<>();
//初始化
        TKMultiLineSelector mls = calculateTypeSelector;
        // The inputs, the selector rows and every indexOf lookup follow the declaration order of
        // FinanceParam.
        calculateTypes.addAll(Arrays.asList(FinanceParam.values()));
//        静态值初始化
        {
            calculateTypeSelector.setCheckboxTitle("算");
            calculateTypeSelector.setCheckboxTitleFontSize(DpValue.ofPx(14.0F));
            calculateTypeSelector.setCheckboxCornerRadius(2);
            calculateTypeSelector.setCheckboxBorderWidth(1);
            calculateTypeSelector.setCheckboxBorderColor(ThemeManager.sharedManager().getColor("pages.calculator.tvm.colors.CheckboxBorderColor"));
            calculateTypeSelector.setSelectedCheckboxBorderColor(Color.TRANSPARENT);
            calculateTypeSelector.setCheckboxTitleFontColor(ThemeManager.sharedManager().getColor("pages.calculator.tvm.colors.CheckboxTitleFontColor"));
            calculateTypeSelector.setSelectedCheckboxTitleFontColor(ThemeManager.sharedManager().getColor("pages.calculator.tvm.colors.CheckboxSelectedTitleFontColor"));
            calculateTypeSelector.setCheckboxBackgroundColor(ThemeManager.sharedManager().getColor("pages.calculator.tvm.colors.CheckboxBackgroundColor"));
            calculateTypeSelector.setSelectedCheckboxBackgroundColor(ThemeManager.sharedManager().getColor("pages.calculator.tvm.colors.CheckboxSelectedBackgroundColor"));
        }
//        遍历初始化
        for (int i = 0; i < calculateTypes.size(); i++) {
            FinanceParam calculateType = calculateTypes.get(i);
            TKNumberInput n = new TKNumberInput(getContext());
            switch (calculateType) {
                case Additional:
                    n.setTitle("每期追加");
                    n.setUnit("元");
                    break;
                case FutureValue:
                    n.setTitle("终值");
                    n.setUnit("元");
                    break;
                case InterestRate:
                    n.setTitle("每期利率");
                    n.setUnit("%");
                    n.setMinimum(0.00);
                    n.setMaximum(999.99);
                    break;
                case PeriodsNumber:
                    n.setTitle("期数");
                    n.setUnit("期");
                    n.setMaxFractionDigits(0);
                    n.setMinimum(1);
                    n.setMaximum(360);
                    break;
                case PresentValue:
                    n.setTitle("现值");
                    n.setUnit("元");
                    break;
            }
            valueInputs.add(n);
        }
        annuityModeInput.setTitle("年金模式");
        // Each option is a raw Pair of the mode's value and its name; only modes[0] and modes[1]
        // are offered, so AnnuityMode needs at least two constants.
        ArrayList options = new ArrayList<>(2);
        AnnuityMode[] modes = AnnuityMode.values();
        for (int i = 0; i < 2; i++) {
            AnnuityMode mode = modes[i];
            options.add(new Pair(mode.getValue(), mode.getName()));
        }
        annuityModeInput.setOptions(options);
        annuityModeInput.setHasTextField(false);
        // The number inputs are given to the selector, not added to containerView directly; only
        // the radio input and the selector are direct children of the container.
        mls.setItemViews(valueInputs);
        containerView.addView(annuityModeInput);
        containerView.addView(calculateTypeSelector);
//        层
        layoutConstraints.clone(containerView);
//        annuityModeInput
        {
            layoutConstraints.setWidth(annuityModeInput.getId(), 0, false);
            layoutConstraints.connectTop(annuityModeInput.getId(), 0, 0, false);
            layoutConstraints.connectLeft(annuityModeInput.getId(), 0, 16);
            layoutConstraints.connectRight(annuityModeInput.getId(), 0, 16);
            layoutConstraints.setHeight(annuityModeInput.getId(), 55, false);

        }
//        mls
        {
            layoutConstraints.setWidth(calculateTypeSelector.getId(), 0, false);
            // The selector's height grows with the number of inputs at 55 each; for example, five
            // inputs give 275.
            layoutConstraints.setHeight(calculateTypeSelector.getId(), 55 * valueInputs.size(), false);
            layoutConstraints.connectBelow(calculateTypeSelector.getId(), annuityModeInput.getId(), 0);
            layoutConstraints.connectLeft(calculateTypeSelector.getId(), 0, 0);
            layoutConstraints.connectRight(calculateTypeSelector.getId(), 0, 0);
        }
//容器
        layoutConstraints.connectBottom(containerView.getId(), calculateTypeSelector.getId(), 0, false);
        layoutConstraints.applyTo(containerView);

        // The same guard as in onAttachedToWindow keeps a later attach from registering this view
        // a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // With unknownIndex set to 0, the first input starts as the "?" field and all others show
        // their defaults before the view is first displayed.
        unknownIndex = 0;
        resetInputs();
    }

    /**
     * indexOf returns -1 for a parameter that is not in calculateTypes, and get(-1) then throws
     * IndexOutOfBoundsException.
     */
    public String getPresentValue() {
        return ((TKNumberInput) valueInputs.get(calculateTypes.indexOf(FinanceParam.PresentValue))).getPlainText();
    }

    public String getFutureValue() {
        return ((TKNumberInput) valueInputs.get(calculateTypes.indexOf(FinanceParam.FutureValue))).getPlainText();
    }

    public String getAdditional() {
        return ((TKNumberInput) valueInputs.get(calculateTypes.indexOf(FinanceParam.Additional))).getPlainText();
    }

    public String getPeriodsNumber() {
        return ((TKNumberInput) valueInputs.get(calculateTypes.indexOf(FinanceParam.PeriodsNumber))).getPlainText();
    }

    /**
     * The rate is stored in percent, so only this getter passes its text through
     * FormatUtils.divideBy100.
     */
    public String getInterestRate() {
        return FormatUtils.divideBy100(((TKNumberInput) valueInputs.get(calculateTypes.indexOf(FinanceParam.InterestRate))).getPlainText());
    }

    /**
     * The result comes from the selector's selection, not from unknownIndex, even though
     * unknownIndex is what decides which input shows "?".
     */
    public FinanceParam getCalculateType() {
        return calculateTypes.get(calculateTypeSelector.getSelectedIndex());
    }

    /**
     * Options were built from AnnuityMode.values() in order, so option i corresponds to modes[i]
     * and this lookup holds as long as that order is kept.
     */
    public AnnuityMode getAnnuityMode() {
        return AnnuityMode.values()[annuityModeInput.getSelectedIndex()];
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationInfo) {
        super.setCalculationParamModel(calculationInfo);
        TVMCalculationParamModel ci = (TVMCalculationParamModel) calculationInfo;
        // The unknown is chosen first: choosing it resets every field, so the model's values are
        // filled in after it, around the unknown's "?". indexOf returns -1 when the model's type
        // is not in the list, and that value is passed on unchanged.
        calculateTypeSelector.setSelectedIndex(calculateTypes.indexOf(ci.getCalculateType()));
        for (int i = 0; i < calculateTypes.size(); i++) {
            // The input at unknownIndex keeps its "?" and is not overwritten.
            if (i == unknownIndex) continue;
            FinanceParam calculateType = calculateTypes.get(i);
            TKNumberInput n = (TKNumberInput) valueInputs.get(i);
            switch (calculateType) {
                case Additional:
                    n.setText(FormatUtils.formatMoney(ci.getAdditional()));
                    break;
                case FutureValue:
                    n.setText(FormatUtils.formatMoney(ci.getFutureValue()));
                    break;
                case InterestRate:
                    n.setText(FormatUtils.formatTwoPlacesDefault(ci.getInterestRate()));
                    break;
                case PeriodsNumber:
                    // The period count is passed through formatMoney, the same way as the money
                    // fields.
                    n.setText(FormatUtils.formatMoney(ci.getPeriodsNumber()));
                    break;
                case PresentValue:
                    n.setText(FormatUtils.formatMoney(ci.getPresentValue()));
                    break;
            }
        }
        // The option whose first element equals the model's mode value is selected, and the loop
        // stops at the first match; if no option matches, the previous selection stays.
        for (int i = 0; i < annuityModeInput.getOptions().size(); i++) {
            Pair p = (Pair) annuityModeInput.getOptions().get(i);
            if ((int) p.first == ci.getAnnuityMode().getValue()) {
                annuityModeInput.setSelectedIndex(i);
                break;
            }
        }
    }
}
