/*
 * Handles the confirm action on the nickname page. It logs event 0026 with action confirm, then
 * sends the text field's current nickname to the account update API. The page stays open here.
 * NicknameSaveCallback gets the same request object and, when the server answers with code 0,
 * copies the nickname into the cached account and closes the page.
 */
package app.ui.nickname;

import app.api.account.AccountApi;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;
import com.umeng.analytics.MobclickAgent;

public final class NicknameConfirmListener implements TKControl.ActionHandler {
    public final NicknameUpdatePage page;

    public NicknameConfirmListener(NicknameUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object action) {
        NicknameUpdatePage self = page;
        MobclickAgent.onEventObject(self, "0026", new ConfirmEventParams(self));
        AccountUpdateReq request = new AccountUpdateReq();
        request.setNickname(self.nicknameTextField.getTxt());
        // The callback gets the request so it can reuse the exact nickname that was sent, not a
        // later edit of the text field.
        new AccountApi().updateAccount(request, true, new NicknameSaveCallback(self, request), null);
    }
}
