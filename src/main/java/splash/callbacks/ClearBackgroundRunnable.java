/*
 * Posted by SplashAgreementSetup to set the given text field's background later. The value -1 is
 * the ARGB int 0xFFFFFFFF, which is opaque white.
 */
package splash.callbacks;

import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.pages.Splash.SplashPage;

public final class ClearBackgroundRunnable implements Runnable {
    public final TKTextField field;

    @Override
    public final void run() {
        TKTextField field = this.field;
        int i = SplashPage.defaultFlag;
        field.setBackgroundColor(-1);
    }

    public ClearBackgroundRunnable(TKTextField tKTextField) {
        this.field = tKTextField;
    }
}
