/*
 * Error listener whose onError does nothing, so failures are dropped. The shared NO_OP instance
 * can be passed wherever an error listener is required.
 */
package app.idea.follow.cell;

import app.net.request.ApiClient;

public final class NoOpErrorCallback implements ApiClient.ErrorListener {
    public static final NoOpErrorCallback NO_OP = new NoOpErrorCallback();

    // Errors are ignored
    @Override // app.net.request.ApiClient.ErrorListener
    public final void onError(Exception exc) {
        int defaultValue = FollowCell.DEFAULT_VALUE;
    }
}
