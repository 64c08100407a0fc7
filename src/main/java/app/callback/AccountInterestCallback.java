/*
 * Completes an interest sync once the account update request returns. On a zero response code it
 * drops the pending local interests. If someone is logged in, it then copies the sent list onto
 * the current account and persists it.
 */
package app.callback;

import app.net.request.ApiClient;

import app.core.AppRuntime;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.util.List;

public final class AccountInterestCallback implements ApiClient.ResponseListener {
  public final List interests;

  public AccountInterestCallback(List interests) {
    this.interests = interests;
  }

  @Override
  public final void onResponse(TKRes res) {
    AccountUpdateRes response = (AccountUpdateRes) res;
    // A non-zero code leaves the "interests" preference in place, so a later syncInterestsToServer
    // call sends it again.
    if (response.getCode() == 0) {
      // clear interests cache
      AppRuntime.removePreference("interests");
      if (AccountManager.sharedManager().getCurrentAccount() != null) {
        AccountManager.sharedManager().getCurrentAccount().setInterests(interests);
        AccountManager.sharedManager().synchronize();
      }
    }
  }
}
