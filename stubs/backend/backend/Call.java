// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import com.google.gson.JsonObject;

/** One request: its fields, the raw body and the caller's token. */
final class Call extends Params {
    final WhaleCostBackend backend;
    final String token;
    final byte[] body;

    Call(WhaleCostBackend backend, JsonObject json, String token, byte[] body) {
        super(json);
        this.backend = backend;
        this.token = token;
        this.body = body;
    }

    /** The signed-in account, or null when the token is empty or unknown. */
    Accounts.Account viewer() {
        return token == null || token.isEmpty() ? null : backend.accounts.byToken.get(token);
    }

    /** The signed-in account; an empty or unknown token answers 20050 (log in again). */
    Accounts.Account user() {
        Accounts.Account a = viewer();
        if (a == null) throw new WhaleCostBackend.ApiError(20050, "您还未登录或登录状态已过期，请重新登录后再进行操作");
        return a;
    }
}
