/*
 * Closes the precision page with a null result on cancel, without writing anything to
 * PrecisionManager.
 */
package app.ui.precision;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.PrecisionUpdate.PrecisionUpdatePage;

public final class PrecisionCancelListener implements TKControl.ActionHandler {
    public final PrecisionUpdatePage page;

    public PrecisionCancelListener(PrecisionUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object action) {
        page.finishWithResult(null);
    }
}
