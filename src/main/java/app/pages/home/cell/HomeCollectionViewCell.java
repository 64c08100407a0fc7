/*
 * Builds a grid cell showing an icon above a title, with a one-pixel separator on the right edge
 * and another along the bottom, and restyles it on focus changes. The constructor lays out the
 * outer container first and then the inner content view, reusing the inherited constraints object
 * for both. setSelectedState picks a background by current theme when selected; on unselect it
 * restores the themed style, and adds a blue border only if highlighted was set. CellData is the
 * plain model a caller fills with title, count and category.
 */
package app.pages.home.cell;

import android.content.Context;
import android.graphics.Color;

import app.common.CalcCategory;
import app.ui.collection.LabelHolder;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

public class HomeCollectionViewCell extends LabelHolder {

    /**
     * One-shot flag: setSelectedState consumes it on the next unselect by adding the border and
     * resetting it to false, so the caller must set it again for each time.
     */
    public boolean highlighted;

    public TKImageView iconView;

    public TKLabel titleLabel;

    public TKView separatorTop;

    public TKView separatorBottom;

    public HomeCollectionViewCell(Context context) {
        super(context);

        // Inner view that holds the icon and title; it is centered in the cell so the pair stays
        // centered whatever the cell size.
        TKView containerView = new TKView(context);
        iconView = new TKImageView(context);
        titleLabel = new TKLabel(context);

        this.separatorTop = new TKView(context);
        this.separatorBottom = new TKView(context);

        container.addView(containerView);

        container.addView(separatorTop);
        container.addView(separatorBottom);

        containerView.addView(iconView);
        containerView.addView(titleLabel);

        // constraints is shared for two layouts, so the container's rules are applied before it is
        // cloned again from containerView below.
        constraints.clone(container);
        // 先居中于表格视图 在表格视图里 再作排版
        constraints.centerVertically(containerView.getId(), 0);
        constraints.centerHorizontally(containerView.getId(), 0);

        applyThemeStyleToView(separatorTop, "pages.home.components.collectionViewCell.separatorView");
        // Width 1 and height 0 with top and bottom aligned make a vertical line stretched over the
        // full height on the right edge.
        constraints.setHeightDp(separatorTop.getId(), 0, false);
        constraints.setWidthDp(separatorTop.getId(), 1, true);
        constraints.alignTops(separatorTop.getId(), 0, 0, false);
        constraints.alignBottoms(separatorTop.getId(), 0, 0, false);
        constraints.alignRight(separatorTop.getId(), 0, 0);

        applyThemeStyleToView(separatorBottom, "pages.home.components.collectionViewCell.separatorView");
        // The reverse of the top separator: width 0 with left and right aligned, height 1, pinned
        // to the bottom, giving a horizontal line across the cell.
        constraints.setWidthDp(separatorBottom.getId(), 0, false);
        constraints.setHeightDp(separatorBottom.getId(), 1, true);
        constraints.alignLeft(separatorBottom.getId(), 0, 0);
        constraints.alignRight(separatorBottom.getId(), 0, 0);
        constraints.alignBottoms(separatorBottom.getId(), 0, 0, false);

        constraints.applyTo(container);

        constraints.clone(containerView);
        constraints.setWidthDp(iconView.getId(), 39, false);
        constraints.setHeightDp(iconView.getId(), 39, false);
        constraints.alignTops(iconView.getId(), 0, 0, false);
        // Icon bottom links to the title top, and the title top links back to the icon below,
        // forming the vertical chain the style below packs together.
        constraints.bottomToTop(iconView.getId(), titleLabel.getId(), 0, false);
        constraints.alignLeft(iconView.getId(), 0, 0);
        constraints.centerHorizontally(iconView.getId(), 0);
        // packed chain
        constraints.setVerticalChainStyle(iconView.getId(), 2);

        titleLabel.setFont(DpValue.ofPx(15f));
        applyThemeStyleToView(titleLabel, "pages.home.components.collectionViewCell.titleLabel");
        constraints.topToBottom(titleLabel.getId(), iconView.getId(), 4);
        constraints.alignBottoms(titleLabel.getId(), 0, 0, false);
        constraints.centerHorizontally(titleLabel.getId(), 0);

        constraints.applyTo(containerView);
    }

    /**
     * true draws a 1-width blue border on the container layer; false sets width 0 and a
     * transparent color rather than leaving the old border.
     */
    public void applyBorder(boolean border) {
        if (border) {
            container.getLayer().setBorderColor(Color.parseColor("#4080f2"));
            container.getLayer().setBorderWidth(1f);
        } else {
            container.getLayer().setBorderColor(Color.TRANSPARENT);
            container.getLayer().setBorderWidth(0f);
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        // 焦点态
        if (selected) {
            // Only the "dark" theme gets the darker focus color; any other theme name falls back
            // to the light one.
            String theme = ThemeManager.sharedManager().getCurrentTheme();
            int color = 0;
            if (theme.equals("dark")) {
                color = Color.parseColor("#34364E");
            } else {
                color = Color.parseColor("#EDEDF0");
            }
            container.setBackgroundColor(color);
        } else if (!selected && highlighted) {
            applyThemeStyleToView(container, "pages.home.components.collectionViewCell");
            applyBorder(true);
            highlighted = false;
        } else {
            applyThemeStyleToView(container, "pages.home.components.collectionViewCell");
        }
    }

    /**
     * Model
     */
    public static class CellData {
        public String title;

        public int count;

        public CalcCategory bundle;
    }
}
