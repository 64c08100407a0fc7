/*
 * Builds a one-entry map with action set to confirm, which NicknameConfirmListener sends as
 * analytics event parameters.
 */
package app.ui.nickname;

import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;

import java.util.HashMap;

public class ConfirmEventParams extends HashMap<String, Object> {

    public ConfirmEventParams(NicknameUpdatePage page) {
        put("action", "confirm");
    }
}
