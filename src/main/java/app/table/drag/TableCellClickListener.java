/*
 * Row click listener that forwards a tap on a cell to the table delegate's didSelectRow, passing
 * the cell and the position captured when the listener was built.
 */
package app.table.drag;

import android.view.View;

import com.gardevex.whalecost.components.core.TableView.TKTableView;

public final class TableCellClickListener implements View.OnClickListener {
    public final TKTableView.TableAdapter owner;
    public final TableCellViewHolder item;
    public final IntRange position;

    public TableCellClickListener(TKTableView.TableAdapter owner, TableCellViewHolder item, IntRange position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        TKTableView.TableAdapter owner = this.owner;
        TableCellViewHolder item = this.item;
        IntRange position = this.position;
        TKTableView table = owner.table;
        // The tapped view is not used; the row comes only from the captured position.
        table.delegate.didSelectRow(table, item, position);
    }
}
