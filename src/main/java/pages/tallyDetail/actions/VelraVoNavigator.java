/*
 * Opens VelraVoPage for a result from the tally detail page, passing the page's tally under the
 * key TallyModel; if a login is required first, it returns without launching. The launch goes
 * through AppRuntime.activity rather than the page.
 */
package pages.tallyDetail.actions;

import android.os.Bundle;

import app.core.AppRuntime;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;

public final class VelraVoNavigator implements TKControl.ActionHandler {

    public final TallyDetailPage page;

    public VelraVoNavigator(TallyDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object o) {
        if (AppUtils.requireLogin()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("TallyModel", this.page.tally);
        AppRuntime.activity.launchActivityForResult(VelraVoPage.class, bundle);
    }
}
