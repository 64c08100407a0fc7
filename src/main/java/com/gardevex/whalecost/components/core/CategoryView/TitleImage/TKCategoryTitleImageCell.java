/*
 * A tab cell with an image followed by a title label, laid out as one horizontal chain. setItem
 * picks the label color, font and image from the ItemDetail filled by
 * TKCategoryTitleImageView.bindCellItem, using the selected values when flagged is set. It then
 * sets the gap between image and title from the item's spanSize.
 */
package com.gardevex.whalecost.components.core.CategoryView.TitleImage;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.category.BaseItem;
import app.ui.category.detail.ItemDetail;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class TKCategoryTitleImageCell extends TKCategoryCell {
    public TKImageView imageView;
    public TKLabel titleLabel;

    @Override
    public void initView() {
        this.titleLabel = new TKLabel(getContext());
        this.imageView = new TKImageView(getContext());
        addView(this.titleLabel);
        addView(this.imageView);

        layoutConstraints.clone(this);
        layoutConstraints.centerVertically(this.imageView.getId(), 0);
        layoutConstraints.centerVertically(this.titleLabel.getId(), 0);

        // Image start and title end attach to id 0 while image end and title start attach to each
        // other, forming a two-view chain.
        layoutConstraints.startToStartOf(this.imageView.getId(), 0, 0);
        layoutConstraints.endToStartOf(this.imageView.getId(), this.titleLabel.getId(), 0, false);
        layoutConstraints.setHorizontalChainStyle(this.imageView.getId(), 2);
        layoutConstraints.startToEndOf(this.titleLabel.getId(), this.imageView.getId(), 0);
        layoutConstraints.endToEndOf(this.titleLabel.getId(), 0, 0);
        layoutConstraints.applyTo(this);
    }

    @Override // com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell
    public void setItem(BaseItem baseItem) {
        this.item = baseItem;
        ItemDetail itemDetail = (ItemDetail) baseItem;
        this.titleLabel.setText(itemDetail.label);
        // When flagged, each selected value falls back to its normal one if unset: a color or
        // image id of 0, or a null font.
        if (itemDetail.flagged) {
            if (itemDetail.endIndex != 0) {
                this.titleLabel.setTextColor(itemDetail.endIndex);
            } else {
                this.titleLabel.setTextColor(itemDetail.startIndex);
            }
            if (itemDetail.endValue != null) {
                this.titleLabel.setFont(itemDetail.endValue);
            } else {
                this.titleLabel.setFont(itemDetail.startValue);
            }
            if (itemDetail.columnIndex != 0) {
                // columnIndex holds the selected image and rowIndex the normal one, so a
                // selectedImages entry of 0 shows the normal image on the selected tab.
                this.imageView.setImage(itemDetail.columnIndex);
            } else {
                this.imageView.setImage(itemDetail.rowIndex);
            }
        } else {
            this.titleLabel.setTextColor(itemDetail.startIndex);
            this.titleLabel.setFont(itemDetail.startValue);
            this.imageView.setImage(itemDetail.rowIndex);
        }

        // Redone on every bind so the title's margin follows spanSize, the view's
        // imageTitleSpacing; cloning first keeps the chain constraints from initView.
        layoutConstraints.clone(this);
        layoutConstraints.setMarginDp(this.titleLabel.getId(), 6, itemDetail.spanSize, false);
        layoutConstraints.applyTo(this);
    }

    public TKCategoryTitleImageCell(Context context) {
        this(context, null);
    }

    public TKCategoryTitleImageCell(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TKCategoryTitleImageCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
