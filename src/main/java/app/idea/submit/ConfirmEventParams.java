/*
 * Analytics parameter map for the confirm event, holding the single entry action set to "confirm".
 */
package app.idea.submit;

import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;

import java.util.HashMap;

public class ConfirmEventParams extends HashMap<String, Object> {
    public ConfirmEventParams(IdeaSubmitPage page) {
        this.put("action", "confirm");
    }
}
