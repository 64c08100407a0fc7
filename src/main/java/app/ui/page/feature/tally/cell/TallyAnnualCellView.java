/*
 * Builds one row of the tally annual detail list. It has a category icon at the left, category and
 * remark labels on the top line, and a value label at the right. Below them are a rate bar with
 * its label and a date label. The constructor creates and attaches every child, then lays out
 * rowView and after that rootView using the shared constraints object. Each container is cloned
 * before its constraints are edited and applied after. model3 is declared here but not set in this
 * constructor.
 */
package app.ui.page.feature.tally.cell;

import android.content.Context;
import android.graphics.Color;

import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;

public class TallyAnnualCellView extends TableCellViewHolder {
    public TallyCategoryIcon categoryIcon;
    public TKLabel categoryLabel;
    public TKLabel remarkLabel;
    public TKView rowView;
    public TKView rateBar;
    public TKLabel rateLabel;
    public TKLabel valueLabel;
    public TKLabel dateLabel;
    /**
     * Holds the row's TallyModel; it is not assigned in this constructor.
     */
    public TallyModel model3;

    public TallyAnnualCellView(Context context) {
        super(context);
        this.categoryIcon = new TallyCategoryIcon(context);
        this.categoryLabel = new TKLabel(context);
        this.remarkLabel = new TKLabel(context);
        this.rowView = new TKView(context);
        this.rateBar = new TKView(context);
        this.rateLabel = new TKLabel(context);
        this.valueLabel = new TKLabel(context);
        this.dateLabel = new TKLabel(context);
        // Every child is added before any constraint uses its id; the bar and rate label go inside
        // rowView, and all other children go directly in rootView.
        this.rootView.addView(this.categoryIcon);
        this.rootView.addView(this.categoryLabel);
        this.rootView.addView(this.remarkLabel);
        this.rootView.addView(this.rowView);
        this.rowView.addView(this.rateBar);
        this.rowView.addView(this.rateLabel);
        this.rootView.addView(this.valueLabel);
        this.rootView.addView(this.dateLabel);
        // rowView's constraints are built and applied first, then the same constraints object is
        // cloned again from rootView.
        this.constraints.clone(this.rowView);
        this.rateBar.setBackgroundColor(Color.parseColor("#4080f2"));
        this.rateBar.getLayer().setCornerRadius(3.0F);
        this.constraints.centerVertically(this.rateBar.getId(), this.rowView.getId());
        this.constraints.startToStartOf(this.rateBar.getId(), this.rowView.getId(), 0);
        // The height is fixed at 5. A width of 0 leaves the bar's size to its constraints, within
        // the maximum width set below.
        this.constraints.setHeight(this.rateBar.getId(), 5, false);
        this.constraints.setWidth(this.rateBar.getId(), 0, false);
        // Subtracts 218 in all from AppRuntime.getScreenWidth(); 36 and 14 match the icon
        // width and gap below. A result of 375 caps the bar at 157.
        int min_barWidth = AppRuntime.getScreenWidth() - 32 - 36 - 76 - 14 - 30 - 30;
        // For example, a screen width of 393 caps the bar at 393 - 218 = 175.
        this.constraints.constrainMaxWidth(this.rateBar.getId(), min_barWidth);
        this.rateLabel.setFont(DpValue.ofPx(10.0F));
        this.applyThemeStyleToView(this.rateLabel, "pages.tallyAnnualDetail.cell.rateValueLabel");
        this.constraints.centerVertically(this.rateLabel.getId(), this.rowView.getId());
        // The rate label is placed 7 after the bar's end, so it shifts as the bar's width changes.
        this.constraints.startToEndOf(this.rateLabel.getId(), this.rateBar.getId(), 7);
        this.constraints.applyTo(this.rowView);
        this.constraints.clone(this.rootView);
        // The estimated width of 36 matches the 36 subtracted in the bar's width cap.
        this.categoryIcon.setEstimateWidth(36);
        this.constraints.centerVertically(this.categoryIcon.getId(), this.rootView.getId());
        this.constraints.startToStartOf(this.categoryIcon.getId(), this.rootView.getId(), 0);
        this.categoryLabel.setFont(DpValue.ofPx(15.0F));
        this.applyThemeStyleToView(this.categoryLabel, "pages.tallyAnnualDetail.cell.categoryLabel");
        this.constraints.topToTopOf(this.categoryLabel.getId(), this.rootView.getId(), 10, false);
        this.constraints.startToEndOf(this.categoryLabel.getId(), this.categoryIcon.getId(), 14);
        // rowView stretches from 14 past the icon to 10 before the date label, is 12 tall, and
        // shares the icon's bottom edge.
        this.constraints.setWidth(this.rowView.getId(), 0, false);
        this.constraints.setHeight(this.rowView.getId(), 12, false);
        this.constraints.startToEndOf(this.rowView.getId(), this.categoryIcon.getId(), 14);
        this.constraints.endToStartOf(this.rowView.getId(), this.dateLabel.getId(), 10, false);
        this.constraints.bottomToBottomOf(this.rowView.getId(), this.categoryIcon.getId(), 0, false);
        this.remarkLabel.setFont(DpValue.ofPx(13.0F));
        this.applyThemeStyleToView(this.remarkLabel, "pages.tallyAnnualDetail.cell.remarkLabel");
        // The remark is bottom-aligned with the category label and sits 4 to its right.
        this.constraints.bottomToBottomOf(this.remarkLabel.getId(), this.categoryLabel.getId(), 0, false);
        this.constraints.startToEndOf(this.remarkLabel.getId(), this.categoryLabel.getId(), 4);
        this.valueLabel.setFont(DpValue.ofPx(15.0F));
        this.applyThemeStyleToView(this.valueLabel, "pages.tallyAnnualDetail.cell.valueLabel");
        // The value label is centered on the category label's line and pinned to the right edge.
        this.constraints.centerVertically(this.valueLabel.getId(), this.categoryLabel.getId());
        this.constraints.endToEndOf(this.valueLabel.getId(), this.rootView.getId(), 0);
        this.dateLabel.setFont(DpValue.ofPx(10.0F));
        this.applyThemeStyleToView(this.dateLabel, "pages.tallyAnnualDetail.cell.dateLabel");
        // The date label is centered on rowView's line at the right edge, which is why rowView
        // ends at the date label.
        this.constraints.centerVertically(this.dateLabel.getId(), this.rowView.getId());
        this.constraints.endToEndOf(this.dateLabel.getId(), this.rootView.getId(), 0);
        // This applies all rootView constraints set since the clone from rootView.
        this.constraints.applyTo(this.rootView);
    }
}
