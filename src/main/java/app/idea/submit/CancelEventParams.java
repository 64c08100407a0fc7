/*
 * Analytics parameter map for the cancel event, holding the single entry action set to "cancel".
 */
package app.idea.submit;

import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;

import java.util.HashMap;

public class CancelEventParams extends HashMap<String, Object> {
    public CancelEventParams(IdeaSubmitPage page) {
        this.put("action", "cancel");
    }
}
