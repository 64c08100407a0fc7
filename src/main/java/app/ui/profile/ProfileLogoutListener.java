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
        // The page does the logout work. This callback only forwards the confirmed alert action.
        page.handleLogoutConfirm();
    }
}
