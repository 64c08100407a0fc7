/*
 * On confirm, stores the page's selected precision in the shared PrecisionManager and then closes
 * the page with a null result.
 */
package app.ui.precision;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.precision.PrecisionManager;
import com.gardevex.whalecost.pages.PrecisionUpdate.PrecisionUpdatePage;

public final class PrecisionConfirmListener implements TKControl.ActionHandler {
    public final PrecisionUpdatePage page;

    public PrecisionConfirmListener(PrecisionUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object action) {
        // The value is saved before the page finishes, so it is already in the manager when the
        // page closes.
        PrecisionManager.sharedManager().setCurrentPrecision(page.selectedPrecision);
        page.finishWithResult(null);
    }
}
