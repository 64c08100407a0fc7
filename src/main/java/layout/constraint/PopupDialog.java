package layout.constraint;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window over the page that takes focus, so text fields inside it can be typed into.
 * Callers that must not take focus turn it off with setFocusable(false).
 */
public class PopupDialog extends PopupWindow {

    public PopupDialog(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }
}
