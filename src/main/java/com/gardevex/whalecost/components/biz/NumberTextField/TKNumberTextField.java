/*
 * Numeric text field that formats each edit through FormatUtils and rejects an edit that does not
 * format, or whose value is above maximum or below minimum, by putting back the previous text. The
 * field is its own TextFieldDelegate, so the edit and focus callbacks from TKTextField run the
 * handlers here. Those handlers then report to an optional EditingDelegate. The overridden setTxt
 * ignores text starting with "-" while minimum is zero or more, and every write in this class goes
 * through it. The shown text keeps grouping commas, and getPlainText strips them.
 */
package com.gardevex.whalecost.components.biz.NumberTextField;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.common.FormatUtils;
import app.theme.view.ThemeRegistry;
import layout.constraint.DpValue;
import layout.constraint.IntValue;

import com.gardevex.whalecost.components.core.NumberKeyboard.TKKeyboard;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.managers.theme.ThemeManager;

public class TKNumberTextField extends TKTextField implements TKTextField.TextFieldDelegate, ThemeManager.ThemeContainer {

    public EditingDelegate     editingDelegate;
    public String              defaultText;
    public int                 maxFractionDigits;
    public double              maximum;
    public double              minimum;

    public TKNumberTextField(Context context) {
        this(context, null);
    }

    public TKNumberTextField(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TKNumberTextField(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);

        // A maximum of -1 leaves the field with no upper bound, because onTextEdited checks
        // maximum only when it is positive; the minimum is a very low negative, so negative text
        // passes the setTxt guard by default.
        maximum             = -1;
        minimum             = (double) Integer.MIN_VALUE;
        maxFractionDigits   = 2;
        defaultText         = "0";

        // The fields above are assigned first because the setTxt override called here reads
        // minimum.
        getLayer().setCornerRadius(3);
        setFont(DpValue.ofDp(19));
        setTxt(defaultText);
        // Registering itself as delegate routes this field's own edits and focus changes to
        // onTextEdited, onFocusGained and onFocusLost below.
        setDelegate(this);
        setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        setKeyboardType(TKKeyboard.InputMode.Number);

        applyThemeStyleToView(this, "components.biz.numberTextField.textField");
    }

    // region - property

    public String getDefaultText() {

        return defaultText;
    }

    public EditingDelegate getEditingDelegate() {

        return editingDelegate;
    }

    public int getMaxFractionDigits() {

        return maxFractionDigits;
    }

    public double getMaximum() {

        return maximum;
    }

    public double getMinimum() {

        return minimum;
    }

    public String getPlainText() {

        String text = getTxt();

        // An empty field reads as "0"; otherwise only commas are removed, e.g. "1,234.5" becomes
        // "1234.5", and nothing else is checked.
        if (FormatUtils.isEmpty(text)) {
            text = "0";
        } else {
            text = text.replace(",", "");
        }

        return text;
    }

    public void setDefaultText(String defaultText) {

        // This also overwrites whatever the field currently shows.
        this.defaultText = defaultText;

        setTxt(defaultText);
    }

    public void setEditingDelegate(EditingDelegate editingDelegate) {

        this.editingDelegate = editingDelegate;
    }

    public void setMaxFractionDigits(int maxFractionDigits) {

        this.maxFractionDigits = maxFractionDigits;
    }

    public void setMaximum(double maximum) {

        this.maximum = maximum;
    }

    public void setMinimum(double minimum) {

        this.minimum = minimum;

        // Concatenation gives the double's Java form, e.g. 0 becomes "0.0". That form is formatted
        // with 2 fraction digits, not maxFractionDigits, and becomes both the new default text and
        // the shown text, replacing any earlier setDefaultText.
        String text = minimum + "";

        defaultText = FormatUtils.formatNumber(text, 2, text, true);

        setTxt(defaultText);
    }

