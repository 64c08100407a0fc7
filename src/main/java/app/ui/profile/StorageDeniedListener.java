/*
 * A shared alert action with no state that records the storage permission as Denied under the
 * KEY_STORAGE_PERMISSION_GRANTED preference key.
 */
package app.ui.profile;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;

public final class StorageDeniedListener implements TKAlertView.AlertCallback {
    public static final StorageDeniedListener INSTANCE = new StorageDeniedListener();

    @Override
    public final void onAction() {
        AppRuntime.putPreference("KEY_STORAGE_PERMISSION_GRANTED", "Denied");
    }
}
