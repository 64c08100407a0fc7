/*
 * Handler callback for the splash page. Message what 0 opens the tab-bar activity with the
 * scale-up transition and finishes the splash page; messages with any other what value are
 * ignored.
 */
package splash.callbacks;

import com.gardevex.whalecost.R;
import android.os.Handler;
import android.os.Message;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.pages.Splash.SplashPage;

import java.util.Objects;

public final class SplashHandlerCallback implements Handler.Callback {
    public final SplashPage page;

    @Override
    public final boolean handleMessage(Message message) {
        SplashPage page = this.page;
        Objects.requireNonNull(page);
        if (message.what == 0) {
            page.launchActivityForResult(TKTabBarActivity.class, null);
            page.overridePendingTransition(R.anim.scale_up, R.anim.pop_exit_none);
            page.finish();
            // Both branches return false, so the Handler's own handleMessage still runs after this
            // callback.
            return false;
        }
        return false;
    }

    public SplashHandlerCallback(SplashPage splashPage) {
        this.page = splashPage;
    }
}
