/*
 * Deferred teardown of the number keyboard popup, posted by KeyboardManager.dismissPopup; it reads
 * and clears the manager's public fields directly.
 */
package app.ui.keyboard;

public final class KeyboardDismissTask implements Runnable {
    public final KeyboardManager manager;

    public KeyboardDismissTask(KeyboardManager manager) {
        this.manager = manager;
    }

    // Closes the popup and clears keyboard references if the dismissal is still pending.
    @Override
    public final void run() {
        KeyboardManager manager = this.manager;
        // The flag is checked when the task runs, not when it is posted. A showKeyboard call that
        // lands in between resets it and so cancels this dismissal.
        if (manager.dismissPending && manager.popupWindow != null) {
            manager.popupWindow.dismiss();
            manager.popupWindow = null;
            if (manager.keyboardContainer != null) {
                manager.keyboardContainer.removeAllViews();
                manager.keyboardContainer = null;
                manager.keyboard = null;
            }
        }

    }


}
