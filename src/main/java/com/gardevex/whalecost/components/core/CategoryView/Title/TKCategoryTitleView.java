/*
 * Supplies the data for a row of text-only tabs. prepareTabs allocates one empty ItemInfo per
 * entry in titles. bindCellItem fills the item at index i with that title and the normal and
 * selected colors and fonts held here, which TKCategoryTitleCell.setItem then applies. The setters
 * only store values, so titles must be set before prepareTabs runs.
 */
package com.gardevex.whalecost.components.core.CategoryView.Title;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.category.BaseItem;
import app.ui.category.base.ItemInfo;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;

import java.util.ArrayList;
import java.util.List;

public class TKCategoryTitleView extends TKCategoryView {
    public int titleColor;
    /**
     * Both fonts default to 15 px, so selection changes only the color until a different selected
     * font is set.
     */
    public DpValue selectedTitleFont = DpValue.ofPx(15.0f);
    public List<String> titles;
    public DpValue titleFont = DpValue.ofPx(15.0f);
    /**
     * Left at 0, the cell uses titleColor for selected tabs too.
     */
    public int selectedTitleColor;

    @Override
    public TKCategoryCell createCell() {
        return new TKCategoryTitleCell(getContext());
    }

    @Override
    public void bindCellItem(BaseItem baseItem, int i) {
        ItemInfo itemInfo = (ItemInfo) baseItem;
        // Throws if i is not below titles.size().
        itemInfo.label = this.titles.get(i);
        itemInfo.startIndex = this.titleColor;
        itemInfo.endIndex = this.selectedTitleColor;
        itemInfo.startValue = this.titleFont;
        itemInfo.endValue = this.selectedTitleFont;
    }

    @Override // com.gardevex.whalecost.components.core.CategoryView.TKCategoryView
    public void prepareTabs() {
        // Items are created empty and get their content from bindCellItem; a null titles list
        // throws here.
        ArrayList<BaseItem> arrayList = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            arrayList.add(new ItemInfo());
        }
        this.dataSource = arrayList;
    }


    public int getSelectedTitleColor() {
        return this.selectedTitleColor;
    }

    public DpValue getSelectedTitleFont() {
        return this.selectedTitleFont;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public DpValue getTitleFont() {
        return this.titleFont;
    }

    public List<String> getTitles() {
        return this.titles;
    }

    public void setSelectedTitleColor(int color) {
        this.selectedTitleColor = color;
    }

    public void setSelectedTitleFont(DpValue font) {
        this.selectedTitleFont = font;
    }

    public void setTitleColor(int colour) {
        this.titleColor = colour;
    }

    public void setTitleFont(DpValue font) {
        this.titleFont = font;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
    public TKCategoryTitleView(Context context) {
        this(context, null, 0);
    }

    public TKCategoryTitleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TKCategoryTitleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
