/*
 * Holds a one-entry map whose "dark" key is true only when the current theme name equals "dark".
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import java.util.HashMap;

public class ThemeParams extends HashMap<String, Object> {
    public ThemeParams(AccountPage page) {
        String theme = ThemeManager.sharedManager().getCurrentTheme();
        // The call expects getCurrentTheme to return a non-null name; a null name throws
        // NullPointerException here.
        this.put("dark", theme.equals("dark"));
    }
}
