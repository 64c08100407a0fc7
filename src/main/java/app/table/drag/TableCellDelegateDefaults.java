/*
 * Static fallbacks for TKTableView.TableViewDelegate methods, each taking the delegate as its
 * first argument: zero row and header heights, no header or footer view, no cell binding, and
 * wrap-content row height.
 */
package app.table.drag;

import android.view.View;

import com.gardevex.whalecost.components.core.TableView.TKTableView;

public final class TableCellDelegateDefaults {
    public static int heightForRow(TKTableView.TableViewDelegate delegate, TKTableView tv, int section) {
        return 0;
    }

    public static int heightForHeader(TKTableView.TableViewDelegate delegate, TKTableView tv, int section) {
        return 0;
    }

    /**
     * Null means this default supplies no header view for any section.
     */
    public static android.view.View headerViewForSection(TKTableView.TableViewDelegate delegate, TKTableView tv, int section) {
        return null;
    }

    public static android.view.View footerViewForSection(TKTableView.TableViewDelegate delegate, TKTableView tv, int section) {
        return null;
    }

    /**
     * Does nothing, so a delegate relying on this default leaves cells as the holder built them.
     */
    public static void bindCell(TKTableView.TableViewDelegate delegate, TKTableView tv, TableCellViewHolder cell, IntRange range) {
    }

    public static int wrapContentHeightForRow(TKTableView.TableViewDelegate delegate, TKTableView tv, IntRange range) {
        // Returns -1 for every range, which TKTableView takes as wrap content.
        return -1;
    }
}
