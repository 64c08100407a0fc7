/*
 * Drag-and-swipe callback for a TKTableView that the host exposes through TableViewDelegate.
 * getMovementFlags decides which gestures each row allows. onMove swaps entries in the page's
 * first category list and marks the order for synchronizing. onChildDraw fades a row during a
 * swipe and clearView restores it. Neither gesture starts until longPressDrag or swipeEnabled is
 * set, and a null host blocks all movement.
 */
package app.table.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AppUtils;
import app.core.AppRuntime;
import app.util.ToastUtils;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;

import java.util.Collections;
import java.util.Objects;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    /**
     * Both flags start false in the constructor and are returned unchanged by
     * isLongPressDragEnabled and isItemViewSwipeEnabled. Callers must set them to turn on
     * long-press drag or swiping.
     */
    public boolean longPressDrag;
    public boolean swipeEnabled;

    /**
     * May be null, which turns off moving and swiping. Otherwise it must also be a
     * TableViewDelegate, because getMovementFlags and onMove cast it to reach the table.
     */
    public final MoveHost host;

    public ItemMoveCallback(MoveHost host) {
        this.longPressDrag = false;
        this.swipeEnabled = false;
        this.host = host;
    }

    public interface MoveHost {
    }

    /**
     * Runs when a drag or swipe ends. It undoes the fade and shrink from onChildDraw, repaints the
     * row white, and rebinds every row so the list shows the order left by onMove. A null adapter
     * throws NullPointerException.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(android.R.color.white));
        viewHolder.itemView.setAlpha(1);//还原透明度
        viewHolder.itemView.setScaleY(1);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Objects.requireNonNull(adapter).notifyDataSetChanged();//不重新setAdapter的前提下强制刷新recyclerView的数据
    }


    /**
     * Positions stored as values in sectionStarts or sectionEnds get no flags. Other rows get
     * up/down and left/right flags only when the table has a touchCallBackDelegate and the row's
     * index path start is 0. With no delegate, nothing can move.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if(host == null) return makeMovementFlags(0,0);
        final int dragFlags, swipeFlags;
        int dragEnable = 0;
        int position = viewHolder.getAdapterPosition();

        TKTableView tableView = ((TableViewDelegate)host).table;

        if (tableView.adapter.sectionStarts.indexOfValue(position) >= 0 || tableView.adapter.sectionEnds.indexOfValue(position) >= 0) {
            // Header or Footer
        } else if (tableView.touchCallBackDelegate != null) {
            int section = tableView.adapter.toIndexPath(position).start;
            // only rows of kind 0 can be moved
            dragEnable = section == 0 ? 1 : 0;
        }

        if(dragEnable > 0){
            //允许拖拽
            dragFlags =  ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }else{
            //不允许拖拽
            dragFlags = 0;
        }
        // This repeats the drag test on the same position, so any row is either both draggable and
        // swipeable or neither.
        int swipeEnable = 0;
        int swipePosition = viewHolder.getAdapterPosition();

        TKTableView swipeTableView = ((TableViewDelegate)host).table;

        if (swipeTableView.adapter.sectionStarts.indexOfValue(swipePosition) >= 0 || swipeTableView.adapter.sectionEnds.indexOfValue(swipePosition) >= 0) {
            // Header or Footer
        } else if (swipeTableView.touchCallBackDelegate != null) {
            int section = swipeTableView.adapter.toIndexPath(swipePosition).start;
            swipeEnable = section == 0 ? 1 : 0;
        }
        if(swipeEnable > 0){
            //允许左右滑动
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }else{
            //不允许滑动
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags,swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDrag;
    }


    /**
     * During a swipe, alpha and vertical scale fall linearly with horizontal offset. On a 1000 px
     * wide row moved 250 px either way, both become 1 - 250/1000 = 0.75, and they reach 0 at a
     * full width.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {//滑动过程中逐渐改变item的透明度
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setScaleY(alpha);
        }
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        if (host != null) {
            int sourcePos = source.getAdapterPosition();
            int targetPos = target.getAdapterPosition();

            if (targetPos >= ((TableViewDelegate)host).table.adapter.sectionEnds.keyAt(0)) {
                //释放时处于footer部分
                //调用此方法自然是处于拖拽过程中，被拖拽值的position只会大于等于header
                //不对header、footer做拖拽处理
                return false;
            }

            TKTableView tableView = ((TableViewDelegate)host).table;
            if (tableView.touchCallBackDelegate != null) {
                // The index path's length field serves as the row index inside the category list.
                // The delegate must be a TallyCategoryListPage or the cast below throws
                // ClassCastException.
                int sourceIndex = tableView.adapter.toIndexPath(sourcePos).length;
                int targetIndex = tableView.adapter.toIndexPath(targetPos).length;
                TallyCategoryListPage page = (TallyCategoryListPage) tableView.touchCallBackDelegate;
                // Without network a toast appears and the list is not swapped. The adapter is
                // still notified of the move below either way.
                if (!AppUtils.isNetworkAvailable(page)) {
                    ToastUtils.showToast("网络不可用");
                } else if (page.getCategoryList(0) != null) {
                    Collections.swap(page.getCategoryList(0), sourceIndex, targetIndex);
                    // the new order has to be synchronized later
                    AppRuntime.putPreference("TALLY_CATEGORY_NEED_SYNCHRONIZE", Boolean.TRUE);
                }
            }
            // Returns the table's dragEnabled flag, which tells ItemTouchHelper whether the move
            // counts as accepted.
            tableView.adapter.notifyItemMoved(sourcePos, targetPos);
            return tableView.dragEnabled;
        }
        return false;
    }

    /**
     * Only the start of a drag, state 2, vibrates for 100 ms. A swipe start or a return to idle
     * gives no vibration.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if(actionState != 0) {//0:IDLE_STATE;1:SWIPE_STATE;2:DRAG_STATE
            Vibrator tx = (Vibrator) AppRuntime.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (null != tx) {
                if(actionState == 2) {
                    tx.vibrate(100L);
                }
            }
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read but not used, so data and adapter are left as they were; clearView
        // then restores the row's look.
        if (host != null) {
            // swiped rows are not removed
            viewHolder.getAdapterPosition();
        }

    }

}
