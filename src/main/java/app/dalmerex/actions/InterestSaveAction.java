/*
 * Saves the interests chosen in the page's tag view. It maps the view's selected indexes onto the
 * loaded interest list and turns the chosen entries into one preference string. It then marks the
 * interest page as shown, asks for a server sync and closes the page. page.interests must already
 * have been filled by the load callback before this runs.
 */
package app.dalmerex.actions;

import app.callback.AppUtils;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Common.InterestModel;
import com.gardevex.whalecost.pages.DalmeRex.DalmeRexPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InterestSaveAction implements TKControl.ActionHandler {
    public final DalmeRexPage page;

    @Override
    public final void handle(Object event) {
        DalmeRexPage page = this.page;
        int defaultSelection = DalmeRexPage.NO_SELECTION;
        Objects.requireNonNull(page);
        ArrayList list = new ArrayList<>();
        List<Integer> selectedIndexes = page.tagView.getSelectedIndexes();
        int index = 0;
        // Walking the interest list instead of the selection keeps the saved order equal to list
        // order and drops any selected index past the list's end; e.g. selection [2, 0] over three
        // interests yields interest 0, then interest 2.
        for (int i = 0; i < page.interests.size(); i++) {
            if (selectedIndexes.contains(i)) {
                list.add((InterestModel) page.interests.get(i));
            }
        }
        // Stored as comma-separated "id:name" pairs
        StringBuilder builder = new StringBuilder();
        for (; index < list.size(); index++) {
            InterestModel model = (InterestModel) list.get(index);
            builder.append(model.getInterestId());
            builder.append(":");
            builder.append(model.getName());
            // The comma goes only between entries, so two picks give "3:Art,7:Music", one pick has
            // no comma, and an empty selection stores an empty builder.
            if (index != list.size() - 1) {
                builder.append(",");
            }
        }
        AppRuntime.putPreference("interests", builder);
        AppRuntime.putPreference("SHOW_INTEREST_PAGE", Boolean.TRUE);
        AppUtils.syncInterestsToServer();
        page.finishWithTransition();
    }

    public InterestSaveAction(DalmeRexPage page) {
        this.page = page;
    }
}
