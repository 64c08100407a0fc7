/*
 * Shows an in-app number keyboard in a bottom popup in place of the system soft keyboard, and
 * removes it again. showKeyboard builds or reuses the popup, keyboard and container held in the
 * shared instance's fields, then scrolls the content root so the target field clears the keyboard.
 * dismissPopup resets that scroll and posts a KeyboardDismissTask, which releases the same fields.
 * The dismissPending flag links the two: each show clears it and each dismiss sets it, so the most
 * recent call decides whether a posted dismissal takes effect.
 */
package app.ui.keyboard;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import layout.constraint.DpConstraintSet;
import layout.constraint.PopupDialog;

import app.core.AppRuntime;

import app.util.ToastUtils;

import com.blankj.utilcode.util.Utils;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKKeyboard;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKNumberKeyboard;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;

import java.lang.reflect.Method;

public class KeyboardManager {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls build a
     * single instance.
     */
    public static KeyboardManager instance;
    public TKNumberKeyboard keyboard;
    public TKView keyboardContainer;
    public PopupDialog popupWindow;
    public DpConstraintSet constraints = new DpConstraintSet();
    public boolean dismissPending = false;

    public static synchronized KeyboardManager getInstance() {
        if (instance == null) {
            instance = new KeyboardManager();
        }
        return instance;
    }

    // Marks the keyboard for dismissal, resets the content scroll and, if the popup
    // is showing, posts its dismissal to the content view.
    public void dismissPopup() {
        dismissPending = true;
        View contentRoot = AppRuntime.activity.getWindow().findViewById(android.R.id.content);
        // Without a content root nothing is reset or posted, but dismissPending stays true.
        if (contentRoot == null) return;
        contentRoot.setScrollY(0);

        if (popupWindow != null && popupWindow.isShowing()) {
            contentRoot.post(new KeyboardDismissTask(this));
        }
    }

    // For Number mode uses TKNumberKeyboard; for System mode is a no-op. Wraps the
    // keyboard + the field's accessory view in a container, installs it in a bottom
    // popup, and scrolls the content root so the field sits above the keyboard.
    public void showKeyboard(TKKeyboard.InputMode inputMode, TKTextField target) {
        ViewGroup keyboardToShow = null;
        View contentRoot;
        boolean createPopup;

        // Cleared before any early return, so even a System-mode call cancels a dismissal already
        // posted.
        dismissPending = false;

        if (inputMode == TKKeyboard.InputMode.System) return;

        try {
            // Reflection turns off the platform soft keyboard for this field on focus, so only the
            // custom keyboard appears; a failure is only printed and the rest still runs.
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(target, Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        InputMethodManager imm = (InputMethodManager) target.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }

        contentRoot = AppRuntime.activity.getWindow().findViewById(android.R.id.content);
        if (contentRoot == null) return;

        // A new popup is needed when none exists or the previous one is no longer showing. The old
        // container and keyboard are dropped with it so they are rebuilt for the new window.
        createPopup = this.popupWindow == null || !this.popupWindow.isShowing();

        if (createPopup) {
            if (this.keyboardContainer != null) {
                this.keyboardContainer.removeAllViews();
                this.keyboardContainer = null;
                this.keyboard = null;
            }
            // -2 and -1 are the platform WRAP_CONTENT and MATCH_PARENT values. The popup spans the
            // full width and wraps the keyboard's height, and it stays non-focusable so the text
            // field keeps input focus.
            this.popupWindow = new PopupDialog(null, -2, -2);
            this.popupWindow.setWidth(-1);
            this.popupWindow.setHeight(-2);
            this.popupWindow.setFocusable(false);
            this.popupWindow.setOutsideTouchable(false);
        }

        if (inputMode == TKKeyboard.InputMode.Number && inputMode == TKKeyboard.InputMode.Number) {
            // The keyboard view is reused across fields, and only its delegate is switched to the
            // current target.
            if (this.keyboard == null) {
                this.keyboard = new TKNumberKeyboard(AppRuntime.activity);
            }
            this.keyboard.setDelegate(target);
            keyboardToShow = this.keyboard;
        }

        if (keyboardToShow == null || this.popupWindow == null) return;

        // While the popup is already showing, the existing container is emptied and refilled
        // instead of replaced.
        if (!this.popupWindow.isShowing()) {
            this.keyboardContainer = new TKView(AppRuntime.activity);
        }
        this.keyboardContainer.removeAllViews();
        ViewGroup inputAccessoryView = target.getInputAccessoryView();
        this.keyboardContainer.addView(keyboardToShow);
        if (inputAccessoryView != null) {
            this.keyboardContainer.addView(inputAccessoryView);
        }
        // Pins the keyboard full width to the container's bottom; when present, the accessory view
        // also spans the width and sits directly above it.
        this.constraints.clone(this.keyboardContainer);
        this.constraints.setWidthDp(keyboardToShow.getId(), 0, false);
        this.constraints.alignBottoms(keyboardToShow.getId(), 0, 0, false);
        this.constraints.alignLeft(keyboardToShow.getId(), 0, 0);
        this.constraints.alignRight(keyboardToShow.getId(), 0, 0);
        if (inputAccessoryView != null) {
            this.constraints.setWidthDp(inputAccessoryView.getId(), 0, false);
            this.constraints.alignLeft(inputAccessoryView.getId(), 0, 0);
            this.constraints.alignRight(inputAccessoryView.getId(), 0, 0);
            this.constraints.bottomToTop(inputAccessoryView.getId(), keyboardToShow.getId(), 0, false);
        }
        this.constraints.applyTo(this.keyboardContainer);
        this.popupWindow.setContentView(this.keyboardContainer);
        if (!this.popupWindow.isShowing()) {
            this.popupWindow.showAtLocation(AppRuntime.activity.focusSink, Gravity.BOTTOM, 0, 0);
        }

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Adds the current scroll to the field's on-screen y, which recovers the field's position
        // before any scroll was applied.
        int scrollY = contentRoot.getScrollY() + location[1];
        int fieldBottom = scrollY + target.getHeight();

        int screenHeight = -1;
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point displaySize = new Point();
            windowManager.getDefaultDisplay().getSize(displaySize);
            screenHeight = displaySize.y;
        }

        // Example: on a 2000 px screen with a 600 px container, the keyboard's top is at 1400. A
        // field bottom at 1500 scrolls the content by 100, while one at 1200 gives -200, which max
        // clamps to 0.
        int yOffset = (screenHeight - ToastUtils.getViewHeight(this.keyboardContainer));
        int scrollOffset = Math.max(fieldBottom - yOffset, 0);

        // Posted to the content root's queue, so the scroll is applied after this method returns.
        contentRoot.post(() -> {
            contentRoot.setScrollY(scrollOffset);
        });
    }
}
