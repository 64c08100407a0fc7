package com.gardevex.whalecost.components.core.CategoryView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ui.category.BaseItem;

import app.util.display.density.DensityUtil;
import base.common.reflect.util.TabLayoutStyler;

import com.google.android.material.tabs.TabLayout;
import com.gardevex.whalecost.components.core.View.TKView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a row of category tabs in a Material TabLayout, with one TKCategoryCell tab per BaseItem
 * in dataSource, and can be linked to a TKCategoryListContainerView pager. Configuration setters
 * only store values or style the TabLayout. The tabs are rebuilt from dataSource each time the
 * view is attached to a window, so data and sizes must be set before attaching. Selection
 * callbacks keep each item's flagged field equal to whether its tab is selected, pass the item
 * back to its cell, and report to the SelectionListener every selection except the first one after
 * a rebuild. Subclasses customize through the prepareTabs, createCell and bindCellItem hooks, and
 * an optional pre-draw listener narrows the indicator using reflection.
 */
public class TKCategoryView extends TKView implements TabLayout.OnTabSelectedListener {

    ///////////////////////// Overridable hooks /////////////////////////

    public int getIndicatorWidth() {
        return 0;
    }

    /**
     * Runs at the start of onAttachedToWindow, before the tabs are rebuilt, so an override can
     * still fill or change dataSource.
     */
    public void prepareTabs() {

    }

    /**
     * Called whenever an item is bound to its cell or its tab's selection changes; item.flagged
     * already holds the new selection state.
     */
    public void bindCellItem(BaseItem item, int position) {

    }

    ///////////////////////// Enums /////////////////////////

    public enum CellMode {
        FIXED, SCROLLABLE
    }

    ///////////////////////// Interfaces /////////////////////////

    public interface SelectionListener {
        void onCategorySelected(TKCategoryView categoryView, int index);
    }

    ///////////////////////// Inner Classes /////////////////////////

    // Shrinks the tab indicator to a fixed width centered within its tab
    public class IndicatorAligner implements ViewTreeObserver.OnPreDrawListener {
        public LinearLayout slidingIndicator = null;
        public Field leftField;
        public Field rightField;

        /**
         * Target indicator width in pixels. At 0 or below the listener does nothing, and the
         * fields are only set once setIndicatorWidth has found them.
         */
        public int indicatorOffset;

        IndicatorAligner() {
        }

