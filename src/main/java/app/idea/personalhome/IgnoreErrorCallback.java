/*
 * Error listener that discards every error and is shared through one static instance.
 */
package app.idea.personalhome;

import app.net.request.ApiClient;

public final class IgnoreErrorCallback implements ApiClient.ErrorListener {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    @Override
    public final void onError(Exception e) {
    }
}
