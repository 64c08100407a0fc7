/*
 * Shows a row of title tabs, each with a count label beside its title. prepareTabs allocates one
 * ExtendedItem per title. bindCellItem fills the item at index i with the superclass's title
 * fields, the count from counts, the label text and the number-label style stored on this view,
 * and TKCategoryNumberCell.setItem reads those fields back. initView sets the style defaults, and
 * the setters only store values, so changes take effect when cells are next bound.
 */
package com.gardevex.whalecost.components.core.CategoryView.Number;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import messagelist.controls.NumberViewAdapter;
import app.ui.category.BaseItem;
import app.ui.category.item.ExtendedItem;
import layout.constraint.DpSize;
import layout.constraint.DpValue;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.pages.MessageList.MessageListPage;

import java.util.ArrayList;
import java.util.List;

public class TKCategoryNumberView extends TKCategoryTitleView {
    /**
     * Index-aligned with titles: each bound index needs an entry, and a null entry fails when
     * unboxed to long.
     */
    public List<Long> counts;
    public NumberStringFormatter numberStringFormatterBlock;
    public int numberLabelWidthIncrement;
    public DpSize numberLabelOffset;
    public int numberBackgroundColor;
    public int numberTitleColor;
    public int numberLabelHeight;
    public DpValue numberLabelFont;

    @Override
    public void initView() {
        super.initView();

        setCellSpacing(0);
        // Alpha 1 of 255 gives a nearly transparent black default background for the number label.
        int argb = Color.argb(1, 0, 0, 0);
        this.numberTitleColor = Color.WHITE;
        this.numberBackgroundColor = argb;
        this.numberLabelHeight = 14;
        this.numberLabelFont = DpValue.ofPx(11.0f);
        this.numberLabelWidthIncrement = 10;
    }

    @Override
    public TKCategoryCell createCell() {
        return new TKCategoryNumberCell(getContext());
    }

    @Override
    public void bindCellItem(BaseItem item, int i) {
        super.bindCellItem(item, i);

        ExtendedItem extendItem = (ExtendedItem) item;
        long count = this.counts.get(i);
        // Stored so the cell can hide the label when the count is 0.
        extendItem.timestamp = count;
        NumberStringFormatter numberStringFormatter = this.numberStringFormatterBlock;
        // Any formatter routes the text through formatCountCapped with limit 99. The (int) cast
        // truncates counts beyond int range. Without a formatter the full count is shown, e.g. 120
        // gives "120".
        if (numberStringFormatter != null) {
            NumberViewAdapter adapter = (NumberViewAdapter) numberStringFormatter;
            int pageState = MessageListPage.pageState;
            extendItem.title = FormatUtils.formatCountCapped((int) count, 99);
        } else {
            extendItem.title = "" + extendItem.timestamp;
        }
        // ExtendedItem carries the style under reused field names: rowIndex is the background
        // color, columnIndex the text color, columnSpan the height, range the font, rowSpan the
        // width increment and size the offset.
        extendItem.rowIndex = this.numberBackgroundColor;
        extendItem.columnIndex = this.numberTitleColor;
        extendItem.columnSpan = this.numberLabelHeight;
        extendItem.range = this.numberLabelFont;
        extendItem.rowSpan = this.numberLabelWidthIncrement;
        extendItem.size = this.numberLabelOffset;
    }

    @Override
    public void prepareTabs() {
        super.prepareTabs();

        // Replaces the ItemInfo list built by super.prepareTabs with the same number of
        // ExtendedItems, since bindCellItem and the cell cast items to ExtendedItem; titles must
        // be set beforehand.
        ArrayList<BaseItem> arrayList = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            arrayList.add(new ExtendedItem());
        }
        this.dataSource = arrayList;
    }
    public void setCounts(List<Long> counts) {
        this.counts = counts;
    }

    public void setNumberBackgroundColor(int color) {
        this.numberBackgroundColor = color;
    }

    public void setNumberLabelFont(DpValue font) {
        this.numberLabelFont = font;
    }

    public void setNumberLabelHeight(int height) {
        this.numberLabelHeight = height;
    }

    /**
     * null is allowed and gives a zero offset in the cell.
     */
    public void setNumberLabelOffset(DpSize offset) {
        this.numberLabelOffset = offset;
    }

    public void setNumberLabelWidthIncrement(int widthIncrement) {
        this.numberLabelWidthIncrement = widthIncrement;
    }

    /**
     * A non-null formatter must also be a NumberViewAdapter, because bindCellItem casts it.
     */
    public void setNumberStringFormatterBlock(NumberStringFormatter numberStringFormatterBlock) {
        this.numberStringFormatterBlock = numberStringFormatterBlock;
    }

    public void setNumberTitleColor(int color) {
        this.numberTitleColor = color;
    }

    /**
     * Declares no methods; bindCellItem only checks whether one is set.
     */
    public interface NumberStringFormatter {
    }

    public List<Long> getCounts() {
        return this.counts;
    }

    public int getNumberBackgroundColor() {
        return this.numberBackgroundColor;
    }

    public int getNumberLabelHeight() {
        return this.numberLabelHeight;
    }

    public int getNumberLabelWidthIncrement() {
        return this.numberLabelWidthIncrement;
    }

    public int getNumberTitleColor() {
        return this.numberTitleColor;
    }

    public DpValue getNumberLabelFont() {
        return this.numberLabelFont;
    }

    public DpSize getNumberLabelOffset() {
        return this.numberLabelOffset;
    }

    public NumberStringFormatter getNumberStringFormatterBlock() {
        return this.numberStringFormatterBlock;
    }


    public TKCategoryNumberView(Context context) {
        this(context, null);
    }

    public TKCategoryNumberView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TKCategoryNumberView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

}
