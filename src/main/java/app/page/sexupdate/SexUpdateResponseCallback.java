/*
 * Handles the account update sent by SexUpdateSubmitListener. On a zero code it stores the page's
 * selected sex on the current account, shows a toast and closes the page. Otherwise it shows the
 * server message and leaves the page open for another try.
 */
package app.page.sexupdate;

import app.util.ToastUtils;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.SexUpdate.SexUpdatePage;

public final class SexUpdateResponseCallback implements ApiClient.ResponseListener {
  public final SexUpdatePage page;

  public SexUpdateResponseCallback(SexUpdatePage page) {
    this.page = page;
  }

  @Override
  public final void onResponse(TKRes response) {
    AccountUpdateRes res = (AccountUpdateRes) response;
    if (res.getCode() == 0) {
      AccountManager.sharedManager().getCurrentAccount().setSex(page.selectedGender.getSex());
      ToastUtils.show("\u6027\u522b\u4fee\u6539\u6210\u529f");
      page.finishWithResult(null);
    } else {
      ToastUtils.show(res.getMessage());
    }
  }
}
