/*
 * Control action that finds the tapped checkbox button's index in the selector's checkboxButtons
 * list and asks the selector to select that index.
 */
package app.selector.click;

import com.gardevex.whalecost.components.biz.MultiLineSelector.TKMultiLineSelector;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class SelectItemCallback implements TKControl.ActionHandler {
    public final TKMultiLineSelector selector;

    @Override
    public final void handle(Object obj) {
        TKMultiLineSelector tKMultiLineSelector = this.selector;
        // The oneShotSelection flag is set before the selection call, and only this path sets it.
        tKMultiLineSelector.oneShotSelection = true;
        // If obj is not in the list, indexOf returns -1, and that value is passed on unchanged.
        tKMultiLineSelector.selectItemIfAllowed(tKMultiLineSelector.checkboxButtons.indexOf(obj));
    }

    public SelectItemCallback(TKMultiLineSelector tKMultiLineSelector) {
        this.selector = tKMultiLineSelector;
    }
}
