package app.ui.profile;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class ProfileLogoutListener implements TKAlertView.AlertCallback {
    public final ProfilePage page;

    public ProfileLogoutListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void onAction() {
        // This alert action requests storage permission, like ProfileCancelListener does for the
        // camera.
        page.requestStoragePermission();
    }
}
