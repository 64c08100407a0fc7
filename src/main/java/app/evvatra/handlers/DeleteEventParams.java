/*
 * Analytics event parameters with one entry, action set to delete. The page argument is not
 * stored.
 */
package app.evvatra.handlers;

import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

import java.util.HashMap;

public class DeleteEventParams extends HashMap<String, Object> {
    public DeleteEventParams(SavedCalculationPage page) {
        super();
        put("action", "delete");
    }
}
