/*
 * Shows a grid of tally categories followed by one trailing add cell, and hands the tapped
 * category to the owning VelraVoPage's input view. The view is both the data source and the
 * delegate of its single-section TKCollectionView. bindCell selects the category whose id matches
 * tallyModel once, by routing it through onCellClicked. Picking a category shrinks the grid to
 * leave room for the input. Picking the add cell opens TallyCategoryAddPage and restores the
 * full-height grid. setTallyCategoryList must run before the grid asks for counts, because
 * categories starts out null.
 */
package com.gardevex.whalecost.pages.VelraVo.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.display.density.DensityUtil;
import app.util.ToastUtils;
import app.ui.collection.CollectionHelper;
import app.ui.collection.LabelHolder;
import layout.constraint.DpPoint;
import app.table.drag.IntRange;
import app.core.AppRuntime;
import app.velravo.input.actions.TallyCategoryCell;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.pages.TallyCategoryAdd.TallyCategoryAddPage;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Objects;

public class VelraVoContentView extends TKView implements TKCollectionView.Delegate, TKCollectionView.DataSource {
    public TKCollectionView collectionView;
    /**
     * Null until setTallyCategoryList runs, and the count and bind callbacks dereference it, so it
     * must be set before the grid loads.
     */
    public List<TallyCategoryModel> categories;
    public Delegate delegate;

    /**
     * Stays true until bindCell has selected the matching category once, so later rebinds only
     * redraw the cell instead of firing the click again.
     */
    public boolean needsSelection = true;
    /**
     * Set by setTallyModel and consumed once in onLayout, so the collapse waits until the view has
     * a measured height.
     */
    public boolean needLayout = false;
    /**
     * Passed on to both the add page and the input view.
     */
    public boolean inOut;
    /**
     * Static, so it is read once when the class loads; getCellSize uses it.
     */
    public static final float screenWidth = ToastUtils.getScreenWidth();
    public TallyModel tallyModel = new TallyModel();

    /**
     * Holds a copy of the fields of the tapped category, which is then assigned to the page's
     * selectedCategory.
     */
    public static class CategoryDraft {
        public Long categoryId;
        public String categoryType;
        public String categoryName;
        public String icon;
    }

    public interface Delegate {
        
    }

    public VelraVoContentView(Context context) {
        this(context, null);
    }

