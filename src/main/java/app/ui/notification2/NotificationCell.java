/*
 * Builds a table cell for the message list that shows a small time label above a wide notification
 * image. Both views are added to the root view before the ConstraintSet is cloned, because clone
 * copies constraints only for children that already exist. The layout is applied in two
 * clone-and-apply rounds, first for the icon and then for the label. Each new clone reads the
 * already applied state, so the first round's constraints survive the second.
 */
package app.ui.notification2;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintSet;

import app.util.display.density.DensityUtil;
import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class NotificationCell extends TableCellViewHolder {

    public TKImageView iconView;

    public TKLabel createdAtLabel;

    public NotificationCell(Context context) {
        super(context);
        // The theme key is a dotted path string given to applyThemeStyleToView for the whole cell.
        applyThemeStyleToView(this, "pages.messageList.components.notificationTableViewCell");

        iconView = new TKImageView(cellContext);
        createdAtLabel = new TKLabel(cellContext);

        rootView.addView(iconView);
        rootView.addView(createdAtLabel);

        // iconView
        iconView.getLayer().setCornerRadius(3.0F);
        // The default image is a bundled drawable; no other image is set in this class.
        iconView.setImage(R.drawable.noti_fee_index);

        // timeLabel
        createdAtLabel.getLayer().setCornerRadius(3.0F);
        // DpValue.ofPx gives the font an 11 pixel size, not dp.
        createdAtLabel.setFont(DpValue.ofPx(11.f));
        // 8 dp is converted to pixels and used as left and right padding, with 0 top and bottom.
        int hmargin = DensityUtil.dpToPx(8.f);
        createdAtLabel.setPadding(hmargin, 0, hmargin, 0);
        applyThemeStyleToView(createdAtLabel, "pages.messageList.components.notificationTableViewCell.createdAtLabel");

        // Layout
        constraints.clone(rootView);
        {
            // iconView
            constraints.setWidthDp(iconView.getId(), 0, false);
            // Width and height are both 0 so that the constraints and the ratio size the icon.
            constraints.setHeightDp(iconView.getId(), 0, false);
            // The "H," prefix makes the height follow the width. For example, a 345 px wide icon
            // is 130 px tall.
            constraints.setDimensionRatio(iconView.getId(), "H,345:130");
            // The icon's top is pinned below the label with a margin of 9, so the label must be
            // laid out for the icon to place.
            constraints.topToBottom(iconView.getId(), createdAtLabel.getId(), 9);
            // The last argument 0 equals ConstraintSet.PARENT_ID, the same anchor alignRight names
            // explicitly.
            constraints.alignLeft(iconView.getId(), 0,0);
            constraints.alignRight(iconView.getId(),0, ConstraintSet.PARENT_ID);
        }

        constraints.applyTo(rootView);

        // timeLabel
        constraints.clone(rootView);
        {
            // The label is a fixed 19 tall and sits 15 from the top, centred across the cell.
            constraints.setHeightDp(createdAtLabel.getId(), 19, false);
            constraints.alignTops(createdAtLabel.getId(), 0, 15, false);
            constraints.centerHorizontally(createdAtLabel.getId(), 0);
        }
        constraints.applyTo(rootView);
    }

}
