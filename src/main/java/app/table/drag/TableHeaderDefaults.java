/*
 * No-op default bodies for the refresh delegate's begin and end callbacks; each takes the delegate
 * as its first argument.
 */
package app.table.drag;

import com.gardevex.whalecost.components.core.TableView.TKTableView;

public final class TableHeaderDefaults {
    public static void beginRefresh(TKTableView.TKTableViewRefreshDelegate delegate, TKTableView tv) {
    }

    public static void endRefresh(TKTableView.TKTableViewRefreshDelegate delegate, TKTableView tv) {
    }
}
