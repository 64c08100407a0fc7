/*
 * Holds the table for ItemMoveCallback.MoveHost and adds no methods or state beyond that
 * reference.
 */
package app.table.drag;

import com.gardevex.whalecost.components.core.TableView.TKTableView;

public class TableViewDelegate implements ItemMoveCallback.MoveHost {
    public final TKTableView table;

    public TableViewDelegate(TKTableView table) {
        this.table = table;
    }
}
