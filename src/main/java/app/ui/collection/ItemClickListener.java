/*
 * Click handler bound to one cell, its index set and its adapter position: a click reports the
 * cell to the collection delegate, records the position, then moves the dragging-state marker from
 * the previously selected cell to this one.
 */
package app.ui.collection;

import android.view.View;

import app.table.drag.IntRange;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;

/**
 * 集合项点击监听器。
 */
public final class ItemClickListener implements View.OnClickListener {
    public final LabelHolder item;
    public final IntRange itemSet;
    public final int position;
    public final TKCollectionView.CellAdapter owner;

    public ItemClickListener(TKCollectionView.CellAdapter cellAdapter, LabelHolder labelHolder, IntRange intRange, int i) {
        this.owner = cellAdapter;
        this.item = labelHolder;
        this.itemSet = intRange;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        TKCollectionView.CellAdapter adapter = this.owner;
        LabelHolder view = this.item;
        IntRange itemSet = this.itemSet;
        int position = this.position;
        // selectedCell is dereferenced without a check, so a selected cell must exist before any
        // click; the old cell is cleared before selectedCell is replaced, otherwise the reference
        // to it would be lost.
        TKCollectionView collection = adapter.collectionView;
        collection.delegate.onCellClicked(collection, view, itemSet);
        adapter.selectedPosition = position;
        adapter.collectionView.selectedCell.setDraggingState(false);
        view.setDraggingState(true);
        adapter.collectionView.selectedCell = view;
    }
}
