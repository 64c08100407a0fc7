/*
 * Handles the tap that requests an SMS code on the mobile update page. It logs an analytics event,
 * then picks the SMS scene from the page's opType. A bind sends with SmsBind and a change sends
 * with SmsChangeNew.
 */
package app.ui.mobileupdate;

import app.common.SmsScene;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;
import com.umeng.analytics.MobclickAgent;

public final class MobileNextClick implements TKControl.ActionHandler {
    public final MobileUpdatePage page;
    public MobileNextClick(MobileUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        // The page itself is passed as the Context for the analytics call.
        MobclickAgent.onEvent(page, "0024");

        // Send SMS verify code.
        SmsScene smsScene = SmsScene.SmsBind;
        // When opType is neither SmsBind nor SmsChange, no code is sent and the SmsBind start
        // value is unused.
        if (page.opType.equals(SmsScene.SmsBind)) {
            smsScene = SmsScene.SmsBind;
            page.sendVerifyCode(smsScene);
        }
        else if (page.opType.equals(SmsScene.SmsChange)) {
            // A change asks for a code in the SmsChangeNew scene, not SmsChange, because the code
            // goes to the new number being entered.
            smsScene = SmsScene.SmsChangeNew;
            page.sendVerifyCode(smsScene);
        }
    }
}
