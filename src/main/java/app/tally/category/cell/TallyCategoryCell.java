/*
 * Collection cell that adds a TallyCategoryIcon, centred in the inherited container, with an
 * estimated width of 44. Its two state hooks map onto the icon crosswise: the dragging state sets
 * the icon selected, and the selected state sets it highlighted.
 */
package app.tally.category.cell;

import android.content.Context;

import app.ui.collection.LabelHolder;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;

public class TallyCategoryCell extends LabelHolder {
    public TallyCategoryIcon icon;

    public TallyCategoryCell(Context context) {
        super(context);
        this.icon = new TallyCategoryIcon(context);
        this.container.addView(this.icon);
        this.constraints.clone(this.container);
        this.icon.setEstimateWidth(44);
        this.constraints.centerHorizontally(this.icon.getId(), 0);
        this.constraints.centerVertically(this.icon.getId(), 0);
        this.constraints.applyTo(this.container);
    }

    @Override // app.ui.collection.LabelHolder
    public void setDraggingState(boolean z) {
        this.icon.setSelected(z);
    }

    @Override // app.ui.collection.LabelHolder
    public void setSelectedState(boolean z) {
        this.icon.setHighlighted(z);
    }
}