    public void setPlainText(String plainText) {

        // The value is formatted with maxFractionDigits, and defaultText is passed to FormatUtils
        // as the fallback.
        String formatted = FormatUtils.formatNumberDetailed(plainText, maxFractionDigits, defaultText, true, false);

        setTxt(formatted);
    }

    // endregion

    // region - override

    @Override
    public void onTextEdited(TKTextField textField, IntValue selectionLocation, String lastText) {

        String txt = textField.getTxt();

        // An empty edit skips formatting, the bounds and cursor handling, but onValueChanged is
        // still sent below.
        if (!txt.equals("")) {

            String formatted;

            formatted = FormatUtils.formatNumberDetailed(txt, maxFractionDigits, null, false, false);

            // A null result from formatNumberDetailed is taken as unparsable input, and the
            // previous text is put back.
            if (formatted == null) {
                textField.setTxt(lastText);
            } else {

                String plainTxt;

                if (FormatUtils.isEmpty(formatted)) {
                    plainTxt = "0";
                } else {
                    plainTxt = formatted.replace(",", "");
                }

                // With maximum 100, typing "1000" gives plainTxt "1000", which exceeds it, so
                // lastText is restored. onMaximumExceeded is sent, and the early return skips
                // onValueChanged.
                if (maximum > 0 && Double.parseDouble(plainTxt) > maximum) {

                    textField.setTxt(lastText);

                    if (editingDelegate != null) {
                        editingDelegate.onMaximumExceeded(this);
                    }

                    return;
                }

                // A value under minimum is undone silently, with no delegate call.
                if (Double.valueOf(plainTxt) < minimum) {
                    textField.setTxt(lastText);
                    return;
                }

                textField.setTxt(formatted);
            }

            // Counts only characters gained, so commas added by formatting move the cursor too,
            // e.g. "999" to "9,999" gives delta 2. After a restore of lastText the delta is 0, and
            // the position is capped at the text length.
            int deltaLength = Math.max(textField.getTxt().length() - lastText.length(), 0);

            int position = Math.min(selectionLocation.value + deltaLength, textField.getTxt().length());

            textField.setSelection(position);
        }

        if (editingDelegate != null) {
            editingDelegate.onValueChanged(this);
        }
    }

    @Override
    public void onFocusGained(TKTextField textField) {

        String txt = textField.getTxt();

        // Only an exact match with defaultText is cleared, so the user starts typing on an empty
        // field but keeps a value they entered.
        if (txt.equals(defaultText)) {
            textField.setTxt("");
        }

        if (editingDelegate != null) {
            editingDelegate.onEditingBegan(this);
        }
    }

    @Override
    public void onFocusLost(TKTextField textField) {

        String txt = textField.getTxt();

        // Format on focus lost.
        txt = FormatUtils.formatNumber(txt, maxFractionDigits, defaultText, true);

        textField.setTxt(txt);

        if (editingDelegate != null) {
            editingDelegate.onEditingEnded(this);
        }
    }

    @Override
    public void setTxt(String txt) {

        // With minimum 0, setTxt("-5") is dropped and the old text stays; this also applies to
        // restores and to default text.
        if (minimum >= 0 && txt.startsWith("-")) {
            return;
        }

        super.setTxt(txt);
    }

    // endregion

    // region - theme

    @Override
    public void applyThemeStyleToView(Object value, String destName) {

        // The view is registered under the given theme key in ThemeRegistry.
        ThemeRegistry.registerView2(this, value, destName);
    }

    // endregion

    // region - interface

    public interface EditingDelegate {

        void onEditingBegan(TKNumberTextField tkNumberTextField);
        void onEditingEnded(TKNumberTextField tkNumberTextField);
        void onValueChanged(TKNumberTextField tkNumberTextField);
        /**
         * This is sent in place of onValueChanged when an edit is rejected for exceeding maximum.
         */
        void onMaximumExceeded(TKNumberTextField numberField);
    }

    // endregion
}
