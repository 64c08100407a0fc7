/*
 * Shows a screen for entering a custom tip amount: a bordered numeric field with a hint, a pay
 * button, and a note beneath. setupLayout builds the views and reads an optional PAYMENT extra
 * into paymentAmount. onAttachedToWindow then opens the number keyboard and, when that amount is
 * positive, fills the field and enables the button. As the user types, onTextEdited clamps the
 * field to 1–200, keeps paymentAmount in step and enables the button. Both click handlers receive
 * this page, so they share paymentAmount and the public views, and detaching closes the keyboard
 * popup.
 */
package com.gardevex.whalecost.pages.RendaTia;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import app.util.ToastUtils;
import app.support.view.helper.ResultLayoutHelper;
import app.rendatia.handlers.RendaTiaClickListener;
import app.rendatia.handlers.RewardSubmitClickListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.keyboard.KeyboardManager;
import app.ui.screen.BaseActivity;
import app.ui.textfield.TextFieldCallbacks;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKKeyboard;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import java.util.Objects;

public class RendaTiaPage extends BaseActivity implements TKTextField.TextFieldDelegate {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null when the intent carries no extras and no edit has run yet; onAttachedToWindow
     * treats null and 0 the same way.
     */
    public Integer paymentAmount;
    public TKTextField amountField;
    public TKButton payButton;
    public TKLabel hintLabel;

    // TextFieldDelegate
    @SuppressLint("DefaultLocale")
    @Override
    public void onTextEdited(TKTextField amountField, IntValue range, String substring) {
        // Every edit hides the hint, including one that empties the field and gets it reset to
        // "1".
        this.hintLabel.setHidden(true);

        Editable editable = amountField.getText();
        Objects.requireNonNull(editable);
        String amount = editable.toString();
        // An emptied field is refilled with "1", but amount still holds the empty string, so the
        // decimal check below passes and the parse reads the refilled "1".
        if (FormatUtils.isEmpty(amount)) {
            amountField.setTxt(String.valueOf(1));
        }
        // Text containing a decimal point is replaced with substring, and the early return leaves
        // payButton and paymentAmount as they were.
        if (amount.contains(".")) {
            amountField.setTxt(substring);
            return;
        }
        // amountInt is the value before clamping; the checks below rewrite the field, so 250
        // becomes "200" and 0 becomes "1", and the lines after re-read the field to see the
        // clamped text.
        int amountInt = Integer.parseInt(amountField.getTxt());
        if (amountInt > 200) {
            amountField.setTxt(String.valueOf(200));
        }
        if (amountInt < 1) {
            amountField.setTxt(String.valueOf(1));
        }
        // Driven by the clamped field value, so a typed 0 reset to "1" still leaves the button
        // enabled.
        this.payButton.setEnabled((Integer.parseInt(amountField.getTxt()) <= 0) ? false : true);
        // Follows the clamped field, so typing 250 leaves paymentAmount at 200, inside the 1–200
        // range the hint states.
        this.paymentAmount = Integer.parseInt(amountField.getTxt());
    }

