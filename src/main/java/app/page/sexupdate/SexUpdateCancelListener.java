/*
 * Cancel handler for SexUpdatePage: it finishes the page with a null result and sends no update
 * request, so the account's sex is unchanged.
 */
package app.page.sexupdate;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SexUpdate.SexUpdatePage;

public final class SexUpdateCancelListener implements TKControl.ActionHandler {
  public final SexUpdatePage page;

  public SexUpdateCancelListener(SexUpdatePage page) {
    this.page = page;
  }

  @Override
  public final void handle(Object control) {
    page.finishWithResult(null);
  }
}
