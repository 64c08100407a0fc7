/*
 * Builds one table row for a tally category: a 36 by 36 icon on the left, the category name beside
 * it, a one-line note after the name, and the amount pinned to the right edge. All placement goes
 * through one constraint set, cloned from the root view after the four views are added and applied
 * once at the end. A new view must be added before the clone and constrained before applyTo.
 */
package app.tally.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.table.drag.TableCellViewHolder;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class TallyCategoryCell extends TableCellViewHolder {

    public TallyCategoryIcon categoryIcon;
    public TKLabel categoryNameLabel;
    public TKLabel volumeLabel;
    public TKLabel noteLabel;

    public TallyCategoryCell(Context context) {
        super(context);
        categoryIcon = new TallyCategoryIcon(context);
        categoryNameLabel = new TKLabel(context);
        noteLabel = new TKLabel(context);
        volumeLabel = new TKLabel(context);
        rootView.addView(categoryIcon);
        rootView.addView(categoryNameLabel);
        rootView.addView(volumeLabel);
        rootView.addView(noteLabel);
        // The clone comes after all four addView calls, so the set covers every child whose id is
        // constrained below.
        constraints.clone(rootView);

        /* ----- 分类图标 ----- */
        categoryIcon.setEstimateWidth(36);
        // Both sides are fixed at 36, matching the estimate width given to the icon just above.
        constraints.setWidth(categoryIcon.getId(), 36, false);
        constraints.setHeight(categoryIcon.getId(), 36, false);
        // The icon sits 16 in from the left edge. The amount sits 16 in from the right edge, so
        // the row has equal side margins.
        constraints.leftToLeft(categoryIcon.getId(), rootView.getId(), 16);
        constraints.centerVertically(categoryIcon.getId(), rootView.getId());
        /* ----- 标题 ----- */
        categoryNameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        categoryNameLabel.setFont(DpValue.ofPx(16.0F));
        applyThemeStyleToView(
                categoryNameLabel,
                "pages.tallyCalendar.tableViewCell.categoryNameLabel"
        );
        constraints.centerVertically(categoryNameLabel.getId(), rootView.getId());
        // The name starts 14 after the icon's right side, which is 16 + 36 + 14 = 66 from the
        // row's left edge.
        constraints.leftToRight(
                categoryNameLabel.getId(),
                categoryIcon.getId(),
                14
        );
        /* ----- 说明 ----- */
        noteLabel.setFont(DpValue.ofPx(13.0F));
        noteLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // A fixed color, unlike the name and amount, which take theme styles by key.
        noteLabel.setTextColor(Color.parseColor("#777991"));
        // Together with the end ellipsis below, a long note stays on one line and is cut with an
        // ellipsis instead of wrapping.
        noteLabel.setSingleLine();
        noteLabel.setEllipsize(TextUtils.TruncateAt.END);
        constraints.leftToRight(
                noteLabel.getId(),
                categoryNameLabel.getId(),
                4
        );
        constraints.rightToLeft(
                noteLabel.getId(),
                volumeLabel.getId(),
                4,
                false
        );
        // The note sits beside the name, bottoms aligned. It is bounded by the name on the left and the
        // amount on the right, 4 from each.
        constraints.alignBottoms(noteLabel.getId(), categoryNameLabel.getId(), 0, false);
        // The width is given as 0 rather than a size. The left and right anchors above are what
        // bound the note.
        constraints.setWidth(noteLabel.getId(), 0, false);
        /* ----- 金额 ----- */
        volumeLabel.setFont(DpValue.ofPx(16.0F));
        // The amount stays on one line, so the note, anchored 4 before it, is the label that gives
        // way on a narrow row.
        volumeLabel.setSingleLine();
        volumeLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        applyThemeStyleToView(
                volumeLabel,
                "pages.tallyCalendar.tableViewCell.volumeLabel"
        );
        // Centered vertically like the icon and the name. The note instead follows the name's
        // bottom edge.
        constraints.centerVertically(volumeLabel.getId(), rootView.getId());
        constraints.rightToRight(
                volumeLabel.getId(),
                rootView.getId(),
                16
        );
        // Every constraint set above takes effect here in a single pass. Any later change to the
        // set needs another applyTo.
        constraints.applyTo(rootView);
    }
}
