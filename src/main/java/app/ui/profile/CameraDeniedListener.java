/*
 * A shared alert action with no state that records the camera permission as Denied under the
 * CAMERA_PERMISSION_GRANTED preference key.
 */
package app.ui.profile;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;

public final class CameraDeniedListener implements TKAlertView.AlertCallback {
    public static final CameraDeniedListener INSTANCE = new CameraDeniedListener();

    @Override
    public final void onAction() {
        AppRuntime.putPreference("CAMERA_PERMISSION_GRANTED", "Denied");
    }
}
