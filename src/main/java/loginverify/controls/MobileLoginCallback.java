/*
 * Handles the login reply. saveAccount turns a successful response into the current AccountManager
 * account and starts the tally sync and category fetches. Only when it returns true does
 * onResponse leave the verify page with the pop animations and fetch interests. On failure the
 * server's message is toasted and the page stays open.
 */
package loginverify.controls;

import com.gardevex.whalecost.R;
import app.callback.AppUtils;
import app.common.Sex;
import app.core.AppRuntime;
import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Account.AccountMobileLogin.AccountMobileLoginRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;

/**
 * LoginVerifyPage 提交登陆接口回调
 *
 * @see com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage
 */
public final class MobileLoginCallback implements ApiClient.ResponseListener {
    public final LoginVerifyPage page;

    public MobileLoginCallback(LoginVerifyPage page) {
        super();

        this.page = page;
    }

    @Override
    public final void onResponse(final TKRes res) {
        if (saveAccount(res)) {
            page.navigateOrFinish(null, null, 10);
            page.overridePendingTransition(R.anim.pop_exit_none, R.anim.pop_exit_top_to_bottom);

            // Interests are fetched only on this path, since saveAccount itself does not fetch
            // them.
            AppUtils.fetchInterests();
        }
    }

    /**
     * Saves the account a login answer carries (WXEntryActivity's WeChat login too) and starts the
     * ledger's sync; false, with the message shown, when the login failed.
     */
    public static boolean saveAccount(final TKRes res) {
        // The cast expects an AccountMobileLoginRes, so any other TKRes subtype throws
        // ClassCastException here.
        AccountMobileLoginRes result = (AccountMobileLoginRes) res;

        if (result.getCode() == 0) {
            // 保存用户信息并切换账户
            AccountManager.Account account = new AccountManager.Account();
            account.setAccountId(result.getData().getAccountId());
            account.setToken(result.getData().getToken());
            account.setNickname(result.getData().getNickname());
            // The sex code maps 10 to Unknown, 20 to Male and 30 to Female. Any other value, for
            // example 0, also becomes Unknown.
            switch (result.getData().getSex()) {
                case 10: {
                    account.setSex(Sex.Unknown);
                    break;
                }
                case 20: {
                    account.setSex(Sex.Male);
                    break;
                }
                case 30: {
                    account.setSex(Sex.Female);
                    break;
                }
                default: {
                    account.setSex(Sex.Unknown);
                    break;
                }
            }
            account.setMobileBinded(result.getData().isMobileBinded());
            account.setWxName(result.getData().getWxName());
            account.setWxBinded(result.getData().isWxBinded());
            account.setAvatar(result.getData().getAvatar());
            account.setMobile(result.getData().getMobile());
            account.setInterests(result.getData().getInterests());
            // The account becomes current only after every field is copied in, and before the sync
            // and fetches below are started.
            AccountManager.sharedManager().setCurrentAccount(account);

            // A null interests value stores SHOW_INTEREST_PAGE as false. Any non-null value, even
            // an empty one, leaves the preference as it was.
            if (result.getData().getInterests() == null) {
                AppRuntime.putPreference("SHOW_INTEREST_PAGE", false);
            }

            // 同步帐单数据
            TallyManager.sharedManager().synchronizeTally();

            AppUtils.fetchTallyCategories();
            AppUtils.fetchTallyCategoryExtras();
            return true;
        } else {
            // 失败提示
            ToastUtils.showToast(result.getMessage());
            return false;
        }
    }
}
