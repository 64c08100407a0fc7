/*
 * Builds one row of the monthly tally detail table. The row holds a rounded category icon at the
 * start, a category label beside it, a remark label after that, and a value label pinned to the
 * end. All four views are added to rootView before the constraints are cloned from it. Each view's
 * font, single-line mode, alignment, theme style and constraints are then set, and the constraints
 * are applied once at the end.
 */
package app.tally.monthlydetail.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.table.drag.TableCellViewHolder;
import app.main.ui.components.core.style.Fonts;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class TallyMonthlyDetailCellView extends TableCellViewHolder {

    public TKLabel valueLabel;
    public TallyCategoryIcon categoryIcon;
    public TKLabel remarkLabel;
    public TKLabel categoryLabel;

    public TallyMonthlyDetailCellView(Context context) {
        super(context);
        // The cell's own theme style goes on first, before any child view exists.
        this.applyThemeStyleToView(this, "pages.tallyMonthlyDetail.cell");
        this.categoryIcon = new TallyCategoryIcon(context);
        this.categoryLabel = new TKLabel(context);
        this.remarkLabel = new TKLabel(context);
        this.valueLabel = new TKLabel(context);
        // The views must be children of rootView before the clone, or the constraint set would
        // hold no entries for them.
        this.rootView.addView(this.categoryIcon);
        this.rootView.addView(this.categoryLabel);
        this.rootView.addView(this.remarkLabel);
        this.rootView.addView(this.valueLabel);
        // A radius of 18 is half of the 36 width estimate, which makes the icon a full circle when
        // it is square.
        this.categoryIcon.getLayer().setCornerRadius(18.0F);
        this.constraints.clone(this.rootView);
        this.categoryIcon.setEstimateWidth(36);
        this.constraints.alignStart(this.categoryIcon.getId(), this.rootView.getId(), 0);
        this.constraints.centerVertically(this.categoryIcon.getId(), this.rootView.getId());
        this.categoryLabel.setFont(Fonts.regular(16.0F));
        this.categoryLabel.setSingleLine();
        this.categoryLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        this.applyThemeStyleToView(this.categoryLabel, "pages.tallyMonthlyDetail.categoryLabel");
        this.constraints.centerVertically(this.categoryLabel.getId(), this.rootView.getId());
        this.constraints.toEndOf(this.categoryLabel.getId(), this.categoryIcon.getId(), 14);
        this.remarkLabel.setFont(Fonts.regular(13.0F));
        this.remarkLabel.setSingleLine();
        this.remarkLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.remarkLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.applyThemeStyleToView(this.remarkLabel, "pages.tallyMonthlyDetail.remarkLabel");
        this.constraints.toEndOf(this.remarkLabel.getId(), this.categoryLabel.getId(), 4);
        this.constraints.toStartOf(this.remarkLabel.getId(), this.valueLabel.getId(), 4, false);
        // Aligning bottoms with the category label puts the 13-size remark text on the same lower
        // edge as the 16-size category text.
        this.constraints.alignBottom(this.remarkLabel.getId(), this.categoryLabel.getId(), 0, false);
        // A width of 0 follows the ConstraintLayout convention of sizing from the constraints. The
        // remark therefore fills the gap between its neighbours, and the end ellipsis cuts any
        // text that overflows.
        this.constraints.setWidth(this.remarkLabel.getId(), 0, false);
        this.valueLabel.setFont(Fonts.regular(16.0F));
        this.valueLabel.setSingleLine();
        this.valueLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        this.applyThemeStyleToView(this.valueLabel, "pages.tallyMonthlyDetail.valueLabel");
        this.constraints.centerVertically(this.valueLabel.getId(), this.rootView.getId());
        // The value sits 16 from the end and its text is end-aligned, so amounts line up on the
        // end edge in every row.
        this.constraints.alignEnd(this.valueLabel.getId(), this.rootView.getId(), 16);
        // The constraints are committed here, once all of them are set. Constraints changed after
        // this point take effect only with another applyTo.
        this.constraints.applyTo(this.rootView);
    }
}
