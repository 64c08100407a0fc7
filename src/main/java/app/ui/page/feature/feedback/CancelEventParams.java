/*
 * Analytics parameter map holding the single entry action=cancel; the page argument is not read.
 */
package app.ui.page.feature.feedback;

import com.gardevex.whalecost.pages.Feedback.FeedbackPage;

import java.util.HashMap;

public class CancelEventParams extends HashMap<String, Object> {

    public CancelEventParams(FeedbackPage page) {
        this.put("action", "cancel");
    }
}
