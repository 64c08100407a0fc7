/*
 * Lays out one row of the tally category list in a single horizontal line: an action button, the
 * category icon, a title, a "(自定义)" type label and a trailing arrow, each centered vertically
 * through a constraint set. A tap on the button goes to CategoryCellClickListener, which reads
 * category, host and isAdd from this cell, so those fields must be set before the row can be
 * tapped.
 */
package app.tally.category.list.cell;

import android.content.Context;

import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;

public class TallyCategoryCell extends TableCellViewHolder {
    /**
     * The category this row acts on; CategoryCellClickListener copies its id, name, type and icon
     * into the request.
     */
    public TallyCategoryModel category;
    /**
     * Page that owns this row; while it is null, taps do nothing.
     */
    public CategoryListHost host;
    public boolean isAdd;
    public TKButton button = new TKButton(context);
    public TallyCategoryIcon icon = new TallyCategoryIcon(context);
    public TKLabel titleLabel = new TKLabel(context);
    public TKLabel typeLabel = new TKLabel(context);
    public TKImageView imageView = new TKImageView(context);

    /**
     * Empty marker type; CategoryCellClickListener casts the host to TallyCategoryListPage.
     */
    public interface CategoryListHost {}

    public TallyCategoryCell(Context context) {
        super(context);
        rootView.addView(button);
        rootView.addView(icon);
        rootView.addView(titleLabel);
        rootView.addView(typeLabel);
        rootView.addView(imageView);

        // Cloned after all children are added, so the set holds an entry for each one; the
        // constraints below take effect only at applyTo.
        constraints.clone(rootView);

        // Only the Normal-state image is set here, and it is the add icon whatever isAdd holds.
        button.setImageForState(R.mipmap.tally_category_cell_add, ControlState.Normal);
        button.addActionHandler(this, new CategoryCellClickListener(this), ControlEvent.TouchUpInside);
        button.getLayer().setCornerRadius(12.0F);
        // From the start: the button, 24 by 24, sits 18 from id 0; the icon is 18 after it, the
        // title 10 after the icon and the type label 6 after the title; the 24 by 13 arrow sits 18
        // from the end.
        constraints.setWidth(button.getId(), 24, false);
        constraints.setHeight(button.getId(), 24, false);
        constraints.startToStart(button.getId(), 0, 18);
        constraints.centerVertically(button.getId(), 0);


        // Only an estimated width is given, so the icon sets its own size.
        icon.setEstimateWidth(30);
        constraints.startToEnd(icon.getId(), button.getId(), 18);
        constraints.centerVertically(icon.getId(), 0);

        titleLabel.setFont(DpValue.ofPx(16.0F));
        applyThemeStyleToView(titleLabel, "pages.tallyCategoryList.components.tableViewCell.titleLabel");
        constraints.startToEnd(titleLabel.getId(), icon.getId(), 10);
        constraints.centerVertically(titleLabel.getId(), 0);

        typeLabel.setText("(自定义)");
        typeLabel.setFont(DpValue.ofPx(13.0F));
        applyThemeStyleToView(typeLabel, "pages.tallyCategoryList.components.tableViewCell.typeLabel");
        constraints.startToEnd(typeLabel.getId(), titleLabel.getId(), 6);
        constraints.centerVertically(typeLabel.getId(), 0);

        imageView.setImage(R.mipmap.auth_arrow_icon);
        constraints.setWidth(imageView.getId(), 24, false);
        constraints.setHeight(imageView.getId(), 13, false);
        constraints.endToEnd(imageView.getId(), 0, 18);
        constraints.centerVertically(imageView.getId(), 0);

        // Applies every constraint above to rootView in one step.
        constraints.applyTo(rootView);
    }
}