        @Override
        public boolean onPreDraw() {
            try {
                if (indicatorOffset > 0) {
                    int left = leftField.getInt(slidingIndicator);
                    int right = rightField.getInt(slidingIndicator);
                    int currentWidth = right - left;
                    int na = currentWidth - indicatorOffset;
                    left += na / 2;
                    right += - na / 2;
                    leftField.setInt(slidingIndicator, left);
                    rightField.setInt(slidingIndicator, right);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    ///////////////////////// Properties /////////////////////////

    public TabLayout tabLayout;

    /**
     * -1 means unset, and both branches in onAttachedToWindow check >= 0. In SCROLLABLE mode it
     * sizes each cell, and in FIXED mode it sizes the whole tab row.
     */
    public int cellWidth = -1;
    public int cellSpacing;
    public int indicatorHeight;
    public int indicatorColor;
    /**
     * -1 means unset; any larger value is applied to each cell height when the tabs are rebuilt.
     */
    public int preferredCellHeight = -1;

    public int defaultSelectedIndex;
    public int selectedIndex;

    public CellMode mode = CellMode.FIXED;
    public SelectionListener delegate;
    public List<BaseItem> dataSource = new ArrayList<>();
    public TKCategoryListContainerView listContainer;
    /**
     * False from the start of each rebuild until the first onTabSelected after it, so the
     * automatic selection during setup is not reported to the delegate.
     */
    public boolean initialized;

    /**
     * The view keeps a single instance, so setIndicatorWidth can remove it before adding it again
     * and never registers it twice.
     */
    public IndicatorAligner preDrawListener = new IndicatorAligner();

    public TKCategoryView(Context context) {
        this(context, null);
    }

    public TKCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        tabLayout = new TabLayout(getContext());
        tabLayout.setId(View.generateViewId());
        // A null ripple color turns off the touch ripple on the tabs.
        tabLayout.setTabRippleColor(null);
        tabLayout.addOnTabSelectedListener(this);
        addView(tabLayout);
        // The TabLayout needs its own id so that boundsHelper can constrain it to fill this view.
        boundsHelper.clone(this);
        boundsHelper.fillParent(tabLayout.getId(), 0);
        boundsHelper.applyTo(this);
    }

    public TKCategoryCell createCell() {
        return new TKCategoryCell(getContext());
    }

    public void refreshCell(int position) {
        // Out-of-range positions are ignored. The cast below assumes any custom view is a
        // TKCategoryCell, which holds for cells made by createCell.
        if ((position >= 0 && position < dataSource.size())) {
            BaseItem item = dataSource.get(position);
            bindCellItem(item, position);
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab == null) return;
            TKCategoryCell cell = (TKCategoryCell) tab.getCustomView();
            if (cell == null) return;
            cell.setItem(item);
        }
    }

    ///////////////////////// Override Methods /////////////////////////

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepareTabs();
        // Clears every flag first; only the tab that gets selected during the rebuild is flagged
        // again in onTabSelected.
        for (BaseItem oldItem : dataSource) {
            oldItem.flagged = false;
        }
        // Reset before the tabs are added: adding the first tab to an empty TabLayout selects it,
        // and that selection must only set initialized.
        this.initialized = false;
        tabLayout.removeAllTabs();
        for (int idx = 0; idx < dataSource.size(); ++idx) {
            TKCategoryCell cell = createCell();
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(cell);
            tabLayout.addTab(tab);
            BaseItem item = dataSource.get(idx);
            bindCellItem(item, idx);
            cell.setItem(item);
            if (this.mode == CellMode.SCROLLABLE && this.cellWidth >= 0) {
                cell.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.toPx(this.cellWidth), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if (this.preferredCellHeight > -1) {
                // The cell is read after addTab has placed it in the tab, so its parameters
                // normally exist by this point and only the height changes.
                ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = DensityUtil.toPx(this.preferredCellHeight);
                }
                cell.setLayoutParams(layoutParams);
            }
        }

        // Gives the TabLayout a total width and centers it: 3 cells of width 80 with spacing 10
        // give 80*3 + 10*2 = 260.
        if (this.mode == CellMode.FIXED && this.cellWidth >= 0) {
            boundsHelper.clone(this);
            boundsHelper.setWidthDp(tabLayout.getId(), 0, false);
            boundsHelper.setHeightDp(tabLayout.getId(), 0, false);
            boundsHelper.alignTops(tabLayout.getId(), 0, 0, false);
            boundsHelper.alignBottoms(tabLayout.getId(),0, 0, false);
            boundsHelper.setWidthDp(tabLayout.getId(), cellWidth * dataSource.size() + cellSpacing * (dataSource.size() - 1), false);
            boundsHelper.centerHorizontally(tabLayout.getId(), 0);
            boundsHelper.applyTo(this);
        }

        // The stored default index is applied to the pager only after the tabs exist.
        if (listContainer != null) {
            listContainer.setDefaultSelectedIndex(this.defaultSelectedIndex);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignores tabs with no matching item, for example after dataSource was replaced with a
        // shorter list without a rebuild.
        if (dataSource.size() <= tab.getPosition()) return;

        BaseItem item = dataSource.get(tab.getPosition());
        // The item is flagged before bindCellItem and setItem run, so both see it as selected.
        item.flagged = true;

        bindCellItem(item, tab.getPosition());

        if (tab.getCustomView() instanceof TKCategoryCell) {
            TKCategoryCell cell = (TKCategoryCell) tab.getCustomView();
            cell.setItem(item);
        }

        this.selectedIndex = tab.getPosition();

        // The first selection comes from setup, not from the user
        if (!this.initialized) {
            this.initialized = true;
            return;
        }

        if (this.delegate != null) {
            this.delegate.onCategorySelected(this, tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Same bounds guard as onTabSelected; clearing the flag before rebinding lets the cell
        // show its unselected state.
        if (dataSource.size() <= tab.getPosition()) return;
        BaseItem item = dataSource.get(tab.getPosition());
        item.flagged = false;

        bindCellItem(item, tab.getPosition());

        if (tab.getCustomView() instanceof TKCategoryCell) {
            TKCategoryCell cell = (TKCategoryCell) tab.getCustomView();
            cell.setItem(item);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    ///////////////////////// Getters and Setters /////////////////////////

    public int getCellSpacing() {
        return cellSpacing;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public List<BaseItem> getDataSource() {
        return dataSource;
    }

    public int getDefaultSelectedIndex() {
        return defaultSelectedIndex;
    }

    public SelectionListener getDelegate() {
        return delegate;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public TKCategoryListContainerView getListContainer() {
        return listContainer;
    }

    public CellMode getMode() {
        return mode;
    }

    public int getPreferredCellHeight() {
        return preferredCellHeight;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the raw value and sets both the start and end tab padding to its converted size
     * through TabLayoutStyler; a failure is only printed, and cellSpacing is still updated.
     */
    public void setCellSpacing(int cellSpacing) {
        this.cellSpacing = cellSpacing;
        float end = cellSpacing;

        try {
            int dpEnd = DensityUtil.toPx(end);
            TabLayoutStyler.of(this.tabLayout).set("tabPaddingStart", dpEnd);
            TabLayoutStyler.of(this.tabLayout).set("tabPaddingEnd", dpEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; new tabs appear only on the next
     * attach.
     */
    public void setDataSource(@NonNull  List<BaseItem> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Updates both indexes without moving a tab; onAttachedToWindow applies the default to the
     * list container.
     */
    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        this.defaultSelectedIndex = defaultSelectedIndex;
        this.selectedIndex = defaultSelectedIndex;
    }

    public void setDelegate(SelectionListener delegate) {
        this.delegate = delegate;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        tabLayout.setSelectedTabIndicatorColor(this.indicatorColor);
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        tabLayout.setSelectedTabIndicatorHeight(DensityUtil.toPx(indicatorHeight));
    }

    /**
     * Reaches TabLayout's private slidingTabIndicator strip and its indicatorLeft and
     * indicatorRight fields by reflection, then hands them to the shared IndicatorAligner together
     * with the target width in pixels. If the strip is null, nothing changes. If a field lookup
     * fails, the error is printed and the aligner keeps whatever it held before.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        try {
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);

            LinearLayout mTabStrip = (LinearLayout) field.get(tabLayout);
            if (mTabStrip != null) {
                // Removing the listener before adding it keeps repeated calls from registering it
                // more than once on the strip.
                mTabStrip.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
                mTabStrip.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
                IndicatorAligner aligner = this.preDrawListener;
                int widthPx = DensityUtil.toPx(indicatorWidth);
                try {
                    aligner.slidingIndicator = mTabStrip;
                    aligner.indicatorOffset = widthPx;
                    Class<?> stripClass = mTabStrip.getClass();
                    aligner.leftField = stripClass.getDeclaredField("indicatorLeft");
                    aligner.leftField.setAccessible(true);
                    aligner.rightField = stripClass.getDeclaredField("indicatorRight");
                    aligner.rightField.setAccessible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListContainer(TKCategoryListContainerView listContainer) {
        this.listContainer = listContainer;
        // Links the TabLayout to the pager so that tab and page selection follow each other.
        tabLayout.setupWithViewPager(listContainer);
    }

    public void setMode(CellMode mode) {
        this.mode = mode;
        // Only the TabLayout mode changes here; how cellWidth is applied still depends on mode
        // when the tabs are rebuilt.
        switch (mode) {
            case FIXED:
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            case SCROLLABLE:
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
        }
    }

    public void setPreferredCellHeight(int preferredCellHeight) {
        this.preferredCellHeight = preferredCellHeight;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
