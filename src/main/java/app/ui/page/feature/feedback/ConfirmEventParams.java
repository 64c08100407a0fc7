/*
 * Analytics parameter map holding the single entry action=confirm; the page argument is not read.
 */
package app.ui.page.feature.feedback;

import com.gardevex.whalecost.pages.Feedback.FeedbackPage;

import java.util.HashMap;

public class ConfirmEventParams extends HashMap<String, Object> {

    public ConfirmEventParams(FeedbackPage page) {
        this.put("action", "confirm");
    }
}
