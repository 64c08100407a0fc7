/*
 * Shows a tab cell with a number stacked above the category title, both centred horizontally and
 * spaced in a vertical chain. setItem reads a ViewState whose label and updatedAt fields are
 * filled per row by SavedCalculationCategoryTitleView.bindCellItem. The flagged field picks one of
 * two styling sets: a gradient layer with the flags and rightItem number style, or a faint
 * placeholder background with the sortOrder and leftItem number style.
 */
package com.gardevex.whalecost.pages.SavedCalculation.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintSet;

import app.ui.category.BaseItem;
import app.ui.model.ViewState;
import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleCell;
import com.gardevex.whalecost.components.core.Label.TKLabel;

public class SavedCalculationCategoryTitleCell extends TKCategoryTitleCell {

    public TKLabel numberLabel;
    public SavedCalculationCategoryTitleCell(Context context) {
        this(context, null);
    }
    public SavedCalculationCategoryTitleCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SavedCalculationCategoryTitleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so the number label is added on every
        // construction path.
        this.initView();
    }

    @Override
    public void initView() {
        super.initView();
        this.numberLabel = new TKLabel(getContext());
        this.addView(this.numberLabel);
        // Cloning after addView lets the set include the new label and keep the constraints
        // already on the layout, so applyTo changes only what is edited below.
        this.constraintSet.clone(this);
        // The target 0 equals ConstraintSet.PARENT_ID, so both labels are centred on the cell's
        // width.
        this.constraintSet.centerHorizontally(this.numberLabel.getId(), 0);
        this.constraintSet.centerHorizontally(this.titleLabel.getId(), 0);
        // Chains the number label above the title between the parent's top and bottom with equal
        // weights, so CHAIN_SPREAD divides the free space evenly around them.
        this.constraintSet.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, new int[]{this.numberLabel.getId(),
                        this.titleLabel.getId()}, new float[]{1.0F, 1.0F}, ConstraintSet.CHAIN_SPREAD);
        this.constraintSet.applyTo(this);
    }
    @Override
    public void setItem(BaseItem item) {
        super.setItem(item);
        SavedCalculationCategoryTitleCell self = this;
        ViewState state = (ViewState)item;
        self.getLayer().setCornerRadius(4.0F);
        String title = state.label;
        self.titleLabel.setText(title);
        // Concatenating with an empty string turns the value into text, so 12 is displayed as
        // "12".
        self.numberLabel.setText("" + state.updatedAt);
        // In this branch the number uses flags and rightItem, which bindCellItem fills from
        // selectedNumberColor and selectedNumberFont.
        if (state.flagged) {
            self.getLayer().setGradient();
            self.titleLabel.setTextColor(state.endIndex);
            self.titleLabel.setFont(state.endValue);
            self.numberLabel.setTextColor(state.flags);
            self.numberLabel.setFont(state.rightItem);
        } else {
            // A 0.1 alpha keeps only a tenth of the placeholderPrimary colour's opacity.
            self.setBackgroundColor(ToastUtils.withAlpha(ToastUtils.getColor(R.color.placeholderPrimary), 0.1F));
            self.titleLabel.setTextColor(state.startIndex);
            self.titleLabel.setFont(state.startValue);
            self.numberLabel.setTextColor(state.sortOrder);
            self.numberLabel.setFont(state.leftItem);
        }
    }
}
