/*
 * Handles a tap on a number-keyboard key. It finds the key entry through the button's tag, then
 * edits the delegate field's Editable in place according to the entry type. Nothing happens, and
 * no sound plays, when the keyboard has no delegate or the field has no text buffer.
 */
package app.ui.keyboard;

import android.text.Editable;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKNumberKeyboard;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.managers.sound.SoundManager;

public final class NumberKeyboardKeyListener implements TKControl.ActionHandler {
    public final TKNumberKeyboard keyboard;

    public NumberKeyboardKeyListener(TKNumberKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    // Applies the pressed key, looked up by the button's tag, to the delegate text field.
    @Override
    public final void handle(Object obj) {
        TKNumberKeyboard kb = this.keyboard;
        TKButton button = (TKButton) obj;

        if (kb.delegate != null) {
            // The button's tag must be an Integer index into kb.keys, and the delegate must be a
            // TKTextField.
            TKNumberKeyboard.KeyEntry entry = kb.keys[((Integer) button.getTag()).intValue()];
            TKTextField field = (TKTextField) kb.delegate;
            Editable editable = field.getText();
            if (editable != null) {
                String text = editable.toString();
                int startPos = field.getSelectionStart();
                int endPos = field.getSelectionEnd();
                // Branches on the ordinal of entry.type, so reordering that enum changes which
                // action each key triggers.
                switch (entry.type.ordinal()) {
                    case 0:
                    case 1: // Insert the key's value
                        SoundManager.sharedManager().playSound(SoundManager.Sound.Click);
                        editable.replace(startPos, endPos, entry.value);
                        break;
                    case 2: // Backspace
                        SoundManager.sharedManager().playSound(SoundManager.Sound.Click);
                        // Removes only the one character before the selection start, even when a
                        // range is selected. With the cursor at 3, "123" becomes "12"; with the
                        // cursor at 0 nothing is removed.
                        if (startPos > 0) {
                            editable.delete(startPos - 1, startPos);
                        }
                        break;
                    case 3:
                        SoundManager.sharedManager().playSound(SoundManager.Sound.Click);
                        field.moveFocus(true);
                        break;
                    case 4:
                        SoundManager.sharedManager().playSound(SoundManager.Sound.Click);
                        field.moveFocus(false);
                        break;
                    case 5: // Toggle sign
                        SoundManager.sharedManager().playSound(SoundManager.Sound.Click);
                        // The sign toggles only for text that is non-empty and not "0": "12"
                        // becomes "-12" and "-12" becomes "12". The cursor then moves to the end
                        // of the field's text.
                        if (!text.equals("0") && !text.equals("")) {
                            if (text.startsWith("-")) {
                                editable.replace(0, 1, "");
                            } else {
                                editable.insert(0, "-");
                            }
                            field.setSelection(field.getTxt().length());
                        }
                        break;
                    case 6: // Done
                        SoundManager.sharedManager().playSound(SoundManager.Sound.Done);
                        field.clearFocus();
                        break;
                    default:
                        break;
                }
            }
        }

    }


}
