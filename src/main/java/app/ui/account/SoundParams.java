/*
 * Holds a one-entry map whose "silent" key copies SoundManager's silent flag at construction time.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import com.gardevex.whalecost.managers.sound.SoundManager;

import java.util.HashMap;

public class SoundParams extends HashMap<String, Object> {
    public SoundParams(AccountPage page) {
        // This value is read once, so the map does not follow later changes to the flag.
        boolean silent = SoundManager.sharedManager().isSilent();
        this.put("silent", silent);
    }
}
