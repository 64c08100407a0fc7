/*
 * Handles the camera permission rationale. It shows the profile page's camera-unavailable alert
 * and records Denied under CAMERA_PERMISSION_GRANTED, the key that CameraDeniedListener also
 * writes.
 */
package app.ui.profile;

import app.core.AppRuntime;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class CameraPermissionListener implements PermissionUtils.OnRationaleListener {
    public final ProfilePage page;

    public CameraPermissionListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
        // The request handle is not used here, so this handler does not continue the permission
        // request.
        page.cameraUnavailableAlert.show();
        AppRuntime.putPreference("CAMERA_PERMISSION_GRANTED", "Denied");
    }
}
