/*
 * Picks a housing loan interest rate as a multiple of a base rate, either from a fixed list of
 * multiples or as a typed custom multiple. setInterestRateType must run first to choose the option
 * list and title prefix; setBaseInterestRate then builds the options and restores the current
 * selection. A list pick arrives through onSelectionChanged and a typed value through the number
 * field's onEditingEnded. Both set customMultiple and then call setMultiple, which stores the
 * multiple and refreshes the shown text through formatRate. The footer row under the list shows
 * the committed custom multiple on a button, and the field's accessory view mirrors digits as they
 * are typed.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.Constraints;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import app.calculator.housingrate.HousingRateFocusListener;
import app.number.input.NumberInputActions;
import app.number.field.NumberTextFieldActions;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.util.pair.Pair;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;
import com.gardevex.whalecost.components.biz.SelectInput.TKSelectInput;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Select.TKSelect;
import com.gardevex.whalecost.components.core.View.TKView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 基准利率
 */
public class HousingInterestRateSelectInput extends TKSelectInput implements TKNumberInput.NumberInputDelegate, TKNumberTextField.EditingDelegate {
    /**
     * Commercial selects the eleven-multiple list in setInterestRateType; every other value
     * selects the two-multiple list.
     */
    public enum InterestRateType {
        Commercial, Provident
    }

    /**
     * Shows the digits typed into multipleTextField inside its accessory view; onValueChanged
     * updates it on every change, and setMultiple sets it when a custom multiple is committed.
     */
    public TKLabel multipleLabel;
    public TKNumberTextField multipleTextField;
    /**
     * Footer button showing the committed custom multiple; it starts at "0", and only setMultiple
     * with customMultiple true changes its title.
     */
    public TKButton multipleButton;

    /**
     * Multiples offered in the list, as decimal strings; null until setInterestRateType runs, and
     * setBaseInterestRate walks it.
     */
    public String[] rateOptions;
    /**
     * Base rate in percent, as a decimal string; formatRate and getInterestRate parse it with
     * BigDecimal, so it must hold a number before either runs.
     */
    public String baseInterestRate;
    public String multiple;

    public String rateTypeTitle;

    /**
     * True after a typed multiple is accepted and false after a list pick; setMultiple and
     * setBaseInterestRate branch on it, so it must be set before they run.
     */
    public boolean customMultiple; // 是否自定义倍数

    public HousingInterestRateSelectInput(Context context) {
        this(context, null);
    }

    public HousingInterestRateSelectInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HousingInterestRateSelectInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // set footer view
        TKView footerView = new TKView(getContext());
        TKView footerSeparatorView = new TKView(getContext());
        TKLabel multipleTitleLabel = new TKLabel(getContext());
        multipleButton = new TKButton(getContext());
        TKLabel multipleUnitLabel = new TKLabel(getContext());

        footerView.addView(multipleTitleLabel);
        footerView.addView(multipleButton);
        footerView.addView(multipleUnitLabel);
        footerView.addView(footerSeparatorView);

