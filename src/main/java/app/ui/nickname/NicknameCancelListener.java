/*
 * Handles the cancel action on the nickname page. It logs event 0026 with action cancel through
 * MobclickAgent, then closes the page with a null result.
 */
package app.ui.nickname;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;
import com.umeng.analytics.MobclickAgent;

public final class NicknameCancelListener implements TKControl.ActionHandler {
    public final NicknameUpdatePage page;

    public NicknameCancelListener(NicknameUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object action) {
        NicknameUpdatePage self = page;
        // Confirm uses the same event id 0026, so only the action value in the parameter map tells
        // the two apart.
        MobclickAgent.onEventObject(self, "0026", new CancelEventParams(self));
        self.finishWithResult(null);
    }
}
