/*
 * Error listener with the same body as IgnoreErrorCallback; a failed request leaves the page and
 * views untouched.
 */
package app.idea.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class IgnoreErrorCallbackAlt implements ApiClient.ErrorListener {
    public static final IgnoreErrorCallbackAlt INSTANCE = new IgnoreErrorCallbackAlt();

    // Errors are ignored.
    @Override
    public final void onError(Exception e) {
        int i = IdeaHomePage.initialPage;
    }
}
