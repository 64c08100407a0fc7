/*
 * Displays a tab whose title, laid out by the superclass, is followed by a number label. initView
 * runs the superclass first so titleLabel exists, then places the number label after the title's
 * end. setItem lets the superclass set the title, then styles the number label from the
 * ExtendedItem fields that TKCategoryNumberView.bindCellItem fills, hiding the label when the
 * count is zero.
 */
package com.gardevex.whalecost.components.core.CategoryView.Number;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.ui.category.BaseItem;
import app.ui.category.item.ExtendedItem;
import layout.constraint.DpRect;
import layout.constraint.DpSize;

import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleCell;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class TKCategoryNumberCell extends TKCategoryTitleCell {
    public TKLabel numberLabel;

    @Override
    public void initView() {
        super.initView();

        TKLabel label = new TKLabel(getContext());
        this.numberLabel = label;
        addView(label);

        // Copies the current constraints, which include the title label's, so applying the set
        // afterwards adds the number label's constraints to them.
        layoutConstraints.clone(this);
        label.setLineSpacing(0);
        label.setIncludeFontPadding(false);
        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        label.setGravity(Gravity.CENTER_VERTICAL);
        layoutConstraints.startToEndOf(label.getId(), titleLabel.getId(), 0);
        layoutConstraints.centerVertically(label.getId(), getId());
        layoutConstraints.applyTo(this);
    }

    @Override
    public void setItem(BaseItem item) {
        super.setItem(item);

        // The item must be an ExtendedItem or this cast throws; TKCategoryNumberView.prepareTabs
        // supplies ExtendedItems.
        ExtendedItem extendedItem = (ExtendedItem) this.item;
        TKLabel label = numberLabel;

        // columnSpan carries the view's numberLabelHeight and serves as both minimum sizes and,
        // halved, the corner radius: height 14 gives radius 7, and an odd 15 also gives 7 by
        // integer division.
        label.setMinWidth(extendedItem.columnSpan);
        label.setMinHeight(extendedItem.columnSpan);
        int visibility = View.VISIBLE;
        // timestamp holds the tab's count, so a count of 0 removes the label from layout instead
        // of showing "0".
        if (extendedItem.timestamp == 0) {
            visibility = View.GONE;
        }
        label.setVisibility(visibility);
        label.setBackgroundColor(extendedItem.rowIndex);
        label.setFont(extendedItem.range);
        label.setTextColor(extendedItem.columnIndex);
        label.setText(extendedItem.title);
        label.getLayer().setCornerRadius(extendedItem.columnSpan / 2);
        // rowSpan carries numberLabelWidthIncrement, split in half across the two non-zero insets:
        // 10 gives 5 and 5, and an odd 11 also gives 5 and 5.
        label.setContentInsets(new DpRect(0, extendedItem.rowSpan / 2, 0, extendedItem.rowSpan / 2));

        layoutConstraints.clone(this);
        DpSize dpSize = extendedItem.size;
        // A null offset is treated as zero, placing the label flush against the title's end and
        // top.
        if (dpSize == null) {
            dpSize = new DpSize(0, 0);
        }
        layoutConstraints.startToEndOf(label.getId(), this.titleLabel.getId(), dpSize.width);
        layoutConstraints.topToTopOf(label.getId(), this.titleLabel.getId(), dpSize.heightDp, false);
        layoutConstraints.applyTo(this);
    }

    public TKCategoryNumberCell(Context context) {
        this(context, null);
    }

    public TKCategoryNumberCell(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TKCategoryNumberCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
