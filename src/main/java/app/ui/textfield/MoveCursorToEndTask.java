/*
 * Places the field's cursor after the last character of its current text, and changes nothing when
 * getTxt returns null.
 */
package app.ui.textfield;

import com.gardevex.whalecost.components.core.TextField.TKTextField;

public final class MoveCursorToEndTask implements Runnable
{
    public final TKTextField field;

    public MoveCursorToEndTask(TKTextField field) {
        this.field = field;
    }

    @Override
    public final void run() {
        var field = this.field;
        var text = field.getTxt();

        if (text != null) {
            field.setSelection(text.length());
        }
    }
}