    public VelraVoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelraVoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collectionView = new TKCollectionView(getContext());
        addView(collectionView);
        // Sets the same constraints as layoutExpanded, so a new view starts with the full-height
        // grid.
        LayoutConstraints.clone(this);
        collectionView.setDelegate(this);
        collectionView.setDataSource(this);
        collectionView.setNeedWrapContent(false);
        LayoutConstraints.setWidthDp(collectionView.getId(), 0, false);
        LayoutConstraints.setHeightDp(collectionView.getId(), 0, false);
        LayoutConstraints.alignTops(collectionView.getId(), 0, 22, false);
        LayoutConstraints.alignBottoms(collectionView.getId(), 0, 22, false);
        LayoutConstraints.alignLeft(collectionView.getId(), 0, 8);
        LayoutConstraints.alignRight(collectionView.getId(), 0, 8);
        LayoutConstraints.applyTo(this);
    }

    @Override
    public int getSectionCount(TKCollectionView collectionView) {
        return 1;
    }

    @Override
    public int getSectionItemCount(TKCollectionView collectionView, int section) {
        // The extra item is the add cell, for example 5 categories give 6 items and index 5 is the
        // add cell.
        return categories.size() + 1;
    }

    @NonNull
    @Override
    public LabelHolder createCellViewHolder(TKCollectionView collectionView, int cellType) {
        return new TallyCategoryCell(getContext());
    }

    @Override
    public int getCellType(TKCollectionView collectionView, IntRange indexPath) {
        // There is only one cell type, so every holder is a TallyCategoryCell and the cast in
        // bindCell holds.
        return 1;
    }

    @Override
    public View createHeaderView(TKCollectionView collectionView, int sectionType) {
        return CollectionHelper.createItemView(this, collectionView, sectionType);
    }

    @Override
    public int getHeaderHeight(TKCollectionView collectionView, int sectionType) {
        return CollectionHelper.getItemType(this, collectionView, sectionType);
    }

    @Override
    public void bindCell(TKCollectionView collectionView, LabelHolder holder, IntRange indexPath) {
        TallyCategoryCell tallyCategoryCell = (TallyCategoryCell) holder;
        TallyCategoryModel model = new TallyCategoryModel();
        // indexPath.length serves as the item index here, and an index equal to the list size is
        // the add cell.
        if (indexPath.length == categories.size()) {
            model.setName("添加类别");
        }
        
        if (indexPath.length < categories.size()) {
            model = categories.get(indexPath.length);
            // Objects.equals also treats two null ids as a match.
            if (Objects.equals(model.getCategoryId(), tallyModel.getCategoryId())) {
               if (!needsSelection) {
                   tallyCategoryCell.bindModel(model);
                   return;
               }
               // Reuses the click path to fill the input view, then marks this holder as the
               // grid's selection and collapses the grid.
               onCellClicked(collectionView, holder, indexPath);
               collectionView.setSelectedCell(holder);
               holder.setDraggingState(true);
               layoutCollapsed();
               this.collectionView.setFocusable(true);
               needsSelection = false;
            }
        }
        tallyCategoryCell.bindModel(model);
    }

    @Override
    public void onCellClicked(TKCollectionView collectionView, LabelHolder label, IntRange indexPath) {
        // The delegate must be a VelraVoPage, since it is cast directly.
        if (indexPath.length == categories.size()) {
            MobclickAgent.onEvent(getContext(), "0072");
            // 添加按钮打开页面
            label.selected = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("inOut", this.inOut);
            AppRuntime.activity.launchActivityForResult(TallyCategoryAddPage.class, bundle);
            // The input view is hidden just after this, so the grid takes back the full height.
            layoutExpanded();
            if (delegate != null) {
                ((VelraVoPage)delegate).hideInputView();
            }
            return;
        }

        if (indexPath.length < categories.size()) {
            layoutCollapsed();
            label.selected = true;
            CategoryDraft draft = new CategoryDraft();
            draft.categoryId = categories.get(indexPath.length).getCategoryId();
            draft.categoryName = categories.get(indexPath.length).getName();
            draft.categoryType = categories.get(indexPath.length).getType();
            draft.icon = categories.get(indexPath.length).getIcon();

            if (delegate != null) {
                ((VelraVoPage)delegate).inputView.setInOut(this.inOut);
                if (!((VelraVoPage)delegate).inputVisible) {
                    ((VelraVoPage)delegate).showInputView();
                }
                ((VelraVoPage)delegate).selectedCategory = new CategoryDraft();
                ((VelraVoPage)delegate).selectedCategory = draft;
                ((VelraVoPage)delegate).inputView.setIcon(draft.icon);
                ((VelraVoPage)delegate).inputView.setName(draft.categoryName);
            }
        }
        // Only category taps reach this line, because the add branch returns earlier.
        MobclickAgent.onEvent(getContext(), "0071");
    }

    @Override
    public DpPoint getCellSize(TKCollectionView collectionView, IntRange indexPath) {
        // Divides the screen width in dp, minus 19, by four, with a fixed height of 94 dp. For
        // example, a 360 dp screen gives cells 85.25 dp wide.
        return new DpPoint((DensityUtil.pxToDp(screenWidth) - 19)/4.0F, 94.0F);
    }

    /**
     * Unmarks the selected category and gives the grid its full height back.
     */
    public void resetSelection() {
        // Requires a cell to have been selected first, since selectedCell is dereferenced
        // directly.
        collectionView.adapter.selectedPosition = -1;
        collectionView.selectedCell.setDraggingState(false);
        collectionView.selectedCell.selected = false;
        layoutExpanded();
    }

    public void layoutExpanded() {
        // Clears the old constraints first, so the fixed height set by layoutCollapsed does not
        // carry over.
        LayoutConstraints.clone(this);
        LayoutConstraints.clear(collectionView.getId());
        LayoutConstraints.setWidthDp(collectionView.getId(), 0, false);
        LayoutConstraints.setHeightDp(collectionView.getId(), 0, false);
        LayoutConstraints.alignTops(collectionView.getId(), 0, 22, false);
        LayoutConstraints.alignBottoms(collectionView.getId(), 0, 22, false);
        LayoutConstraints.alignLeft(collectionView.getId(), 0, 8);
        LayoutConstraints.alignRight(collectionView.getId(), 0, 8);
        LayoutConstraints.applyTo(this);
    }

    public void layoutCollapsed() {
        // Only the top is anchored and the height is fixed, so the space below the grid stays
        // free.
        LayoutConstraints.clone(this);
        LayoutConstraints.clear(collectionView.getId());
        LayoutConstraints.setWidthDp(collectionView.getId(), 0, false);
        // Leaves about 390 dp below the grid for the input. For example, a 700 dp tall view gets a
        // grid 310 high. Before the first layout, getHeight() is 0 and the height goes negative.
        LayoutConstraints.setHeightDp(collectionView.getId(), DensityUtil.pxToDp(getHeight()) - 390, false);
        LayoutConstraints.alignTops(collectionView.getId(), 0, 22, false);
        LayoutConstraints.alignLeft(collectionView.getId(), 0, 8);
        LayoutConstraints.alignRight(collectionView.getId(), 0, 8);
        LayoutConstraints.applyTo(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only after super.onLayout, so getHeight already reflects the new bounds when the
        // height is computed.
        if (needLayout) {
            layoutCollapsed();
            needLayout = false;
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setTallyCategoryList(List<TallyCategoryModel> tallyCategoryList) {
        // Stores the list by reference and does not refresh the grid; the caller must trigger a
        // reload.
        this.categories = tallyCategoryList;
    }

    public void setInOut(boolean inOut) {
        this.inOut = inOut;
    }

    public void setTallyModel(TallyModel model) {
        this.tallyModel = model;
        // invalidateItems rebinds the cells. bindCell only selects the category again if
        // needsSelection is still true, which nothing in this class sets back to true.
        this.needLayout = true;
        this.collectionView.invalidateItems();
    }

    public TKCollectionView getCollectionView() {
        return collectionView;
    }

    public void setCollectionView(TKCollectionView collectionView) {
        // Only replaces the field. The new view is not added to the layout or wired up as delegate
        // or data source here.
        this.collectionView = collectionView;
    }
}
