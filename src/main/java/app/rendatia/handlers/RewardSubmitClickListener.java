/*
 * Handles the reward submit action in three cases. If login is required it stops at once. If the
 * account has no WeChat binding, it shows a toast and opens the settings page. Otherwise it posts
 * a WeChat reward order for the chosen amount, with the shared WechatAddResultHandler for the
 * answer and RewardFailureHandler for errors.
 */
package app.rendatia.handlers;

import com.gardevex.whalecost.R;
import app.callback.AppUtils;
import app.net.request.api.ApiRequest;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Reward.RewardWechatAdd.RewardWechatAddReq;
import com.gardevex.whalecost.http.models.Reward.RewardWechatAdd.RewardWechatAddRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.RendaTia.RendaTiaPage;
import com.gardevex.whalecost.pages.Settings.SettingsPage;

public final class RewardSubmitClickListener implements TKControl.ActionHandler {
    public final RendaTiaPage page;

    @Override
    public final void handle(Object sender) {
        RendaTiaPage receiver = page;
        int defaultValue = RendaTiaPage.DEFAULT_VALUE;
        // Logged out, the login page opens and nothing is sent.
        if (AppUtils.requireLogin()) {
            return;
        }
        if (!AccountManager.sharedManager().getCurrentAccount().isWxBinded()) {
            ToastUtils.showToast("请先绑定微信或使用微信登录");
            // Settings opens with a bottom-to-top enter animation and no exit animation, and the
            // return skips the request.
            receiver.launchActivityForResult(SettingsPage.class, null);
            receiver.overridePendingTransition(R.anim.pop_enter_bottom_to_top, R.anim.pop_exit_none);
            return;
        }
        RewardWechatAddReq req = new RewardWechatAddReq();
        // The amount is sent in cents
        req.setPayment(receiver.paymentAmount.intValue() * 100);
        new ApiRequest().post("/reward/wechat/add", true, req, RewardWechatAddRes.class, null, WechatAddResultHandler.INSTANCE, RewardFailureHandler.INSTANCE);
    }

    public RewardSubmitClickListener(RendaTiaPage page) {
        super();
        this.page = page;
    }
}
