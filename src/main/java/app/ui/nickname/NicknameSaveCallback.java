package app.ui.nickname;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;

/**
 * Handles the reply to a nickname update. It keeps the request so that the nickname saved locally
 * is the one that was sent, not whatever the text field holds when the reply arrives.
 */
public final class NicknameSaveCallback implements ApiClient.ResponseListener {
    public final NicknameUpdatePage page;
    public final AccountUpdateReq request;

    public NicknameSaveCallback(NicknameUpdatePage page, AccountUpdateReq request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public final void onResponse(TKRes response) {
        // The cast assumes the reply is always an AccountUpdateRes. Any other type throws
        // ClassCastException.
        AccountUpdateRes updateResponse = (AccountUpdateRes) response;
        if (updateResponse.getCode() == 0) {
            // The local account changes only on code 0, and is then synchronized. On any other
            // code, only the server message is passed to ToastUtils.showToast and the page stays open.
            AccountManager.sharedManager().getCurrentAccount().setNickname(request.getNickname());
            AccountManager.sharedManager().synchronize();
            ToastUtils.showToast("昵称修改成功");
            page.finishWithResult(null);
        } else {
            ToastUtils.showToast(updateResponse.getMessage());
        }
    }
}
