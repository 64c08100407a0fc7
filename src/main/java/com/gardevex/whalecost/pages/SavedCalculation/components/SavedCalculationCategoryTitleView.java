/*
 * Builds a category tab strip whose tabs each show a number above a title, one tab per entry in
 * numbers. prepareTabs creates one empty ViewState per number. bindCellItem then fills a row's
 * ViewState with that row's number and title, plus the shared number colours and fonts. The cell
 * from createCell reads these values in setItem. setNumbers must be called before prepareTabs, and
 * titles must have at least as many entries as numbers, because both lists are read with the same
 * row index.
 */
package com.gardevex.whalecost.pages.SavedCalculation.components;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.category.BaseItem;
import layout.constraint.DpValue;
import app.ui.model.ViewState;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;

import java.util.ArrayList;
import java.util.List;

public class SavedCalculationCategoryTitleView extends TKCategoryTitleView {
    /**
     * Null until setNumbers is called; prepareTabs calls size() on it and would throw a
     * NullPointerException if it is unset.
     */
    public List<Long> numbers;
    public int numberColor;
    public int selectedNumberColor;
    /**
     * Both number fonts default to 15 px, so the selected and unselected number text are the same
     * size unless a setter changes one.
     */
    public DpValue numberFont = DpValue.ofPx(15.0F);
    public DpValue selectedNumberFont = DpValue.ofPx(15.0F);

    public SavedCalculationCategoryTitleView(Context context) {
        this(context, null, 0);
    }

    public SavedCalculationCategoryTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SavedCalculationCategoryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TKCategoryCell createCell() {
        return new SavedCalculationCategoryTitleCell(this.getContext());
    }

    @Override
    public void bindCellItem(BaseItem item, int row) {
        super.bindCellItem(item, row);

        ViewState state = (ViewState)item;
        // The row index picks matching entries from numbers and titles, so row 2 shows
        // numbers.get(2) above titles.get(2).
        state.updatedAt = this.numbers.get(row);
        state.label = this.titles.get(row);
        // sortOrder and leftItem feed the cell's non-flagged style, while flags and rightItem feed
        // its flagged style.
        state.sortOrder = this.numberColor;
        state.flags = this.selectedNumberColor;
        state.leftItem = this.numberFont;
        state.rightItem = this.selectedNumberFont;
    }

    @Override
    public void prepareTabs() {
        super.prepareTabs();
        // The super call runs first and its data source is then replaced, so the tab count comes
        // from numbers alone: three numbers give three ViewState items.
        int i = 0;
        List<BaseItem> dataSource = new ArrayList<>();
        for (int count = this.numbers.size(); i < count; ++i) {
            dataSource.add(new ViewState());
        }
        this.dataSource = dataSource;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public DpValue getNumberFont() {
        return numberFont;
    }

    public List<Long> getNumbers() {
        return numbers;
    }

    public int getSelectedNumberColor() {
        return selectedNumberColor;
    }

    public DpValue getSelectedNumberFont() {
        return selectedNumberFont;
    }

    public void setNumberColor(int value) {
        this.numberColor = value;
    }

    public void setNumberFont(DpValue value) {
        this.numberFont = value;
    }

    /**
     * Stores the caller's list without copying, so later changes to it show up in subsequent
     * binds; the tab count changes only on the next prepareTabs call.
     */
    public void setNumbers(List<Long> value) {
        this.numbers = value;
    }

    public void setSelectedNumberColor(int value) {
        this.selectedNumberColor = value;
    }

    public void setSelectedNumberFont(DpValue value) {
        this.selectedNumberFont = value;
    }
}
