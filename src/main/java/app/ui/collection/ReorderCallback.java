/*
 * Drag-to-reorder callback for a collection view: long-press drag is allowed for ordinary
 * positions, each move reorders the backing HomePage list and notifies the adapter, and the drop
 * saves that list as JSON in preferences. Swiping is disabled. A non-null host must be a
 * CollectionDragHost and its drag delegate a HomePage, as both are cast without checks; dragged
 * cells must be HomeCollectionViewCell instances.
 */
package app.ui.collection;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppRuntime;
import app.pages.home.HomePage;
import app.pages.home.cell.HomeCollectionViewCell;

import com.google.gson.Gson;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * ItemTouchHelper.Callback，负责处理长按拖拽/排序事件。
 */
public class ReorderCallback extends ItemTouchHelper.Callback {
    /**
     * May be null; then no item gets drag flags, onMove refuses every move, and selection changes
     * only reach the vibration step.
     */
    public final ReorderHost host;

    /**
     * 拖拽排序的宿主。
     */
    public interface ReorderHost {
    }

    public ReorderCallback(ReorderHost reorderHost) {
        this.host = reorderHost;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Throws if the RecyclerView has no adapter; otherwise every item is rebound once the
        // dragged view's state is cleared.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (host == null) {
            return makeMovementFlags(0, 0);
        }

        // Starts as no drag; it becomes allowed only for positions found neither among the values
        // of startIndices nor of endIndices, and only while a drag delegate exists.
        boolean isLongPressEnable = Boolean.FALSE;
        int position = viewHolder.getAdapterPosition();
        CollectionDragHost host = ((CollectionDragHost) this.host);
        TKCollectionView collection = host.collectionView;
        if ((collection.adapter).startIndices.indexOfValue(position) < 0 && (collection.adapter).endIndices.indexOfValue(position) < 0) {
            TKCollectionView hostCollection = host.collectionView;
            if (hostCollection.dragDelegate != null) {
                hostCollection.adapter.toIndexPath(position);
                isLongPressEnable = Boolean.TRUE;
            }
        }

        // Drag flags are 15 or 0, and swipe flags are always 0, so an item can at most be dragged.
        return makeMovementFlags(isLongPressEnable ? 15 : 0, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press is the only way a drag starts here, since swiping is switched off just above.
        return true;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (host == null) {
            return false;
        }
        int position = viewHolder.getAdapterPosition();
        int destPosition = target.getAdapterPosition();

        CollectionDragHost host = ((CollectionDragHost) this.host);
        TKCollectionView collection = host.collectionView;
        // A target at or beyond the first key of endIndices is refused, so items cannot be dropped
        // into that range.
        if (destPosition >= collection.adapter.endIndices.keyAt(0)) {
            return false;
        }
    
        if (host.collectionView.dragDelegate != null) {
            // The list indices are the lengths of the index paths the adapter returns for the two
            // positions.
            int fromIndex = host.collectionView.adapter.toIndexPath(position).length;
            int toIndex = host.collectionView.adapter.toIndexPath(destPosition).length;
            TKCollectionView.DragDelegate dragDelegate = host.collectionView.dragDelegate;
            LabelHolder labelHolder = (LabelHolder) viewHolder;

            HomePage homeCollectionView = (HomePage) dragDelegate;
            boolean isFormulaPanel = host.collectionView == homeCollectionView.formulaCollectionView;
            // Which HomePage list is reordered depends on identity: the formula list for
            // formulaCollectionView, the utility list for any other collection.
            List<HomeCollectionViewCell.CellData> list = isFormulaPanel ? homeCollectionView.formulaItems : homeCollectionView.utilityItems;
            // Swapping and then walking the displaced element back turns this into a move: for
            // [A,B,C,D] from 0 to 3 the swap gives [D,B,C,A] and the loop yields [B,C,D,A]; from 3
            // to 0 the result is [D,A,B,C].
            Collections.swap(list, fromIndex, toIndex);

            if (fromIndex < toIndex) {
                while (fromIndex < toIndex - 1) {
                    int next = fromIndex + 1;
                    Collections.swap(list, fromIndex, next);
                    fromIndex = next;
                }
            } else {
                while (fromIndex > toIndex + 1) {
                    int next = fromIndex - 1;
                    Collections.swap(list, fromIndex, next);
                    fromIndex = next;
                }
            }
        }
        // Runs whether or not a drag delegate exists; returning true lets ItemTouchHelper keep
        // tracking the drag from the new position.
        host.collectionView.adapter.notifyItemMoved(position, destPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A null holder marks the end of a drag: the panel's list is saved in its current order
        // under the formula or utility preference key, and the method returns before the vibration
        // step.
        if (viewHolder == null) {
            if (host != null) {
                TKCollectionView collection = ((CollectionDragHost) host).collectionView;

                if (collection.dragDelegate != null) {
                    TKCollectionView.getCellsOf(collection);
                    TKCollectionView.DragDelegate dragDelegate = collection.dragDelegate;

                    HomePage homeCollectionView = (HomePage) dragDelegate;
                    boolean isFormulaPanel = collection == homeCollectionView.formulaCollectionView;
                    String str = isFormulaPanel ? "KEY_STORAGE_FORMULA_OPTIONS" : "KEY_STORAGE_UTILITY_OPTIONS";
                    AppRuntime.putPreference(str, new Gson().toJson(isFormulaPanel ? homeCollectionView.formulaItems : homeCollectionView.utilityItems));
                }
                return;
            }
            
        } else if (host != null) {
            // At drag start the dragged cell is highlighted and both separators are hidden on
            // every cell of the collection.
            TKCollectionView collection = ((CollectionDragHost) host).collectionView;
            if (collection.dragDelegate != null) {
                List cells = TKCollectionView.getCellsOf(collection);
                TKCollectionView.DragDelegate dragDelegate = collection.dragDelegate;
                LabelHolder labelHolder = (LabelHolder) viewHolder;
                HomePage homeCollectionView = (HomePage) dragDelegate;
                ((HomeCollectionViewCell) labelHolder).highlighted = true;

                for (Object item : cells) {
                    HomeCollectionViewCell cell = (HomeCollectionViewCell) item;
                    cell.separatorTop.setHidden(true);
                    cell.separatorBottom.setHidden(true);
                }
            }
        }
        // Vibrates for 100 ms only when entering the drag state; other non-idle states get no
        // vibration.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            Vibrator vibrator = (Vibrator) AppRuntime.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                vibrator.vibrate(100);
            }
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
