/*
 * Static data-source fallbacks: one section with no rows, so a data source relying on both yields
 * an empty table.
 */
package app.table.drag;

import com.gardevex.whalecost.components.core.TableView.TKTableView;

public final class TableCountDefaults {
    public static int numberOfSections(TKTableView.TableViewDataSource ds, TKTableView tv) {
        return 1;
    }

    public static int numberOfRowsInSection(TKTableView.TableViewDataSource dataSource, TKTableView table, int section) {
        return 0;
    }
}