        footerView.setLayoutParams(new Constraints.LayoutParams(0, DensityUtil.dp2px(60.0F)));
        LayoutConstraints.clone(footerView);
        {
            applyThemeStyleToView(multipleTitleLabel, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.footerView.titleLabel");
            multipleTitleLabel.setFont(DpValue.ofPx(17.0F));
            multipleTitleLabel.setText("自定义倍数");
            LayoutConstraints.alignLeft(multipleTitleLabel.getId(), 0, 16);
            LayoutConstraints.centerVertically(multipleTitleLabel.getId(), 0);
        }
        {
            applyThemeStyleToView(multipleUnitLabel, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.footerView.multipleUnitLabel");
            multipleUnitLabel.setText("倍");
            multipleUnitLabel.setFont(DpValue.ofPx(17.0F));
            LayoutConstraints.alignRight(multipleUnitLabel.getId(), 0, 16);
            LayoutConstraints.centerVertically(multipleUnitLabel.getId(), 0);
        }
        {
            applyThemeStyleToView(multipleButton, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.multipleButton");
            multipleButton.setTitleForState("0", ControlState.Normal);
            multipleButton.setFont(DpValue.ofPx(23.0F));
            multipleButton.addActionHandler(this, new HousingRateFocusListener(this), ControlEvent.TouchUpInside);
            multipleButton.setContentHorizontalAlignment(TKControl.HorizontalAlignment.Right);
            // A fixed width of 100 with right-aligned content keeps the number flush against the
            // unit label.
            LayoutConstraints.setWidth(multipleButton.getId(), 100, false);
            LayoutConstraints.toLeftOf(multipleButton.getId(), multipleUnitLabel.getId(), 8, false);
            LayoutConstraints.centerVertically(multipleButton.getId(), 0);
        }
        {
            applyThemeStyleToView(footerSeparatorView, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.footerView.separatorView");
            footerSeparatorView.setBackgroundColor(Color.BLACK);
            LayoutConstraints.setWidth(footerSeparatorView.getId(), 0, false);
            LayoutConstraints.setHeight(footerSeparatorView.getId(), 1, true);
            LayoutConstraints.alignLeft(footerSeparatorView.getId(), 0, 0);
            LayoutConstraints.alignRight(footerSeparatorView.getId(), 0, 0);
            LayoutConstraints.setTopMargin(footerSeparatorView.getId(), 0, 0, false);
        }
        LayoutConstraints.applyTo(footerView);
        this.setFooterView(footerView);

        // set multipleTextField
        multipleTextField = new TKNumberTextField(getContext());

        TKView accessoryView = new TKView(getContext());
        TKLabel accessoryTitleLabel = new TKLabel(getContext());
        multipleLabel = new TKLabel(getContext());
        TKLabel accessoryUnitLabel = new TKLabel(getContext());

        accessoryView.addView(accessoryTitleLabel);
        accessoryView.addView(multipleLabel);
        accessoryView.addView(accessoryUnitLabel);

        applyThemeStyleToView(accessoryView, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.inputAccessoryView");
        accessoryView.setLayoutParams(new Constraints.LayoutParams(0, DensityUtil.dp2px(49.0F)));
        LayoutConstraints.clone(accessoryView);
        {
            applyThemeStyleToView(accessoryTitleLabel, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.inputAccessoryView.titleLabel");
            accessoryTitleLabel.setText("自定义倍数");
            accessoryTitleLabel.setFont(DpValue.ofPx(17.0F));

            LayoutConstraints.alignLeft(accessoryTitleLabel.getId(), 0, 16);
            LayoutConstraints.centerVertically(accessoryTitleLabel.getId(), 0);
        }
        {
            applyThemeStyleToView(accessoryUnitLabel, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.inputAccessoryView.multipleUnitLabel");
            accessoryUnitLabel.setText("倍");
            accessoryUnitLabel.setFont(DpValue.ofPx(17.0F));

            LayoutConstraints.alignRight(accessoryUnitLabel.getId(), 0, 16);
            LayoutConstraints.centerVertically(accessoryUnitLabel.getId(), 0);
        }
        {
            applyThemeStyleToView(multipleLabel, "components.biz.calculator.paramView.components.housingBenchmarkSelectInput.multipleLabel");
            multipleLabel.setFont(DpValue.ofPx(23.0F));
            LayoutConstraints.toLeftOf(multipleLabel.getId(), accessoryUnitLabel.getId(), 8, false);
            LayoutConstraints.centerVertically(multipleLabel.getId(), 0);
        }
        LayoutConstraints.applyTo(accessoryView);
        multipleTextField.setInputAccessoryView(accessoryView);

        this.addView(multipleTextField);
        LayoutConstraints.clone(this);
        {
            multipleTextField.setEditingDelegate(this);
            // Input is bounded to 0 through 10 with two decimals; going past the maximum is
            // reported through onMaximumExceeded below.
            multipleTextField.setMaxFractionDigits(2);
            multipleTextField.setMaximum(10.0);
            multipleTextField.setMinimum(0.0);

            LayoutConstraints.setWidth(multipleTextField.getId(), 1, false);
            LayoutConstraints.setHeight(multipleTextField.getId(), 1, false);
            LayoutConstraints.toLeftOf(multipleTextField.getId(), 0, 0, false);
            LayoutConstraints.alignTops(multipleTextField.getId(), 0, 0, false);
        }
        LayoutConstraints.applyTo(this);


        // Default multiple, so the first setBaseInterestRate finds "1" among the options (index 2
        // in the commercial list, 0 in the other) and formatRate has a number to parse.
        this.multiple = "1";
    }

    /**
     * Sets both the option list and the title prefix but rebuilds no options; call
     * setBaseInterestRate afterwards to apply them.
     */
    public void setInterestRateType(InterestRateType interestRateType) {
        String[] RETAIL_BENCHMARK_RATES = {"0.9", "0.95", "1", "1.05", "1.1", "1.15", "1.2", "1.25", "1.3", "1.35", "1.4"};
        String[] OLD_BENCHMARK_RATES = {"1", "1.1"};

        if (interestRateType == InterestRateType.Commercial) {
            this.rateTypeTitle = "旧版基准利率";
            this.rateOptions = RETAIL_BENCHMARK_RATES;
        } else {
            this.rateTypeTitle = "新版基准利率";
            this.rateOptions = OLD_BENCHMARK_RATES;
        }
    }

    /**
     * Builds a title from multiple times baseInterestRate using exact BigDecimal math. A custom
     * multiple is shown as typed, followed by 倍. Otherwise a multiple below one is shown as 折,
     * exactly one shows only the base rate, and above one shows the excess over one as 上浮. With
     * base "4.9", "0.9" gives the product 4.41, "1" shows 4.9 alone, and "1.1" gives 5.39 with an
     * excess of 0.1.
     */
    public final String formatRate(String multiple, boolean isCustomized) {
        BigDecimal baseInterestRateBD = new BigDecimal(this.baseInterestRate);
        BigDecimal multipleBD = new BigDecimal(multiple);
        BigDecimal interestRateBD = multipleBD.multiply(baseInterestRateBD);
        // compareTo ignores scale, so "1.0" and "1.00" take the exactly-one branch just like "1".
        int comparison = multipleBD.compareTo(BigDecimal.ONE);
        if (isCustomized) {
            String interestRateStr = FormatUtils.formatTwoPlacesDefault(interestRateBD.toString());
            // 自定义倍数不作裁剪
            return this.rateTypeTitle + multiple + "倍(" + interestRateStr + "%)";
        }
        if (comparison < 0) {
            String multipleInput = FormatUtils.formatByCurrentPrecision(multiple, 1, true);
            String interestRateStr = FormatUtils.formatTwoPlacesDefault(interestRateBD.toString());
            return this.rateTypeTitle + multipleInput + "折(" + interestRateStr + "%)";
        } else if (comparison == 0) {
            return this.rateTypeTitle + FormatUtils.formatTwoPlacesDefault(this.baseInterestRate) + "%";
        } else {
            String interestRateStr = FormatUtils.formatTwoPlacesDefault(interestRateBD.toString());
            // Subtracting one isolates the rise, so a multiple of 1.25 passes "0.25" to the
            // formatter at two places.
            String multipleInput = FormatUtils.formatByCurrentPrecision(multipleBD.subtract(BigDecimal.ONE).toString(), 2, true);
            return this.rateTypeTitle + "上浮" + multipleInput + "%(" + interestRateStr + "%)";
        }
    }

    @Override
    public String titleForOption(TKSelect select, Pair<Integer, String> option) {
        // Each list row is titled as a non-custom multiple, so the row for "1" reads as the plain
        // base rate even while a custom multiple is committed.
        return formatRate(option.second, false);
    }

    @Override
    public void onSelectionChanged(TKSelect select) {
        // Cleared before setMultiple, so the text uses the list format and the footer button keeps
        // its last custom value.
        customMultiple = false;
        setMultiple((String) select.getSelectedOption().second);
        // The delegate runs after multiple is updated, so getMultiple and getInterestRate return
        // the new value inside the callback.
        if (delegate != null) {
            delegate.onSelectInputChanged(this);
        }
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // Indices at or beyond the option count are dropped, so index 5 with the two-entry list
        // leaves the selection as it was; calls made before any options exist are ignored too.
        if (this.getOptions() != null && this.getOptions().size() > selectedIndex) {
            super.setSelectedIndex(selectedIndex);
        }
    }

    public String getBaseInterestRate() {
        return baseInterestRate;
    }

    /**
     * Must run after setInterestRateType, since it walks rateOptions. The base is stored first, so
     * titles built for the new options through titleForOption use it.
     */
    public void setBaseInterestRate(String baseInterestRate) {
        this.baseInterestRate = baseInterestRate;

        // Each option pairs its index with its multiple string; onSelectionChanged reads the
        // string back from second.
        List<Pair<Integer, String>> options = new ArrayList<>();
        for (int i = 0; i < rateOptions.length; i++) {
            String rate = rateOptions[i];
            options.add(new Pair<Integer, String>(i, rate));
        }
        this.setOptions(options);
        // A custom multiple is reapplied so its text reflects the new base; otherwise the current
        // multiple is looked up in the list, so "1.1" selects index 4 of the eleven-entry list.
        if (customMultiple) {
            setMultiple(multiple);
        } else {
            setSelectedIndex(Arrays.asList(rateOptions).indexOf(multiple));
        }
    }

    /**
     * Exact product with no rounding, whose scale is the sum of both inputs' scales: "4.9" times
     * "1.1" gives "5.39".
     */
    public String getInterestRate() {
        return new BigDecimal(baseInterestRate).multiply(new BigDecimal(multiple)).toString();
    }

    public String getMultiple() {
        return multiple;
    }

    /**
     * Callers set customMultiple first, because it decides whether the footer button and accessory
     * label take the value and which format formatRate uses.
     */
    public void setMultiple(String multiple) {
        this.multiple = multiple;
        if (customMultiple) {
            multipleButton.setTitleForState(multiple, ControlState.Normal);
            multipleLabel.setText(multiple);
        }
        setText(formatRate(multiple, customMultiple));
    }

    /**
     * The two TKNumberInput callbacks only relay to NumberInputActions, with this component as the
     * source.
     */
    @Override
    public void didEndEditing(TKNumberInput numberInput) {
        NumberInputActions.notifyFocusChanged(this, numberInput);
    }

    @Override
    public void didChangeValue(TKNumberInput numberInput) {
        NumberInputActions.notifyValueChanged(this, numberInput);
    }

    // region TKNumberTextField.EditingDelegate
    @Override
    public void onEditingBegan(TKNumberTextField textField) {
        NumberTextFieldActions.notifyFocusChanged(this, textField);
    }

    @Override
    public void onValueChanged(TKNumberTextField textField) {
        // Mirrors the text live into the accessory label; the multiple itself changes only in
        // onEditingEnded.
        multipleLabel.setText(textField.getTxt());
    }

    @Override
    public void onMaximumExceeded(TKNumberTextField textField) {
        // The maximum, set to 10 in the constructor, is formatted to the field's two fraction
        // digits for the toast; a null result from the formatter suppresses the toast.
        String maxStr = "" + textField.getMaximum();
        maxStr = FormatUtils.formatNumber(maxStr, textField.getMaxFractionDigits(), null, true);
        if (maxStr == null) {
            return;
        }
        ToastUtils.show("自定义倍数输入上限为" + maxStr + "倍");
    }

    @Override
    public void onEditingEnded(TKNumberTextField textField) {
        // Empty input or exactly "0" ends editing with nothing committed and the select left open;
        // anything else becomes the custom multiple and closes the select.
        String numStr = textField.getTxt();
        String invalidValue = "0";
        if (FormatUtils.isEmpty(numStr) || numStr.equals(invalidValue)) {
            return;
        }

        // Set before setMultiple, so the button, the label and the 倍 format all take the typed
        // value.
        customMultiple = true;
        setMultiple(textField.getTxt());
        select.dismissWithAnimation();
    }
    // endregion
}
