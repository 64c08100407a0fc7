/*
 * Shared error listener whose onError reads IdeaHomePage.initialPage into a local and changes no
 * page or UI state.
 */
package app.idea.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class IgnoreErrorCallback implements ApiClient.ErrorListener {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    // Errors are ignored.
    @Override
    public final void onError(Exception e) {
        int i = IdeaHomePage.initialPage;
    }
}
