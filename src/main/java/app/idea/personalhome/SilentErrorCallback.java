/*
 * Error listener that drops every error and is shared through one static instance.
 */
package app.idea.personalhome;

import app.net.request.ApiClient;

public final class SilentErrorCallback implements ApiClient.ErrorListener {
    public static final SilentErrorCallback INSTANCE = new SilentErrorCallback();

    @Override
    public final void onError(Exception e) {
    }
}
