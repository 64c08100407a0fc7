/*
 * An alert action that, when chosen, makes the profile page start its camera permission request.
 */
package app.ui.profile;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class ProfileCancelListener implements TKAlertView.AlertCallback {
    public final ProfilePage page;

    public ProfileCancelListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void onAction() {
        page.requestCameraPermission();
    }
}
