/*
 * Touch handler that turns press, move, release and cancel events on one cell into selection
 * highlighting and a click, using the adapter's reloadPending flag to call off the click once the
 * finger leaves the cell. Every event is consumed, since onTouch returns true.
 */
package app.ui.collection;

import android.view.MotionEvent;
import android.view.View;

import app.callback.AppUtils;
import app.table.drag.IntRange;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;

import java.util.Objects;

/**
 * 集合项触摸监听器。
 */
public final class ItemTouchListener implements View.OnTouchListener {
    public final LabelHolder item;
    public final IntRange itemSet;
    public final int position;
    public final TKCollectionView.CellAdapter owner;

    public ItemTouchListener(TKCollectionView.CellAdapter cellAdapter, LabelHolder labelHolder, IntRange intRange, int i) {
        this.owner = cellAdapter;
        this.item = labelHolder;
        this.itemSet = intRange;
        this.position = i;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TKCollectionView.CellAdapter adapter = this.owner;
        LabelHolder view = this.item;
        IntRange itemSet = this.itemSet;
        int position = this.position;
        Objects.requireNonNull(adapter);
        int action = event.getAction();
        // Action codes are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel; any other code
        // falls through with no effect.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // Moving outside the container marks the gesture as abandoned, so the later
                    // release only removes the highlight.
                    if (!AppUtils.isTouchInView(view.container, event)) {
                        adapter.reloadPending = true;
                    }
                } else if (action == 3) {
                    // Cancel removes the pressed highlight and resets the flag for the next
                    // gesture.
                    view.setSelectedState(false);
                    adapter.reloadPending = false;
                }
            } else {
                if (adapter.reloadPending) {
                    view.setSelectedState(false);
                } else {
                    // Same click path as ItemClickListener, except the pressed highlight is then
                    // dropped unless the collection wants cells kept selected.
                    TKCollectionView collection = adapter.collectionView;
                    collection.delegate.onCellClicked(collection, view, itemSet);
                    adapter.selectedPosition = position;
                    adapter.collectionView.selectedCell.setDraggingState(false);
                    view.setDraggingState(true);
                    TKCollectionView current = adapter.collectionView;
                    current.selectedCell = view;
                    if (!current.needSelected) {
                        view.setSelectedState(false);
                    }
                }
                // Reset on every release so a leftover flag cannot suppress the next gesture's
                // click.
                adapter.reloadPending = false;
            }
        } else {
            view.setSelectedState(true);
        }
        return true;
    }
}
