package app.myidea.cell;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * Opens the detail page from AppRuntime.activity rather than from the cell, passing this cell's
 * IdeaModel under "ideaModel".
 */
public final class DetailClick implements TKControl.ActionHandler {
    public final IdeaCell cell;

    @Override
    public final void handle(Object obj) {
        IdeaCell thisCell = this.cell;
        Bundle bundle = new Bundle();
        bundle.putSerializable("ideaModel", thisCell.idea);
        AppRuntime.activity.launchActivityForResult(SyviRexPage.class, bundle);
    }

    public DetailClick(IdeaCell cell) {
        this.cell = cell;
    }
}
