/*
 * Row view for one tally record in the daily list, with an icon, a category label, a remark and an
 * amount placed by constraints. A long press on the row starts the delete flow. The views are
 * created and added to rootView, then cloned into the constraint set, given their rules, and
 * written back with applyTo.
 */
package app.tally.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.http.models.Common.TallyModel;

public class TallyDailyCell extends TableCellViewHolder {
    public TallyCategoryIcon categoryIcon;
    public TKLabel categoryLabel;
    public TKLabel remarkLabel;
    /**
     * The record shown in this row. The delete confirm step and its callbacks read it, so it must
     * be set before a long press can lead to a delete.
     */
    public TallyModel tally;
    public TKLabel valueLabel;

    public TallyDailyCell(Context context) {
        super(context);
        applyThemeStyleToView(this, "pages.tallyList.components.dailyView.cell");
        this.categoryIcon = new TallyCategoryIcon(context);
        this.categoryLabel = new TKLabel(context);
        this.remarkLabel = new TKLabel(context);
        this.valueLabel = new TKLabel(context);
        // The long-press listener keeps this cell, not a tally, so the delete flow uses whatever
        // tally the cell holds when it fires.
        this.rootView.setOnLongClickListener(new TallyLongClickListener(this));
        this.rootView.addView(this.categoryIcon);
        this.rootView.addView(this.categoryLabel);
        this.rootView.addView(this.remarkLabel);
        this.rootView.addView(this.valueLabel);
        // A radius of 18 is half of the 36 estimated width set below.
        this.categoryIcon.getLayer().setCornerRadius(18.0f);
        // The set is cloned after the four addView calls, so it includes every child view.
        this.constraints.clone(this.rootView);
        this.categoryIcon.setEstimateWidth(36);
        this.constraints.alignStart(this.categoryIcon.getId(), this.rootView.getId(), 0);
        this.constraints.centerVertically(this.categoryIcon.getId(), this.rootView.getId());
        this.categoryLabel.setFont(DpValue.ofPx(16.0f));
        this.categoryLabel.setSingleLine();
        this.categoryLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        applyThemeStyleToView(this.categoryLabel, "pages.tallyList.components.dailyView.categoryLabel");
        this.constraints.centerVertically(this.categoryLabel.getId(), this.rootView.getId());
        // The category label sits 14 past the icon, and the icon starts with no inset.
        this.constraints.toEndOf(this.categoryLabel.getId(), this.categoryIcon.getId(), 14);
        this.remarkLabel.setFont(DpValue.ofPx(13.0f));
        this.remarkLabel.setSingleLine();
        this.remarkLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.remarkLabel.setEllipsize(TextUtils.TruncateAt.END);
        applyThemeStyleToView(this.remarkLabel, "pages.tallyList.components.dailyView.remarkLabel");
        // Width 0 with both start and end constraints lets the remark fill the gap between the
        // category and amount labels. Long remarks are cut with an end ellipsis.
        this.constraints.setWidth(this.remarkLabel.getId(), 0, false);
        this.constraints.toEndOf(this.remarkLabel.getId(), this.categoryLabel.getId(), 4);
        this.constraints.toStartOf(this.remarkLabel.getId(), this.valueLabel.getId(), 4, false);
        // The remark's bottom is aligned to the category label's bottom, so the 13-size remark
        // lines up with the lower edge of the 16-size label.
        this.constraints.alignBottom(this.remarkLabel.getId(), this.categoryLabel.getId(), 0, false);
        this.valueLabel.setFont(DpValue.ofPx(16.0f));
        this.valueLabel.setSingleLine();
        this.valueLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        applyThemeStyleToView(this.valueLabel, "pages.tallyList.components.dailyView.valueLabel");
        this.constraints.centerVertically(this.valueLabel.getId(), this.rootView.getId());
        // The amount keeps a 16 inset from the row's end and is vertically centred like the icon.
        this.constraints.alignEnd(this.valueLabel.getId(), this.rootView.getId(), 16);
        // Constraints are applied once, at the end. Any later change to the set needs another
        // applyTo.
        this.constraints.applyTo(this.rootView);
    }
}
