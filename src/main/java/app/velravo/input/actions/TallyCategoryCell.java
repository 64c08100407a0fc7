/*
 * Grid cell that shows one tally category as an icon above a one-line name. The constructor adds
 * both views to the inherited container and pins the icon 10 from the container top and the label
 * 55 below the icon's top, centering both horizontally. bindModel sets the name first and then
 * picks the icon, checking that name.
 */
package app.velravo.input.actions;

import android.content.Context;

import app.ui.collection.LabelHolder;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;

public class TallyCategoryCell extends LabelHolder {
    public TallyCategoryIcon icon;
    public TKLabel label2;

    public TallyCategoryCell(Context context) {
        super(context);
        icon = new TallyCategoryIcon(context);
        label2 = new TKLabel(context);
        container.addView(icon);
        container.addView(label2);
        // Cloning must come after both addView calls so the copied constraint set includes the new
        // children; applyTo at the end commits every alignment at once.
        constraints.clone(container);
        icon.setEstimateWidth(50);
        constraints.alignTops(icon.getId(), container.getId(), 10, false);
        constraints.centerHorizontally(icon.getId(), container.getId());
        label2.setNumberOfLines(1);
        label2.setFont(DpValue.ofPx(13.0F));
        applyThemeStyleToView(label2, "pages.velraVo.cell.categoryNameLabel");
        constraints.centerHorizontally(label2.getId(), container.getId());
        constraints.alignTops(label2.getId(), icon.getId(), 55, false);
        constraints.applyTo(container);
    }

    @Override
    public void setDraggingState(boolean dragging) {
        // Only a selected cell shows dragging on its icon; for an unselected cell the icon's
        // selected state is left untouched.
        if (!selected) {
            return;
        }
        icon.setSelected(dragging);
    }

    public void bindModel(TallyCategoryModel model) {
        label2.setText(model.getName());
        // The "add category" entry uses a fixed icon instead of the model's
        if (label2.getText().equals("添加类别")) {
            icon.setIcon("addcategory");
        } else {
            icon.setIcon(model.getIcon());
        }
    }
}
