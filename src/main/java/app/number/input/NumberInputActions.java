/*
 * Groups two static handlers for a number input's focus and value events. Both ignore their
 * delegate and input arguments.
 */
package app.number.input;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;

public final class NumberInputActions {
    // No-op callbacks.
    public static void notifyFocusChanged(TKNumberInput.NumberInputDelegate numberInputDelegate, TKNumberInput tKNumberInput) {
    }

    public static void notifyValueChanged(TKNumberInput.NumberInputDelegate numberInputDelegate, TKNumberInput tKNumberInput) {
    }
}
