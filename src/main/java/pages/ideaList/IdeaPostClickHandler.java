/*
 * Handles taps on the IdeaListPage post button: logs analytics event 0013, then opens
 * IdeaSubmitPage unless a login is required first, in which case it stops there; the event is
 * logged either way.
 */
package pages.ideaList;

import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;
import com.umeng.analytics.MobclickAgent;

public final class IdeaPostClickHandler implements TKControl.ActionHandler {

    public final IdeaListPage listPage;

    public IdeaPostClickHandler(IdeaListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void handle(Object o) {
        IdeaListPage listPage = this.listPage;

        MobclickAgent.onEvent(listPage.getActivity(), "0013");

        if (AppUtils.requireLogin()) {
            return;
        }

        listPage.navigateTo(IdeaSubmitPage.class);
    }
}
