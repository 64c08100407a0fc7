/*
 * Runs when the user accepts the splash alert. It stores false under "first_open", initialises
 * Umeng with the application, and then opens the tab-bar activity before closing the splash page.
 */
package splash.callbacks;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import app.core.AppRuntime;

import java.util.Objects;

public final class SplashEnterListener implements TKAlertView.AlertCallback {
    public final SplashPage page;

    @Override
    public final void onAction() {
        SplashPage page = this.page;
        Objects.requireNonNull(page);
        AppRuntime.putPreference("first_open", Boolean.FALSE);
        AppRuntime.initUmeng(page.getApplication());
        page.launchActivityForResult(TKTabBarActivity.class, null);
        // The transition is set right after the launch and before finish, which is the point where
        // Android applies it to this switch.
        page.overridePendingTransition(R.anim.scale_up, R.anim.pop_exit_none);
        page.finish();
    }

    public SplashEnterListener(SplashPage splashPage) {
        this.page = splashPage;
    }
}
