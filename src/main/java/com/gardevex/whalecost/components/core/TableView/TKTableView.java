/*
 * Shows sectioned lists as a table: a RecyclerView, wrapped in a SmartRefreshLayout for
 * pull-to-refresh and load-more, lays out one flat list. In that list, position 0 is the table
 * header, each section adds a header row, its cells and a footer row, and the last position is the
 * table footer. TableAdapter asks the TableViewDataSource for counts and cells and the
 * TableViewDelegate for heights, section views and display hooks, and maps flat positions back to
 * section and row with two SparseIntArrays it rebuilds whenever its cached count is reset.
 * SeparatorDecoration reserves a gap under rows and paints lines into it, clipped to the rounded
 * shape computed in onSizeChanged. Most setters store a value and call reloadData so the adapter
 * recounts. Refresh flags are shared between the refresh methods and onBindViewHolder, which
 * starts load-more near the end of the list.
 */
package com.gardevex.whalecost.components.core.TableView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.display.density.DensityUtil;
import layout.constraint.DpRect;
import app.ui.style.BorderStyler;
import app.table.drag.CellHolder;
import app.table.drag.IntRange;
import app.table.drag.ItemMoveCallback;
import app.table.drag.TableCellClickListener;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableLoadMoreListener;
import app.table.drag.TableRefreshListener;
import app.common.FormatUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.gardevex.whalecost.components.core.View.TKView;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TKTableView extends TKView {

    @Override
    public int getBackgroundColor() {
        return borderStyler.fillColor;
    }

    /**
     * Grouped makes the last row of a non-empty section draw a full-width separator, and puts a
     * line under that section's footer; Plain keeps inset lines under cells, and its section
     * footers keep the gap but get no line.
     */
    public enum TableViewStyle {
        Plain,
        Grouped,
    }

    /**
     * None removes both the gap reserved under rows and the drawn lines; the rounded clip in
     * onDraw is still applied.
     */
    public enum SeparatorStyle {
        None,
        SingleLine,
    }

    /*-------------------------------------------------------------*
     * TABLE VIEW CONFIGURATIONS                                   *
     *-------------------------------------------------------------*/

    public TableViewStyle style = TableViewStyle.Plain;

    public TableViewStyle getStyle() {
        return style;
    }

    /**
     * Reloads so that the decoration recomputes offsets and lines for the new style; in this
     * class, style is read only by SeparatorDecoration.
     */
    public void setStyle(TableViewStyle style) {
        this.style = style;
        reloadData();
    }

    /**
     * Read by TableLayoutManager only when a layout pass completes, so a change made through
     * setScrollEnabled takes effect after the next layout, not at once.
     */
    public boolean scrollEnabled = true;

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean dragEnabled = false;

    /**
     * moveCallback is created only in setTouchCallBackDelegate, so that call must come first;
     * before it, moveCallback is null.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        moveCallback.longPressDrag = dragEnabled;
    }

    /**
     * Placed at adapter position 0; a View can have only one parent, so the adapter attaches it
     * only while it has none.
     */
    public View tableHeaderView;

    public void setTableHeaderView(View headerView) {
        this.tableHeaderView = headerView;
        reloadData();
    }

    /**
     * Placed at the last adapter position, right after the last section footer.
     */
    public View tableFooterView;

    public void setTableFooterView(View footerView) {
        this.tableFooterView = footerView;
        reloadData();
    }

    /**
     * SeparatorDecoration reads this in its own way: top and bottom inset the line from the left
     * and right edges, left pushes the line down below the row, and right is subtracted from the
     * line's one-unit thickness.
     */
    @NonNull
    public DpRect separatorInset = new DpRect(0, 0, 0, 0);

    public @NonNull
    DpRect getSeparatorInset() {
        return separatorInset;
    }

    public void setSeparatorInset(@NonNull DpRect separatorInset) {
        this.separatorInset = separatorInset;
        reloadData();
    }

    /**
     * Copied into decoration.linePaint only by the setter; until then the paint keeps Paint's
     * default black.
     */
    public int separatorColor;

    public int getSeparatorColor() {
        return separatorColor;
    }

    public void setSeparatorColor(int separatorColor) {
        this.separatorColor = separatorColor;
        decoration.linePaint.setColor(separatorColor);
        reloadData();
    }

    public SeparatorStyle separatorStyle = SeparatorStyle.SingleLine;

    public SeparatorStyle getSeparatorStyle() {
        return separatorStyle;
    }

    public void setSeparatorStyle(SeparatorStyle separatorStyle) {
        this.separatorStyle = separatorStyle;
        reloadData();
    }

    /*-------------------------------------------------------------*
     * TABLE VIEW EMPTY DATA CONFIGURATIONS                                   *
     *-------------------------------------------------------------*/

    public boolean needEmptyData;

    /**
     * Read only in getItemCount, so the empty view's visibility updates on the next recount, for
     * example after reloadData.
     */
    public void setNeedEmptyData(boolean needEmptyData) {
        this.needEmptyData = needEmptyData;
    }

    /*-------------------------------------------------------------*
     * TABLE VIEW EMPTY DATA SETTERS && GETTERS                                   *
     *-------------------------------------------------------------*/

    public String getEmptyDataTitle() {
        return emptyDataTitle;
    }

    /**
     * Each empty-data setter stores the value and pushes it straight into emptyView; no reload is
     * needed.
     */
    public void setEmptyDataTitle(String emptyDataTitle) {
        this.emptyDataTitle = emptyDataTitle;
        emptyView.setTitle(emptyDataTitle);
    }

    public int getEmptyDataTitleColor() {
        return emptyDataTitleColor;
    }

    public void setEmptyDataTitleColor(int emptyDataTitleColor) {
        this.emptyDataTitleColor = emptyDataTitleColor;
        emptyView.setTextColor(emptyDataTitleColor);
    }

    public int getEmptyDataImage() {
        return emptyDataImage;
    }

    public void setEmptyDataImage(int emptyDataImage) {
        this.emptyDataImage = emptyDataImage;
        emptyView.setImage(emptyDataImage);
    }

    public int getEmptyDataVerticalOffset() {
        return emptyDataVerticalOffset;
    }

    public void setEmptyDataVerticalOffset(int emptyDataVerticalOffset) {
        this.emptyDataVerticalOffset = emptyDataVerticalOffset;
        emptyView.setVerticalOffset(emptyDataVerticalOffset);
    }

    /*-------------------------------------------------------------*
     * TABLE VIEW EMPTY DATA VALUES                                   *
     *-------------------------------------------------------------*/

    public String emptyDataTitle;
    public int emptyDataTitleColor;
    public int emptyDataImage;
    public int emptyDataVerticalOffset;

    /*-------------------------------------------------------------*
     * TABLE VIEW REFRESH SETTERS && GETTERS                                   *
     *-------------------------------------------------------------*/

    public TKRefreshHeader getRefreshHeader() {
        // Created lazily on first use and then reused, so repeated setNeedHeaderRefresh calls
        // install the same header.
        if (refreshHeader == null) {
            refreshHeader = new TKRefreshHeader(getContext());
        }
        return refreshHeader;
    }

    public TKRefreshFooter getRefreshFooter() {
        if (refreshFooter == null) {
            refreshFooter = new TKRefreshFooter(getContext());
        }
        return refreshFooter;
    }

    /**
     * Also creates the footer if needed. An empty title makes a later finishLoadMore(true) hide
     * the footer instead of showing it.
     */
    public void setNoMoreDataTitle(String noMoreDataTitle) {
        this.noMoreDataTitle = noMoreDataTitle;
        getRefreshFooter().setNoMoreDataTitle(noMoreDataTitle);
    }

    /**
     * Enabling installs a 54-high header and a TableRefreshListener built on this view; disabling
     * only turns refresh off and drops the listener, leaving the header installed.
     */
    public void setNeedHeaderRefresh(boolean needHeaderRefresh) {
        this.needHeaderRefresh = needHeaderRefresh;
        refreshLayout.setEnableRefresh(needHeaderRefresh);
        if (needHeaderRefresh) {
            refreshLayout.setHeaderHeight(54);
            refreshLayout.setRefreshHeader(getRefreshHeader());
            refreshLayout.setOnRefreshListener(new TableRefreshListener(this));
        } else {
            refreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * Enabling sets up auto load-more: the footer is 44 high, triggers at its full height (rate
     * 1), and keeps following the content once no more data is reported. This runs apart from the
     * bind-time trigger in onBindViewHolder, which calls refreshDelegate directly.
     */
    public void setNeedFooterRefresh(boolean needFooterRefresh) {
        this.needFooterRefresh = needFooterRefresh;
        refreshLayout.setEnableLoadMore(needFooterRefresh);
        refreshLayout.setEnableAutoLoadMore(needFooterRefresh);
        if (needFooterRefresh) {
            refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
            refreshLayout.setRefreshFooter(getRefreshFooter());
            refreshLayout.setFooterHeight(44);
            refreshLayout.setFooterTriggerRate(1);
            refreshLayout.setOnLoadMoreListener(new TableLoadMoreListener(this));
        } else {
            refreshLayout.setOnLoadMoreListener(null);
        }
    }

    public String getNoMoreDataTitle() {
        return noMoreDataTitle;
    }

    public void setRefreshDelegate(TKTableViewRefreshDelegate refreshDelegate) {
        this.refreshDelegate = refreshDelegate;
    }

    /**
     * Writes into moveCallback, so setTouchCallBackDelegate must have run first.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        moveCallback.swipeEnabled = swipeEnable;
    }

    /**
     * Creates the ItemMoveCallback and attaches an ItemTouchHelper to the RecyclerView;
     * setDragEnabled and setSwipeEnable write into this callback.
     */
    public void setTouchCallBackDelegate(TouchCallBackDelegate touchCallBackDelegate) {
        this.touchCallBackDelegate = touchCallBackDelegate;
        moveCallback = new ItemMoveCallback(new app.table.drag.TableViewDelegate(this));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(moveCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /*-------------------------------------------------------------*
     * TABLE VIEW REFRESH VALUES                                   *
     *-------------------------------------------------------------*/

    public TKRefreshHeader refreshHeader;
    public TKRefreshFooter refreshFooter;
    public ItemMoveCallback moveCallback;
    public String noMoreDataTitle;
    /**
     * Set by finishLoadMore and cleared by refreshToTop; while true, onBindViewHolder does not
     * call onFooterRefresh.
     */
    public boolean noMoreData;
    /**
     * Keeps onFooterRefresh from being called again until finishLoadMore or refreshToTop clears
     * it, or until the call throws ParseException.
     */
    private boolean footerRefreshing;
    public boolean needFooterRefresh;
    public boolean needHeaderRefresh;
    public TKTableViewRefreshDelegate refreshDelegate;
    public TouchCallBackDelegate touchCallBackDelegate;
    public SmartRefreshLayout refreshLayout;

    /*-------------------------------------------------------------*
     * BUILDING TABLE VIEW                                         *
     *-------------------------------------------------------------*/

    public TableViewDataSource dataSource;

    public TableViewDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(TableViewDataSource dataSource) {
        this.dataSource = dataSource;
        reloadData();
    }

    public TableViewDelegate delegate;

    public TableViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(TableViewDelegate delegate) {
        this.delegate = delegate;
        reloadData();
    }

    /**
     * Does nothing unless header refresh is enabled. Clearing noMoreData and footerRefreshing
     * first lets the bind-time load-more trigger fire again after the reload.
     */
    public void refreshToTop() {
        if (!needHeaderRefresh)
            return;
        noMoreData = false;
        footerRefreshing = false;
        recyclerView.scrollToPosition(0);
        // When the refresh layout is idle, the refresh starts at once. Otherwise the running
        // refresh or load is finished with no rebound animation, and the new one starts only
        // after the state goes from RefreshFinish or LoadFinish to None.
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh(0, 0, 0, false);
            return;
        }
        // The listener below puts the rebound duration back to 250 once the layout has returned to
        // None.
        refreshLayout.setReboundDuration(0);
        if (refreshLayout.getState() == RefreshState.Loading) refreshLayout.finishLoadMore();
        else refreshLayout.finishRefresh(0);
        // Replaces any multi-purpose listener already set on refreshLayout and removes itself
        // after firing once.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                if ((oldState == RefreshState.RefreshFinish || oldState == RefreshState.LoadFinish)
                        && newState == RefreshState.None) {
                    refreshLayout.setOnMultiPurposeListener(null);
                    refreshLayout.setReboundDuration(250);
                    refreshLayout.autoRefresh(0, 0, 0, false);
                }
            }
        });
    }

    /**
     * footerRefreshing is cleared before the early return, so the bind-time trigger is re-armed
     * even when footer refresh is disabled. With noMoreData true and an empty noMoreDataTitle, the
     * footer is hidden and given height 0, so no blank footer space remains.
     */
    public void finishLoadMore(boolean noMoreData) {
        footerRefreshing = false;
        if (!needFooterRefresh)
            return;
        this.noMoreData = noMoreData;
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (FormatUtils.isEmpty(noMoreDataTitle)) hideRefreshFooter();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public void finishRefresh() {
        if (!needHeaderRefresh)
            return;
        refreshLayout.finishRefresh();
    }

    /**
     * Zeroes the footer height on the layout as well as hiding the footer view;
     * setNeedFooterRefresh(true) sets the height back to 44 but leaves the footer's visibility as
     * it is.
     */
    public void hideRefreshFooter() {
        getRefreshFooter().setVisibility(View.INVISIBLE);
        refreshLayout.setFooterHeight(0);
    }

    // Callers name the refresh members above in other ways too.
    public void endRefreshing() { finishRefresh(); }
    public void stopRefreshing() { finishRefresh(); }
    public void endRefresh() { finishRefresh(); }
    public void endHeaderRefresh() { finishRefresh(); }
    public void endLoadingMore(boolean noMoreData) { finishLoadMore(noMoreData); }
    public void endLoadMore(boolean noMoreData) { finishLoadMore(noMoreData); }
    public void endFooterRefresh(boolean noMoreData) { finishLoadMore(noMoreData); }
    public void setNoMoreData(boolean noMoreData) { finishLoadMore(noMoreData); }
    public void beginRefreshing() { refreshToTop(); }
    public void startRefresh() { refreshToTop(); }

    /**
     * Does nothing while dataSource is null. Resetting the count makes the next getItemCount
     * rebuild sectionStarts and sectionEnds from the data source.
     */
    public void reloadData() {
        if (dataSource != null) {
            // Force the item count to be computed again
            adapter.cachedItemCount = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks only the RecyclerView's attached children, in child order; holders that are not
     * TableCellViewHolder, such as header and footer rows, are left out.
     */
    public List<TableCellViewHolder> getVisibleCells() {
        int childCount = recyclerView.getChildCount();
        ArrayList<TableCellViewHolder> cells = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (vh instanceof TableCellViewHolder) {
                cells.add((TableCellViewHolder) vh);
            }
        }
        return cells;
    }

    /**
     * Its visibility is set only by getItemCount, and only when needEmptyData is set; it lies
     * beneath refreshLayout because it was added first.
     */
    public TKEmptyView emptyView;

    @Override
    public BorderStyler getLayer() {
        return borderStyler;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public TouchCallBackDelegate getTouchCallBackDelegate() {
        return touchCallBackDelegate;
    }

    public TKTableViewRefreshDelegate getRefreshDelegate() {
        return refreshDelegate;
    }

    /*--------------------------------*
     * PRIVATE PROPERTIES             *
     *--------------------------------*/

    public RecyclerView recyclerView;
    public TableAdapter adapter;
    public SeparatorDecoration decoration;
    /**
     * Its fillColor is what getBackgroundColor returns and setBackgroundColor writes; its corner
     * radii shape the clip built in onSizeChanged.
     */
    public BorderStyler borderStyler = new BorderStyler(this);
    /**
     * clipRect and clipPath are built in onSizeChanged and are null until the first non-zero size;
     * onDraw clips only when both are set.
     */
    public RectF clipRect;
    public Path clipPath;

    /*--------------------------------*
     * TABLE ADAPTER                  *
     *--------------------------------*/

    public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final TKTableView table = TKTableView.this;
        /**
         * -1 means stale; any other value is returned unchanged by getItemCount until reloadData
         * resets it. onBindViewHolder also uses it to find the load-more trigger position.
         */
        public int cachedItemCount = -1;
        /**
         * Maps the flat position of each section header to its section index, and sectionEnds does
         * the same for section footers; both stay null until getItemCount runs with a data source,
         * and the position helpers below rely on them.
         */
        public SparseIntArray sectionStarts;
        public SparseIntArray sectionEnds;

        /**
         * With no sections the list is the header at 0 and the footer at 1. Otherwise the footer
         * follows the last section footer, whose position is the largest key because
         * SparseIntArray keeps its keys sorted.
         */
        public final boolean isTableFooter(int position) {
            if (sectionEnds.size() == 0) {
                return position == 1;
            } else {
                int lastSection = sectionEnds.keyAt(sectionEnds.size() - 1);
                return position == lastSection + 1;
            }
        }

        public final boolean isSectionHeader(int position) {
            return sectionStarts.get(position, -1) != -1;
        }

        public final boolean isSectionFooter(int position) {
            return sectionEnds.get(position, -1) != -1;
        }

        /**
         * Finds the section whose header and footer positions strictly enclose the position and
         * returns (section, row). With sections of 2 and 0 rows, section 0 spans header 1 to
         * footer 4, so position 3 gives (0, 1). Positions on headers or footers, or outside every
         * section, throw.
         */
        public final IntRange toIndexPath(int position) {
            if (sectionEnds.size() == sectionStarts.size()) {
                for (int i = 0; i < sectionStarts.size(); i++) {
                    int start = sectionStarts.keyAt(i);
                    int end = sectionEnds.keyAt(i);
                    if (position > start && position < end) {
                        return new IntRange(i, position - start - 1);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid position (" + position + ") to be converted");
        }

        @Override
        public int getItemCount() {
            if (dataSource == null) {
                return 0;
            }
            if (cachedItemCount > -1) {
                return cachedItemCount;
            }
            // Counting starts at 1 for the table header, and each section adds its rows plus a
            // header and a footer. For sections of 2 and 0 rows: section 0 has its header at 1 and
            // footer at 4, reaching 5; section 1 has its header at 5 and footer at 6, reaching 7;
            // the table footer makes 8.
            int itemCount = 1;
            int numberOfSections = dataSource.numberOfSections(TKTableView.this);
            sectionStarts = new SparseIntArray(numberOfSections);
            sectionEnds = new SparseIntArray(numberOfSections);

            for (int i = 0; i < numberOfSections; i++) {
                sectionStarts.put(itemCount, i);
                int numberOfRows = dataSource.numberOfRows(TKTableView.this, i);
                itemCount += numberOfRows + 2;
                sectionEnds.put(itemCount - 1, i);
            }

            itemCount += 1; // Table footer view
            // The count equals 2 + 2 * sections exactly when every section has zero rows, so the
            // empty view shows then, including when there are no sections at all.
            if (needEmptyData)
                emptyView.setVisibility(itemCount != (2 + 2 * numberOfSections) ? View.GONE : View.VISIBLE);
            cachedItemCount = itemCount;
            return itemCount;
        }

        /**
         * Heights are in dp and converted to pixels; any negative value means WRAP_CONTENT. The
         * view must already have layout params, since they are read and changed in place.
         */
        public final void applyHeight(View view, int dpHeight) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = dpHeight > -1 ? DensityUtil.toPx(dpHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = height;
            view.setLayoutParams(lp);
        }

        /**
         * Reserved types are 100000 for the table header, 100001 for the table footer, 200000 plus
         * section for section headers and 300000 plus section for section footers, so each
         * section's header and footer gets its own type. Data-source cell types must stay below
         * 100000, the range that onCreateViewHolder sends to createCell.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 100000; // Table header view
            }
            if (isTableFooter(position)) {
                return 100001;
            }
            if (isSectionHeader(position)) {
                return sectionStarts.get(position) + 200000;
            }
            if (isSectionFooter(position)) {
                return sectionEnds.get(position) + 300000;
            }
            IntRange indexPath = toIndexPath(position);
            return dataSource.cellType(TKTableView.this, indexPath);
        }

        /**
         * Non-cell types get a CellHolder tagged with its row kind and section. viewForHeader and
         * viewForFooter are asked only here, when a holder is created, not on each bind. A view
         * that already has a parent, or a null view, leaves the holder empty.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType < 100000) {
                return dataSource.createCell(TKTableView.this, viewType); // Cell holder
            }
            CellHolder cellHolder = new CellHolder(parent.getContext()); // Row container holder
            View rootView;
            if (viewType == 100000) {
                rootView = tableHeaderView;
                cellHolder.kind = CellHolder.RowKind.TableHeader;
            } else if (viewType == 100001) {
                rootView = tableFooterView;
                cellHolder.kind = CellHolder.RowKind.TableFooter;
            } else {
                rootView = null;
                if (viewType >= 300000) {
                    int section = viewType - 300000;
                    if (delegate != null) {
                        rootView = delegate.viewForFooter(TKTableView.this, section);
                    }
                    cellHolder.kind = CellHolder.RowKind.SectionFooter;
                    cellHolder.position = section;
                } else {
                    int section = viewType - 200000;
                    if (delegate != null) {
                        rootView = delegate.viewForHeader(TKTableView.this, section);
                    }
                    cellHolder.kind = CellHolder.RowKind.SectionHeader;
                    cellHolder.position = section;
                }
            }
            if (rootView == null) return cellHolder;
            if (rootView.getParent() == null) {
                place(cellHolder, rootView);
            }
            return cellHolder;
        }

        /**
         * Views without layout params get match-parent width and wrap-content height before being
         * added to the holder's container.
         */
        private void place(CellHolder cellHolder, View rootView) {
            if (rootView.getLayoutParams() == null) {
                // Apply defaults
                rootView.setLayoutParams(new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
            }
            cellHolder.view.addView(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding the sixth position from the end asks refreshDelegate for the next page; for
            // a count of 20 that is position 14, and with fewer than 6 items it never fires. A
            // ParseException clears footerRefreshing right away, so a later bind can retry.
            if (position == cachedItemCount - 6 && needFooterRefresh) {
                if (refreshDelegate != null && !noMoreData && !footerRefreshing) {
                    footerRefreshing = true;
                    try {
                        refreshDelegate.onFooterRefresh(TKTableView.this);
                    } catch (ParseException e) {
                        footerRefreshing = false;
                        e.printStackTrace();
                    }
                }
            }
            int dpHeight = 0;
            if (position == 0 || isTableFooter(position)) {
                // The current table header or footer view is placed in the holder
                View rootView = position == 0 ? tableHeaderView : tableFooterView;
                CellHolder rowHolder = (CellHolder) holder;
                // The holder is refilled only when the view is null or detached, so a view already
                // shown here stays in place; a null view leaves the holder empty.
                if (rootView == null || rootView.getParent() == null) {
                    rowHolder.view.removeAllViews();
                    if (rootView != null) place(rowHolder, rootView);
                }
                return;
            }
            // Section rows only get a height here. Without a delegate their height is left as it
            // was, and the default delegate heights of 0 collapse the row.
            if (isSectionHeader(position) || isSectionFooter(position)) {
                if (delegate != null) {
                    if (isSectionHeader(position)) {
                        dpHeight = delegate.heightForHeader(TKTableView.this, sectionStarts.get(position));
                    } else if (isSectionFooter(position)) {
                        dpHeight = delegate.heightForFooter(TKTableView.this, sectionEnds.get(position));
                    }
                    applyHeight(((CellHolder) holder).view, dpHeight);
                }
                return;
            }
            // Handle cell
            TableCellViewHolder cellHolder = (TableCellViewHolder) holder;
            // The model keeps (section, row) for SeparatorDecoration, which reads it to spot the
            // last row of a section.
            IntRange indexPath = toIndexPath(position);
            cellHolder.model = indexPath;

            // An IOException from configureCell is only printed, and binding goes on with the
            // delegate hooks.
            try {
                dataSource.configureCell(TKTableView.this, cellHolder, indexPath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Without a delegate the cell keeps its own height and gets no click listener.
            if (delegate != null) {
                delegate.willDisplayCell(TKTableView.this, cellHolder, indexPath);
                dpHeight = delegate.heightForRow(TKTableView.this, indexPath);
                applyHeight(cellHolder.rootView, dpHeight);
                cellHolder.rootView.setOnClickListener(new TableCellClickListener(this, cellHolder, indexPath));
            }
        }
    }

    /*--------------------------------*
     * RECYCLER VIEW LAYOUT MANAGER   *
     *--------------------------------*/

    public class TableLayoutManager extends LinearLayoutManager {
        /**
         * Forced true while children are laid out and set from scrollEnabled once layout
         * completes; vertical and horizontal scrolling both answer with this one flag.
         */
        public boolean canScroll = true;

        public TableLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return canScroll;
        }

        @Override
        public boolean canScrollHorizontally() {
            return canScroll;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            canScroll = true;
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            canScroll = TKTableView.this.scrollEnabled;
        }
    }

    /*--------------------------------*
     * RECYCLER VIEW ITEM DECORATOR   *
     *--------------------------------*/

    public class SeparatorDecoration extends RecyclerView.ItemDecoration {
        public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Recolored for each row in onDraw with that row's background color.
         */
        public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SeparatorDecoration() {
            linePaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * The gap under a row is separatorInset's left value + 1 + its right value; for left 2 and
         * right 0 that is 3. Cells get the gap; the table header, section headers and table footer
         * get none; section footers get it unless the style is Grouped and their section has no
         * rows.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (separatorStyle == SeparatorStyle.None) {
                return;
            }
            int leftInset = separatorInset.getLeftDp() + 1;
            int rightInset = leftInset + separatorInset.getRightDp();
            int bottomOffset = rightInset;
            RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
            if (vh instanceof CellHolder) {
                CellHolder cellHolder = (CellHolder) vh;
                switch (cellHolder.kind) {
                    case TableHeader:
                    case SectionHeader:
                        bottomOffset = 0;
                        break;
                    case SectionFooter:
                        if (style == TableViewStyle.Grouped && dataSource != null) {
                            int numberOfRows = dataSource.numberOfRows(TKTableView.this, cellHolder.position);
                            bottomOffset = numberOfRows == 0 ? 0 : bottomOffset;
                        }
                        break;
                    case TableFooter:
                        bottomOffset = 0;
                        break;
                }
            }
            outRect.set(0, 0, 0, bottomOffset);
        }

        /**
         * Clipping happens before the None check, so the rounded shape applies even without
         * separators. Each line starts at the child's bottom plus its margin plus the inset's left
         * value and is one unit tall minus the inset's right value; with left 2 and right 0 it
         * fills the last unit of the 3-unit gap.
         */
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (clipRect != null && clipPath != null) {
                c.clipRect(clipRect);
                c.clipPath(clipPath);
            }
            if (separatorStyle == SeparatorStyle.None) {
                return;
            }
            int numChildren = parent.getChildCount();
            for (int i = 0; i < numChildren; i++) {
                int left = parent.getPaddingLeft() + separatorInset.getTopDp();
                int right = parent.getWidth() - parent.getPaddingRight() - separatorInset.getBottomDp();
                // Every child must be a TKView, because its background color is read below to
                // paint the inset strip.
                TKView view = (TKView) parent.getChildAt(i);
                RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
                boolean isLastCell = false;
                if (vh instanceof TableCellViewHolder) {
                    IntRange indexPath = ((TableCellViewHolder)vh).model;
                    // A cell is the last of a Grouped section when its row index + 1 equals the
                    // section's row count, for example row 2 of 3; that line runs full width.
                    isLastCell = style == TableViewStyle.Grouped && dataSource != null &&
                            dataSource.numberOfRows(TKTableView.this, indexPath.start) ==
                                    indexPath.length + 1;
                } else if (vh instanceof CellHolder) {
                    CellHolder cellHolder = (CellHolder) vh;
                    switch (cellHolder.kind) {
                        case TableHeader:
                        case SectionHeader:
                            continue;
                        case SectionFooter:
                            // Section footers get a full-width line only in Grouped style with at
                            // least one row; otherwise nothing is drawn for them.
                            if (style != TableViewStyle.Grouped || dataSource == null ||
                                    dataSource.numberOfRows(TKTableView.this, cellHolder.position) == 0) {
                                continue;
                            }
                            isLastCell = true;
                            break;
                        case TableFooter:
                            continue;
                    }
                }
                if (isLastCell) {
                    // Full-width lines start at 0, ignoring the left padding and the inset.
                    left = 0;
                    right = parent.getWidth() - parent.getPaddingRight();
                }

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int top = view.getBottom() + params.bottomMargin + separatorInset.getLeftDp();
                int bottom = top + 1 - separatorInset.getRightDp();

                c.drawRect(left, top, right, bottom, linePaint);

                // The strip left of an inset line is filled with the row's own background color;
                // for full-width lines left is 0, so the strip has no width.
                backgroundPaint.setColor(view.getBackgroundColor());
                c.drawRect(0, top, left, bottom, backgroundPaint);
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }

    /*-------------------------------------------------------------*
     * TABLE VIEW LISTENERS                                        *
     *-------------------------------------------------------------*/

    public interface TouchCallBackDelegate {
    }

    /**
     * onFooterRefresh is called from onBindViewHolder near the end of the list, and the next call
     * can happen only after finishLoadMore or refreshToTop clears footerRefreshing.
     */
    public interface TKTableViewRefreshDelegate {
        void onHeaderRefresh(TKTableView view);

        void onFooterRefresh(TKTableView view) throws ParseException;
    }

    /**
     * Heights are in dp, and a negative value gives wrap-content. The section view methods are
     * asked once per created holder, and returning null leaves that row empty.
     */
    public interface TableViewDelegate {
        int heightForRow(TKTableView tableView, IntRange indexPath);

        default void willDisplayCell(TKTableView tableView, TableCellViewHolder cellHolder, IntRange indexPath) {}

        default void didSelectRow(TKTableView tableView, TableCellViewHolder cellHolder, IntRange indexPath) {}

        default View viewForHeader(TKTableView tableView, int section) { return null; }

        default int heightForHeader(TKTableView tableView, int section) { return 0; }

        default View viewForFooter(TKTableView tableView, int section) { return null; }

        default int heightForFooter(TKTableView tableView, int section) { return 0; }
    }

    /**
     * numberOfRows is also called while drawing separators and computing offsets, not only when
     * the count is rebuilt; cellType values must be below 100000.
     */
    public interface TableViewDataSource {
        int numberOfSections(TKTableView tableView);

        int numberOfRows(TKTableView tableView, int section);

        @NonNull
        TableCellViewHolder createCell(TKTableView tableView, int viewType);

        default void configureCell(TKTableView tableView, TableCellViewHolder cellHolder, IntRange indexPath) throws IOException {}

        int cellType(TKTableView tableView, IntRange indexPath);
    }

    /*--------------------------------*
     * TABLE VIEW PUBLIC CONSTRUCTORS *
     *--------------------------------*/
    public TKTableView(Context context) {
        this(context, null);
    }

    public TKTableView(Context context, AttributeSet set) {
        super(context, set);
        // An id is generated when none is set, because the ConstraintSet below works by view id.
        if (getId() == View.NO_ID) setId(View.generateViewId());

        // Initialize layouts & groups
        emptyView = new TKEmptyView(getContext());
        emptyView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        // Added before refreshLayout, so it is drawn beneath it.
        addView(emptyView);

        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setId(View.generateViewId());
        // Refresh and load-more start disabled; setNeedHeaderRefresh and setNeedFooterRefresh turn
        // them on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        addView(refreshLayout);

        // Make constraints
        constraintSet.clone(this);
        constraintSet.constrainToParent(emptyView.getId(), 0);
        constraintSet.constrainToParent(refreshLayout.getId(), 0);
        constraintSet.applyTo(this);

        // Initialize RecyclerView
        recyclerView = new RecyclerView(getContext());
        adapter = new TableAdapter();
        decoration = new SeparatorDecoration();
        recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new TableLayoutManager(getContext()));
        recyclerView.setItemViewCacheSize(-1);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);

        // The RecyclerView becomes the refresh layout's scrolling content, not a direct child of
        // this view.
        refreshLayout.setRefreshContent(recyclerView);
    }

    /*--------------------------------*
     * TABLE VIEW OVERRIDEN METHODS   *
     *--------------------------------*/
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        borderStyler.skipNext();
        // A zero width or height leaves the previous clip in place.
        if (w != 0 && h != 0) {
            clipRect = new RectF(0, 0, w, h);
            clipPath = new Path();
            clipPath.reset();
            // The eight radii are x and y pairs for the four corners. Missing entries fall back to
            // cornerRadius, and all values are converted from dp to px.
            float[] inputRadii = getLayer().cornerRadii;
            float cornerRadius = getLayer().cornerRadius;
            float[] radii = new float[8];
            // With cornerRadii holding four values and cornerRadius 8, entries 0 to 3 come from
            // the array and entries 4 to 7 use 8 dp, each converted to pixels.
            for (int i = 0; i < radii.length; i++) {
                if (inputRadii == null || inputRadii.length <= i)
                    radii[i] = DensityUtil.toPx(cornerRadius);
                else
                    radii[i] = DensityUtil.toPx(inputRadii[i]);
            }
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CCW);
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes into borderStyler, not the View background, so getBackgroundColor returns
        // it; any gradient colors are dropped before the style is applied again.
        borderStyler.fillColor = color;
        borderStyler.gradientColors = null;
        borderStyler.applyStyle(0);
    }

}
