/*
 * Analytics event parameters with one entry, action set to selectAll. The page argument is not
 * stored.
 */
package app.evvatra.handlers;

import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

import java.util.HashMap;

public class SelectAllEventParams extends HashMap<String, Object> {
    public SelectAllEventParams(SavedCalculationPage page) {
        super();
        put("action", "selectAll");
    }
}
