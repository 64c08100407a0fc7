/*
 * Error listener paired with the interest-list request: whatever the exception, it closes the page
 * with its exit transition.
 */
package app.dalmerex.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.DalmeRex.DalmeRexPage;

public final class InterestLoadFailCallback implements ApiClient.ErrorListener {
    public final DalmeRexPage page;

    @Override
    public final void onError(Exception exception) {
        page.finishWithTransition();
    }

    public InterestLoadFailCallback(DalmeRexPage page) {
        this.page = page;
    }
}
