/*
 * Error listener for the reward order request that shows a fixed failure toast. The error itself
 * is not read.
 */
package app.rendatia.handlers;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.pages.RendaTia.RendaTiaPage;

public final class RewardFailureHandler implements ApiClient.ErrorListener {
    /**
     * A single shared instance, built in the static block, is passed wherever this listener is
     * needed.
     */
    public static final RewardFailureHandler INSTANCE;

    @Override
    public final void onError(Exception error) {
        int defaultValue = RendaTiaPage.DEFAULT_VALUE;
        ToastUtils.showToast("打赏失败");
    }

    static {
        RewardFailureHandler instance = new RewardFailureHandler();
        INSTANCE = instance;
    }
}
