/*
 * Builds a one-entry map with action set to cancel, which NicknameCancelListener sends as
 * analytics event parameters.
 */
package app.ui.nickname;

import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;

import java.util.HashMap;

public class CancelEventParams extends HashMap<String, Object> {

    public CancelEventParams(NicknameUpdatePage page) {
        put("action", "cancel");
    }
}
