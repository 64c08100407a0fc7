/*
 * Analytics event parameters with one entry, action set to manage. The page argument is not
 * stored.
 */
package app.evvatra.handlers;

import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

import java.util.HashMap;

public class ManageEventParams extends HashMap<String, Object> {
    public ManageEventParams(SavedCalculationPage page) {
        super();
        put("action", "manage");
    }
}
