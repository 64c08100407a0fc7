/*
 * Card cell for the monthly view: a rounded inner container inset in the holder's container,
 * holding a title, an amount, a category icon and a subtitle. Layout takes two passes with one
 * constraint set. The first clones the outer container, places container2 and applies. The second
 * clones container2, places its children and applies.
 */
package app.tally.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.ui.collection.LabelHolder;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TallyMonthlyCell extends LabelHolder {
    public TKView container2;
    public TallyCategoryIcon categoryIcon;
    public TKLabel amountLabel;
    public TKLabel subtitleLabel;
    public TKLabel titleLabel;

    public TallyMonthlyCell(Context context) {
        super(context);
        this.container2 = new TKView(context);
        this.titleLabel = new TKLabel(context);
        this.amountLabel = new TKLabel(context);
        this.categoryIcon = new TallyCategoryIcon(context);
        this.subtitleLabel = new TKLabel(context);
        this.container.addView(this.container2);
        this.container2.addView(this.titleLabel);
        this.container2.addView(this.amountLabel);
        this.container2.addView(this.categoryIcon);
        this.container2.addView(this.subtitleLabel);
        // The outer container is transparent, so only the rounded container2 shows as the card.
        this.container.setBackgroundColor(0);
        this.constraints.clone(this.container);
        this.container2.getLayer().setCornerRadius(3.0f);
        // Zero width and height, with constraints on all four sides, make container2 fill the
        // outer container, less 6 at the top and 6 at the bottom.
        this.constraints.setWidth(this.container2.getId(), 0, false);
        this.constraints.setHeight(this.container2.getId(), 0, false);
        this.constraints.alignTop(this.container2.getId(), this.container.getId(), 6, false);
        this.constraints.alignStart(this.container2.getId(), this.container.getId(), 0);
        this.constraints.alignEnd(this.container2.getId(), this.container.getId(), 0);
        this.constraints.alignBottom(this.container2.getId(), this.container.getId(), 6, false);
        this.constraints.applyTo(this.container);
        // The set is cloned again from container2 only after the outer rules were applied, so the
        // same object can then lay out the children.
        this.constraints.clone(this.container2);
        this.titleLabel.setNumberOfLines(1);
        this.titleLabel.setFont(DpValue.ofPx(13.0f));
        this.titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(this.titleLabel, "pages.tallyList.components.monthlyView.cell.titleLabel");
        // The title sits 10 in from the card's start and 10 down from its top.
        this.constraints.alignStart(this.titleLabel.getId(), this.container2.getId(), 10);
        this.constraints.alignTop(this.titleLabel.getId(), this.container2.getId(), 10, false);
        this.amountLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.amountLabel.setNumberOfLines(1);
        // The amount is limited to one line, 8 ems and a width of 90, with an ellipsis at the end
        // when it overflows.
        this.amountLabel.setMaxEms(8);
        this.amountLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.amountLabel.setFont(DpValue.ofPx(18.0f));
        // The amount sits 1 below the title and shares the title's 10 start inset.
        this.constraints.below(this.amountLabel.getId(), this.titleLabel.getId(), 1);
        this.constraints.alignStart(this.amountLabel.getId(), this.container2.getId(), 10);
        this.constraints.setWidth(this.amountLabel.getId(), 90, false);
        this.categoryIcon.setEstimateWidth(36);
        // The icon sits 10 below the amount, is centred across the card and has a fixed size of 36
        // by 36.
        this.constraints.below(this.categoryIcon.getId(), this.amountLabel.getId(), 10);
        this.constraints.centerHorizontally(this.categoryIcon.getId(), this.container2.getId());
        this.constraints.setHeight(this.categoryIcon.getId(), 36, false);
        this.constraints.setWidth(this.categoryIcon.getId(), 36, false);
        this.subtitleLabel.setNumberOfLines(1);
        // The subtitle uses a fixed colour instead of a theme style, unlike the title.
        this.subtitleLabel.setTextColor(Color.parseColor("#777991"));
        // The subtitle is pinned to the card's bottom-left, 10 from the start and 5 from the
        // bottom, independent of the stack above it.
        this.constraints.alignStart(this.subtitleLabel.getId(), this.container2.getId(), 10);
        this.constraints.alignBottom(this.subtitleLabel.getId(), this.container2.getId(), 5, false);
        this.constraints.applyTo(this.container2);
    }
}
