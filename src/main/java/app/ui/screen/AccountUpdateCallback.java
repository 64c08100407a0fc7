/*
 * Receives an account API response and copies its fields into the AccountManager.Account given at
 * construction. It then publishes that object as the current account through the shared
 * AccountManager. The account is changed in place, so any code holding the same reference sees the
 * new values.
 */
package app.ui.screen;

import app.common.Sex;
import app.net.request.ApiClient;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.http.models.Account.Account.AccountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;

public final class AccountUpdateCallback implements ApiClient.ResponseListener {
  public final AccountManager.Account account;

  public AccountUpdateCallback(final AccountManager.Account account) {
    this.account = account;
  }

  @Override
  public final void onResponse(TKRes tKRes) {
    AccountManager.Account account = this.account;
    int tabIndex = TKTabBarActivity.defaultTabIndex;
    AccountRes accountRes = (AccountRes) tKRes;
    // A null response leaves both the account and the manager untouched.
    if (accountRes != null) {
      account.setAccountId(accountRes.getData().getAccountId());
      account.setWxName(accountRes.getData().getWxName());
      account.setNickname(accountRes.getData().getNickname());
      account.setMobileBinded(accountRes.getData().isMobileBinded());
      account.setWxBinded(accountRes.getData().isWxBinded());
      account.setAvatar(accountRes.getData().getAvatar());
      account.setMobile(accountRes.getData().getMobile());
      // Server sex codes: 20 male, 30 female, anything else unknown
      switch (accountRes.getData().getSex()) {
        case 20:
          account.setSex(Sex.Male);
          break;
        case 30:
          account.setSex(Sex.Female);
          break;
        default:
          account.setSex(Sex.Unknown);
          break;
      }
      // Runs after every field is set, so the manager receives the fully updated account.
      AccountManager.sharedManager().setCurrentAccount(account);
    }
  }
}
