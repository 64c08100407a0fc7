/*
 * Builds the table cell used in the definition notification: a title label, a detail label under
 * it and an icon under that, stacked with gaps of 6. Theme styles are applied by key to the cell
 * and to each label. The layout is done by cloning the root view's constraints after the children
 * are added, editing that copy and applying it back.
 */
package app.calculation.definition;

import android.content.Context;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class DefinitionNotificationViewCell extends TableCellViewHolder {

    public TKLabel titleLabel2;
    public TKLabel detailLabel2;
    public TKImageView icon;

    public DefinitionNotificationViewCell(Context context) {
        super(context);

        applyThemeStyleToView(this, "components.biz.calculation.resultView.components.definitionNotificationViewCell");

        titleLabel2 = new TKLabel(context);
        detailLabel2 = new TKLabel(context);
        icon = new TKImageView(context);

        // The three views are added before constraints.clone, so the cloned set already contains
        // entries for them.
        rootView.addView(titleLabel2);
        rootView.addView(detailLabel2);
        rootView.addView(icon);

        constraints.clone(rootView);

        titleLabel2.setFont(DpValue.ofPx(18.0F));
        titleLabel2.setNumberOfLines(0);
        titleLabel2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        applyThemeStyleToView(titleLabel2, "components.biz.calculation.resultView.components.definitionNotificationViewCell.titleLabel");
        // Width 0 together with start and end alignment at 0 ties each child's width to the row
        // edges rather than to its own content. The title is pinned 6 below the top.
        constraints.constrainWidth(titleLabel2.getId(), 0, false);
        constraints.alignStart(titleLabel2.getId(), 0, 0);
        constraints.alignEnd(titleLabel2.getId(), 0, 0);
        constraints.alignTop(titleLabel2.getId(), 0, 6, false);

        detailLabel2.setFont(DpValue.ofPx(16.0F));
        detailLabel2.setNumberOfLines(0);
        detailLabel2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        applyThemeStyleToView(detailLabel2, "components.biz.calculation.resultView.components.definitionNotificationViewCell.detailLabel");
        constraints.constrainWidth(detailLabel2.getId(), 0, false);
        constraints.alignStart(detailLabel2.getId(), 0, 0);
        constraints.alignEnd(detailLabel2.getId(), 0, 0);
        // Each lower view is placed 6 below the one above it, so the cell's order is title, then
        // detail, then icon.
        constraints.placeBelow(detailLabel2.getId(), titleLabel2.getId(), 6);

        constraints.constrainWidth(icon.getId(), 0, false);
        constraints.alignStart(icon.getId(), 0, 0);
        constraints.alignEnd(icon.getId(), 0, 0);
        constraints.placeBelow(icon.getId(), detailLabel2.getId(), 6);

        // applyTo writes the edited copy back to rootView. Any constraint changes made after this
        // line take effect only if they are applied again.
        constraints.applyTo(rootView);
    }
}
