/*
 * Static editing hooks for text fields that take a delegate and a field, but with empty bodies, so
 * calling any of them has no effect.
 */
package app.ui.textfield;

import layout.constraint.IntValue;

import com.gardevex.whalecost.components.core.TextField.TKTextField;

public final class TextFieldCallbacks
{
    public static void beginEditing(TKTextField.TextFieldDelegate delegate, TKTextField field) {}
    public static void endEditing(TKTextField.TextFieldDelegate delegate, TKTextField field) {}
    public static void updateText(TKTextField.TextFieldDelegate delegate, TKTextField field, IntValue length, String replacement) {}
}
