/*
 * Groups three static handlers for a number text field's editing-done, focus and value events.
 * Each takes a delegate and the field and ignores both, so calling any of them changes nothing.
 */
package app.number.field;

import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;

public final class NumberTextFieldActions {
    // No-op callbacks.
    public static void notifyEditingDone(TKNumberTextField.EditingDelegate editingDelegate, TKNumberTextField tKNumberTextField) {
    }

    public static void notifyFocusChanged(TKNumberTextField.EditingDelegate editingDelegate, TKNumberTextField tKNumberTextField) {
    }

    public static void notifyValueChanged(TKNumberTextField.EditingDelegate editingDelegate, TKNumberTextField tKNumberTextField) {
    }
}
