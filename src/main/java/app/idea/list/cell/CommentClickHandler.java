/*
 * Opens SyviRexPage for a cell's idea when its comment button is tapped, passing the whole
 * IdeaModel bound at tap time in a bundle under "ideaModel".
 */
package app.idea.list.cell;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

public final class CommentClickHandler implements TKControl.ActionHandler {
    public final IdeaListCell cell;

    public CommentClickHandler(IdeaListCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ideaModel", cell.ideaModel);
        AppRuntime.activity.launchActivityForResult(SyviRexPage.class, bundle);
    }

}
