/*
 * Focuses a TKTextView and asks the input method manager of the app's current activity to show the
 * soft keyboard for it.
 */
package app.ui.textview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.TextView.TKTextView;

public final class ShowKeyboardTask implements Runnable
{
    public final TKTextView view;

    public ShowKeyboardTask(TKTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        var view = this.view;
        // showSoftInput acts on the view that holds input focus, so focus is requested first.
        view.requestFocus();

        var manager = (InputMethodManager) AppRuntime.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, the view stays focused but no keyboard is requested.
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