    @Override
    public void onFocusGained(TKTextField textField) {
        // Begin and end of editing are handed to TextFieldCallbacks with this page as the context.
        TextFieldCallbacks.beginEditing(this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(this, textField);
    }

    @SuppressLint({ "DefaultLocale", "ClickableViewAccessibility" })
    @Override
    public void setupLayout() {
        super.setupLayout();
        this.navigationBar.setTitle("打赏鲸算师");

        // getInt returns 0 for a bundle lacking PAYMENT, so such a bundle gives paymentAmount 0
        // rather than null.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            this.paymentAmount = extra.getInt("PAYMENT");
        }

        // Only a theme named exactly "dark" gets the dark container background; any other theme
        // gets a 7% alpha tint of the accent red.
        boolean isDarkMode = ThemeManager.sharedManager().getCurrentTheme().equals("dark");

        TKView containerView = new TKView(this);
        this.amountField = new TKTextField(this);
        this.payButton = new TKButton(this);
        TKView inputView = new TKView(this);
        this.hintLabel = new TKLabel(this);
        TKLabel supportLabel = new TKLabel(this);

        // All views are attached before any constraints are set; the shared constraintSet is then
        // cloned from one parent, configured and applied, in turn for focusSink, containerView and
        // inputView.
        this.focusSink.addView(containerView);
        containerView.addView(this.payButton);
        containerView.addView(inputView);
        containerView.addView(supportLabel);
        inputView.addView(this.amountField);
        inputView.addView(this.hintLabel);
        this.constraintSet.clone(this.focusSink);
        containerView.setBackgroundColor(isDarkMode ? Color.parseColor("#1a1b2e") : ToastUtils.withAlpha(Color.parseColor("#ea6161"), 0.07f));
        this.constraintSet.pinEdges(containerView.getId(), 0);
        this.constraintSet.applyTo(this.focusSink);

        this.constraintSet.clone(containerView);
        this.applyThemeStyleToView(inputView, "pages.rendaTia.inputView");
        inputView.getLayer().setCornerRadius(3);
        inputView.getLayer().setBorderWidth(1);
        inputView.getLayer().setBorderColor(Color.parseColor("#ea6161"));
        // A tap anywhere in the bordered input box goes to RendaTiaClickListener, which is given
        // this page.
        inputView.setOnClickListener(new RendaTiaClickListener(this));
        this.constraintSet.setWidth(inputView.getId(), 0, false);
        this.constraintSet.setHeight(inputView.getId(), 80, false);
        this.constraintSet.pinTop(inputView.getId(), 0, 34, false);
        this.constraintSet.pinStart(inputView.getId(), 0, 42);
        this.constraintSet.pinEnd(inputView.getId(), 0, 42);
        this.payButton.getLayer().setCornerRadius(3);
        // Starts disabled until onTextEdited or a positive prefilled amount in onAttachedToWindow
        // enables it; the Disabled state shows the accent red at half alpha.
        this.payButton.setEnabled(false);
        ResultLayoutHelper.putTitle(ControlState.Normal, this.payButton.titles, "打赏", this.payButton);
        this.payButton.setTitleColorForState(Color.WHITE, ControlState.Normal);
        this.payButton.fonts.put(ControlState.Normal.getValue(), DpValue.ofPx(19));
        this.payButton.updateAppearance();
        this.payButton.setAlphaForState(0.5f, ControlState.Highlighted);
        int greenColor = Color.parseColor("#ea6161");
        this.payButton.setBackgroundColorForState(greenColor, ControlState.Normal);
        this.payButton.setBackgroundColorForState(ToastUtils.withAlpha(greenColor, 0.5f), ControlState.Disabled);
        // Fires on touch-up inside and receives this page, through which paymentAmount and
        // amountField are reachable.
        this.payButton.addActionHandler(this, new RewardSubmitClickListener(this), ControlEvent.TouchUpInside);
        this.constraintSet.setWidth(this.payButton.getId(), 0, false);
        this.constraintSet.setHeight(this.payButton.getId(), 55, false);
        this.constraintSet.placeBelow(this.payButton.getId(), inputView.getId(), 20);
        this.constraintSet.pinStart(this.payButton.getId(), inputView.getId(), 0);
        this.constraintSet.pinEnd(this.payButton.getId(), inputView.getId(), 0);
        supportLabel.setFont(DpValue.ofPx(14));
        supportLabel.setTextColor(Color.parseColor("#727895"));
        supportLabel.setText("当前仅支持微信支付");
        this.constraintSet.placeBelow(supportLabel.getId(), this.payButton.getId(), 16);
        this.constraintSet.centerHorizontally(supportLabel.getId(), this.payButton.getId());
        this.constraintSet.applyTo(containerView);

        this.constraintSet.clone(inputView);
        // Number mode matches the keyboard that onAttachedToWindow opens for this field.
        this.amountField.setKeyboardType(TKKeyboard.InputMode.Number);
        this.amountField.setDelegate(this);
        this.amountField.setTextColor(Color.parseColor("#ea6161"));
        this.amountField.setFont(DpValue.ofDp(37));
        this.amountField.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.constraintSet.centerHorizontally(this.amountField.getId(), 0);
        this.constraintSet.centerVertically(this.amountField.getId(), 0);
        this.hintLabel.setTextColor(Color.parseColor("#9da0ba"));
        this.hintLabel.setText("请输入1-200元的任意金额");
        this.hintLabel.setFont(DpValue.ofPx(20));
        // The hint is centred on the field so it sits where the digits will appear, until the
        // first edit hides it.
        this.constraintSet.centerHorizontally(this.hintLabel.getId(), this.amountField.getId());
        this.constraintSet.centerVertically(this.hintLabel.getId(), this.amountField.getId());
        this.constraintSet.applyTo(inputView);
    }

    //<editor-fold desc="Keyboard Manager">
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on setupLayout having already created amountField and hintLabel.
        KeyboardManager.getInstance().showKeyboard(TKKeyboard.InputMode.Number, this.amountField);

        // For PAYMENT 5 the field shows "5", the hint hides and the button enables; a null or 0
        // amount leaves the hint visible and the button disabled.
        if (this.paymentAmount != null && this.paymentAmount > 0) {
            this.hintLabel.setHidden(true);
            this.amountField.setTxt(String.valueOf(this.paymentAmount));
            this.payButton.setEnabled(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the popup opened in onAttachedToWindow so it does not stay up after the page
        // leaves the window.
        KeyboardManager.getInstance().dismissPopup();
    }
    //</editor-fold>
}
