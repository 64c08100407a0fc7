/*
 * Handles the storage permission rationale. It shows the profile page's album-unavailable alert
 * and records Denied under KEY_STORAGE_PERMISSION_GRANTED, the key that StorageDeniedListener also
 * writes.
 */
package app.ui.profile;

import app.core.AppRuntime;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class StoragePermissionListener implements PermissionUtils.OnRationaleListener {
    public final ProfilePage page;

    public StoragePermissionListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
        // The request handle is not used here, so this handler does not continue the permission
        // request.
        page.albumUnavailableAlert.show();
        AppRuntime.putPreference("KEY_STORAGE_PERMISSION_GRANTED", "Denied");
    }
}
