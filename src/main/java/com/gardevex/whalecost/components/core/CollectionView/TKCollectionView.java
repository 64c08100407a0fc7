/*
 * Shows sectioned items in a RecyclerView laid out by a flexbox manager, and flattens each section
 * into a header row, its items and a footer row. A DataSource supplies section and item counts,
 * cell types, cell holders and bindings. A Delegate supplies header views and heights, cell sizes
 * and the click callback, and the adapter asks both of them on each bind. The flat count and the
 * position-to-section maps are built together in getItemCount and cached until invalidateItems
 * clears them; the data source, delegate and highlight setters all call it. Setting a drag
 * delegate attaches an item touch helper for reordering.
 */
package com.gardevex.whalecost.components.core.CollectionView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.display.density.DensityUtil;
import app.ui.collection.CollectionDragHost;
import app.ui.collection.FlexItemHolder;
import app.ui.collection.ItemClickListener;
import app.ui.collection.ItemTouchListener;
import app.ui.collection.LabelHolder;
import app.ui.collection.ReorderCallback;
import app.ui.style.BorderStyler;
import layout.constraint.DpPoint;
import app.table.drag.IntRange;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TKCollectionView extends TKView {

    public DataSource dataSource;
    public Delegate delegate;
    public DragDelegate dragDelegate;
    public LabelHolder selectedCell = new LabelHolder(getContext());
    public boolean needHighlight = false;
    public boolean needSelected = true;
    /**
     * Background and border drawing go through this styler; setBackgroundColor and getLayer both
     * route to it.
     */
    public BorderStyler layer = new BorderStyler(this);

    public RecyclerView recyclerView;
    public CellAdapter adapter;
    public CellLayoutManager layoutManager;

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layer.skipNext();
    }

    /**
     * Fills through the styler instead of View's own background, and clears any gradient so the
     * solid colour shows.
     */
    @Override
    public void setBackgroundColor(int color) {
        layer.fillColor = color;
        layer.gradientColors = null;
        layer.applyStyle(0);
    }

    @Override
    public BorderStyler getLayer() {
        return layer;
    }

    public interface DataSource {
        int getSectionCount(TKCollectionView collectionView);

        int getSectionItemCount(TKCollectionView collectionView, int section);

        @NonNull
        LabelHolder createCellViewHolder(TKCollectionView collectionView, int cellType);

        void bindCell(TKCollectionView collectionView,
                      LabelHolder cellHolder,
                      IntRange indexPath);

        int getCellType(TKCollectionView collectionView, IntRange indexPath);
    }

    public interface Delegate {

        View createHeaderView(TKCollectionView collectionView, int section);

        DpPoint getCellSize(TKCollectionView collectionView, IntRange indexPath);

        int getHeaderHeight(TKCollectionView collectionView, int section);

        void onCellClicked(TKCollectionView collectionView,
                           LabelHolder cellHolder,
                           IntRange indexPath);

    }

    public interface DragDelegate {
    }

    public TKCollectionView(Context context) {
        this(context, null);
    }

    public TKCollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Makes sure the view has an id, so layouts that constrain by id can refer to it when none
        // came from XML.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }

        recyclerView = new RecyclerView(getContext());
        adapter = new CellAdapter();
        recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        addView(recyclerView);

        // Flexbox constants: direction 0 is ROW, wrap 1 is WRAP and justify 3 is SPACE_BETWEEN.
        // Items therefore flow in rows that wrap, spread across each line.
        layoutManager = new CellLayoutManager(getContext());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(3);
        layoutManager.setFlexWrap(1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemViewCacheSize(-1);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clearing cachedCount forces the next getItemCount to rebuild the position maps before
     * RecyclerView rebinds. Without a data source there is nothing to count.
     */
    public void invalidateItems() {
        if (dataSource == null) {
            return;
        }
        adapter.cachedCount = -1;
        adapter.notifyDataSetChanged();
    }

    public class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // each section takes a header row, its items and a footer row
        public SparseIntArray startIndices;
        /**
         * Maps each footer position to its section, as startIndices does for header positions;
         * both are rebuilt only in getItemCount.
         */
        public SparseIntArray endIndices;
        public int cachedCount = -1;
        public int selectedPosition = -1;
        public final TKCollectionView collectionView = TKCollectionView.this;

        /**
         * Item rows lie strictly between their section's header and footer. SparseIntArray keeps
         * its keys sorted and offsets only grow, so the s-th key of each map belongs to section s.
         * With sections of 2 and 3 items, headers sit at 0 and 4 and footers at 3 and 8, so
         * position 6 is section 1, row 6 - 4 - 1 = 1. Header, footer and out-of-range positions
         * throw.
         */
        public final IntRange toIndexPath(int position) {
            if (endIndices.size() == startIndices.size()) {
                for (int s = 0; s < startIndices.size(); s++) {
                    int start = startIndices.keyAt(s);
                    int end = endIndices.keyAt(s);
                    if (position > start && position < end) {
                        int row = position - start - 1;
                        return new IntRange(s, row);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid position (" + position + ") to be converted");
        }

        public final boolean isHeaderPosition(int position) {
            return startIndices.get(position, -1) != -1;
        }

        public final boolean isFooterPosition(int position) {
            int footerSection = endIndices.get(position, -1);
            return footerSection != -1;
        }

        /**
         * Each section adds its item count plus two, so sizes 2 and 3 give 4 + 5 = 9 positions. An
         * empty section still adds a header and a footer.
         */
        @Override
        public int getItemCount() {
            if (dataSource == null) {
                return 0;
            }

            if (cachedCount > -1) {
                return cachedCount;
            }
            int sectionCount = dataSource.getSectionCount(TKCollectionView.this);
            startIndices = new SparseIntArray(sectionCount);
            endIndices = new SparseIntArray(sectionCount);
            int offset = 0;

            for (int s = 0; s < sectionCount; s++) {
                startIndices.put(offset, s);
                int rowCount = dataSource.getSectionItemCount(TKCollectionView.this, s);
                offset += rowCount + 2;
                endIndices.put(offset - 1, s);
            }
            cachedCount = offset;
            return cachedCount;
        }

        @Override
        public int getItemViewType(int position) {
            // header and footer rows get view types offset by their section index
            if (isHeaderPosition(position)) {
                return 200000 + startIndices.get(position);
            } else if (isFooterPosition(position)) {
                return 300000 + endIndices.get(position);
            }
            // Cell types from the data source must stay below 200000, because onCreateViewHolder
            // sends anything at or above that value to the header and footer path.
            IntRange indexPath = toIndexPath(position);
            int cellType = dataSource.getCellType(TKCollectionView.this, indexPath);
            return cellType;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header and footer rows are resized only when a delegate is set. A header height
            // above zero goes through dp2px; zero, and every footer, falls back to wrap content.
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                if (delegate != null) {
                    int headerOrFooterHeight = 0;
                    if (isHeaderPosition(position)) {
                        headerOrFooterHeight = delegate.getHeaderHeight(TKCollectionView.this, startIndices.get(position));
                    } else if (isFooterPosition(position)) {
                        // footers keep the default height
                        endIndices.get(position);
                        Objects.requireNonNull(delegate);
                    }
                    FlexItemHolder flexItemHolder = (FlexItemHolder) holder;
                    View view = flexItemHolder.view;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = headerOrFooterHeight > 0 ? DensityUtil.dp2px(headerOrFooterHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                }
            } else {
                LabelHolder cellHolder = (LabelHolder) holder;
                IntRange indexPath = toIndexPath(position);
                dataSource.bindCell(TKCollectionView.this, cellHolder, indexPath);
                if (delegate != null) {
                    // Cell width and height above zero are set directly on the container's layout
                    // params; zero or less means wrap content.
                    DpPoint cellSize = delegate.getCellSize(TKCollectionView.this, indexPath);
                    View view = cellHolder.container;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = cellSize.xDp > 0 ? cellSize.xDp : ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = cellSize.yDp > 0 ? cellSize.yDp : ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                    // Highlight mode installs a touch listener and otherwise a click listener, and
                    // neither is set without a delegate. Both are rebuilt on every bind, so they
                    // carry the current index path and position.
                    if (needHighlight) {
                        cellHolder.container.setOnTouchListener(new ItemTouchListener(this, cellHolder, indexPath, position));
                    } else {
                        cellHolder.container.setOnClickListener(new ItemClickListener(this, cellHolder, indexPath, position));
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent,
                int cellType
        ) {
            // Types below 200000 get a holder from the data source. A header gets a flex holder
            // wrapping the delegate's view, which is given full width and wrapped height if it has
            // no layout params. Footer types, 300000 and up, get the holder empty.
            if (cellType < 200000) {
                LabelHolder customViewHolder = dataSource.createCellViewHolder(TKCollectionView.this, cellType);
                return customViewHolder;
            } else {
                FlexItemHolder flexItemHolder = new FlexItemHolder(parent.getContext());
                View headerOrFooterView = null;
                if (cellType >= 300000) {
                    // footers get no view of their own
                } else {
                    int headerSection = cellType - 200000;
                    headerOrFooterView = delegate != null ? delegate.createHeaderView(TKCollectionView.this, headerSection) : null;
                }
                if (headerOrFooterView != null) {
                    if (headerOrFooterView.getLayoutParams() == null) {
                        headerOrFooterView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                    }
                    flexItemHolder.view.addView(headerOrFooterView);
                }
                return flexItemHolder;
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // While a position is selected, each attached cell holder is put in dragging state if
            // it holds that position and cleared otherwise, so recycled holders do not keep a
            // stale state.
            if (selectedPosition > -1 && holder instanceof LabelHolder) {
                boolean isSelected = holder.getAdapterPosition() == selectedPosition;
                ((LabelHolder) holder).setDraggingState(isSelected);
            }
        }

        public boolean reloadPending = false;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public DragDelegate getDragDelegate() {
        return dragDelegate;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        invalidateItems();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        invalidateItems();
    }

    private ItemTouchHelper itemTouchHelper;

    public void setDragDelegate(DragDelegate dragDelegate) {
        this.dragDelegate = dragDelegate;
        // Attaches a reorder touch helper to the recycler view, and the delegate itself is only
        // stored. Each call replaces the previous helper, and null leaves none attached.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper = null;
        }
        if (dragDelegate == null) {
            return;
        }
        ReorderCallback reorderCallback = new ReorderCallback(new CollectionDragHost(this));
        itemTouchHelper = new ItemTouchHelper(reorderCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setNeedHighlight(boolean needHighlight) {
        this.needHighlight = needHighlight;
        invalidateItems();
    }

    public void setNeedSelected(boolean needSelected) {
        // Only stores the flag and does not rebind the items.
        this.needSelected = needSelected;
    }

    public void setNeedWrapContent(boolean needWrapContent) {
        // Mode 3 (SPACE_BETWEEN) spreads each line's items across the width, and 0 (FLEX_START)
        // packs them at the start; the items are not invalidated here.
        int mode = needWrapContent ? 3 : 0;
        layoutManager.setJustifyContent(mode);
    }

    /**
     * Public raw-typed access to the cell holders that getCells collects.
     */
    public static List getCellsOf(TKCollectionView view) {
        return view.getCells();
    }

    /**
     * Walks the children currently laid out, in child order, and keeps only cell holders, which
     * skips header and footer holders.
     */
    private List<LabelHolder> getCells() {
        List<LabelHolder> result = new ArrayList<>();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof LabelHolder) {
                result.add((LabelHolder) holder);
            }
        }
        return result;
    }

    public void setSelectedCell(LabelHolder selectedCell) {
        this.selectedCell = selectedCell;
    }

    public class CellLayoutManager extends FlexboxLayoutManager {

        public CellLayoutManager(Context context) {
            super(context);
        }

        /**
         * Turns any incoming params into flexbox params and keeps the RecyclerView or margin
         * values when the source has them, so children created elsewhere fit the flex layout.
         */
        @Override
        public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof RecyclerView.LayoutParams
                    ? new FlexboxLayoutManager.LayoutParams((RecyclerView.LayoutParams) lp)
                    : lp instanceof ViewGroup.MarginLayoutParams
                    ? new FlexboxLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : new FlexboxLayoutManager.LayoutParams(lp);
        }
    }

}
