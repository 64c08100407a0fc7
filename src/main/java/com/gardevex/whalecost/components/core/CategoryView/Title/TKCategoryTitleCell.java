/*
 * A tab cell showing one title label centered in the cell. setItem stores the item and picks the
 * label's color and font from the ItemInfo fields filled by TKCategoryTitleView.bindCellItem,
 * taking the selected pair when flagged is set and the normal pair otherwise.
 */
package com.gardevex.whalecost.components.core.CategoryView.Title;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.category.BaseItem;
import app.ui.category.base.ItemInfo;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class TKCategoryTitleCell extends TKCategoryCell {

    public TKLabel titleLabel;

    @Override
    public void initView() {
        TKLabel label = new TKLabel(getContext());
        this.titleLabel = label;
        addView(label);

        layoutConstraints.clone(this);
        layoutConstraints.centerVertically(label.getId(), 0);
        layoutConstraints.centerHorizontally(label.getId(), 0);
        layoutConstraints.applyTo(this);
    }

    @Override // com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell
    public void setItem(BaseItem baseItem) {
        this.item = baseItem;
        ItemInfo itemInfo = (ItemInfo) baseItem;
        this.titleLabel.setText(itemInfo.label);
        // When flagged, a selected color of 0 or a null selected font falls back to the normal
        // value; with selectedTitleColor left at its default 0 the title keeps titleColor, so a
        // color whose int is 0 cannot act as the selected color.
        if (itemInfo.flagged) {
            if (itemInfo.endIndex != 0) {
                this.titleLabel.setTextColor(itemInfo.endIndex);
            } else {
                this.titleLabel.setTextColor(itemInfo.startIndex);
            }
            if (itemInfo.endValue != null) {
                this.titleLabel.setFont(itemInfo.endValue);
            } else {
                this.titleLabel.setFont(itemInfo.startValue);
            }
        } else {
            this.titleLabel.setTextColor(itemInfo.startIndex);
            this.titleLabel.setFont(itemInfo.startValue);
        }
    }

    public TKCategoryTitleCell(Context context) {
        this(context, null);
    }

    public TKCategoryTitleCell(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TKCategoryTitleCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
