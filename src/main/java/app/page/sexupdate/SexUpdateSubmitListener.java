/*
 * Submit handler for SexUpdatePage: it sends an account update carrying only the sex from
 * page.selectedGender, which must be set. SexUpdateResponseCallback handles the result.
 */
package app.page.sexupdate;

import app.api.account.AccountApi;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.pages.SexUpdate.SexUpdatePage;

public final class SexUpdateSubmitListener implements TKControl.ActionHandler {
  public final SexUpdatePage page;

  public SexUpdateSubmitListener(SexUpdatePage page) {
    this.page = page;
  }

  @Override
  public final void handle(Object control) {
    AccountUpdateReq req = new AccountUpdateReq();
    req.setSex(page.selectedGender.getSex());
    new AccountApi().updateAccount(req, true, new SexUpdateResponseCallback(page), null);
  }
}
