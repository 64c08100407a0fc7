/*
 * Dismiss handler for the tally entry page. It leaves or finishes the page, replaces the exit
 * animation with a top-to-bottom slide, and returns the expense and income category views to their
 * expanded layout.
 */
package app.velravo.actions;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;

public final class VelraVoDismissAction implements TKControl.ActionHandler {
    public final VelraVoPage page;

    @Override
    public final void handle(Object event) {
        VelraVoPage page = this.page;
        int defaultIndex = VelraVoPage.DEFAULT_INDEX;
        page.navigateOrFinish(null, null, 2);
        // overridePendingTransition has to follow the navigation call directly so that it applies
        // to this exit and not to a later one.
        page.overridePendingTransition(R.anim.pop_exit_none, R.anim.pop_exit_top_to_bottom);
        page.expenseView.layoutExpanded();
        page.incomeView.layoutExpanded();
    }

    public VelraVoDismissAction(VelraVoPage page) {
        this.page = page;
    }
}
