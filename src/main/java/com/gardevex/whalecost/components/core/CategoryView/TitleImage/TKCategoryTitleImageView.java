/*
 * Supplies the data for a row of tabs that each show an image and a title. titles, images and
 * selectedImages are parallel lists indexed by tab position. prepareTabs allocates one ItemDetail
 * per title, and bindCellItem copies the entries at index i plus the shared colors, fonts and
 * spacing into it for TKCategoryTitleImageCell.setItem to apply. The setters only store values, so
 * all lists must be set before cells are bound.
 */
package com.gardevex.whalecost.components.core.CategoryView.TitleImage;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.category.BaseItem;
import app.ui.category.detail.ItemDetail;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryCell;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;

import java.util.ArrayList;
import java.util.List;

public class TKCategoryTitleImageView extends TKCategoryView {

    public List<String> titles;
    /**
     * Must have at least as many entries as titles: with three titles and two images, binding
     * index 2 throws.
     */
    public List<Integer> images;
    /**
     * An entry of 0 makes the cell show the normal image when selected; a null entry throws when
     * unboxed.
     */
    public List<Integer> selectedImages;
    public int titleColor;
    public int selectedTitleColor;
    /**
     * Gap between image and title, applied by the cell as the title label's margin; defaults to 0.
     */
    public int imageTitleSpacing;
    public DpValue titleFont = DpValue.ofPx(15.0f);
    /**
     * Same 15 px default as titleFont, so selection changes only color and image until set
     * otherwise.
     */
    public DpValue selectedTitleFont = DpValue.ofPx(15.0f);

    @Override
    public TKCategoryCell createCell() {
        return new TKCategoryTitleImageCell(getContext());
    }

    @Override
    public void bindCellItem(BaseItem baseItem, int i) {
        // Field names are reused: startIndex and endIndex hold the normal and selected colors,
        // startValue and endValue the fonts, rowIndex and columnIndex the normal and selected
        // images, and spanSize the spacing.
        ItemDetail itemDetail = (ItemDetail) baseItem;
        itemDetail.label = this.titles.get(i);
        itemDetail.startIndex = this.titleColor;
        itemDetail.endIndex = this.selectedTitleColor;
        itemDetail.startValue = this.titleFont;
        itemDetail.endValue = this.selectedTitleFont;
        itemDetail.rowIndex = this.images.get(i);
        itemDetail.columnIndex = this.selectedImages.get(i);
        itemDetail.spanSize = this.imageTitleSpacing;
    }

    @Override // com.gardevex.whalecost.components.core.CategoryView.TKCategoryView
    public void prepareTabs() {
        // Items start empty and are filled by bindCellItem; a null titles list throws here.
        ArrayList<BaseItem> arrayList = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            arrayList.add(new ItemDetail());
        }
        this.dataSource = arrayList;
    }

    public int getImageTitleSpacing() {
        return this.imageTitleSpacing;
    }

    public List<Integer> getImages() {
        return this.images;
    }

    public List<Integer> getSelectedImages() {
        return this.selectedImages;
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
    public void setImageTitleSpacing(int spacing) {
        this.imageTitleSpacing = spacing;
    }

    public void setImages(List<Integer> list) {
        this.images = list;
    }

    public void setSelectedImages(List<Integer> list) {
        this.selectedImages = list;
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

    public TKCategoryTitleImageView(Context context) {
        this(context, null, 0);
    }

    public TKCategoryTitleImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TKCategoryTitleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
