/*
 * Click listener tied to one item index fixed at construction. Each click asks the selector to
 * select that index, without touching oneShotSelection.
 */
package app.selector.click;

import android.view.View;

import com.gardevex.whalecost.components.biz.MultiLineSelector.TKMultiLineSelector;

public final class SelectItemClickListener implements View.OnClickListener {
    public final TKMultiLineSelector selector;

    public SelectItemClickListener(TKMultiLineSelector tKMultiLineSelector, int i) {
        this.selector = tKMultiLineSelector;
        this.index = i;
    }

    /**
     * Fixed at construction, so it does not follow later changes to the selector's items.
     */
    public final int index;

    @Override
    public final void onClick(View view) {
        this.selector.selectItemIfAllowed(this.index);
    }
}
