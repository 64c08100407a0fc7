/*
 * Bridges the pull-up load-more gesture of the refresh layout to the table's refresh delegate,
 * calling onFooterRefresh when a delegate is set and otherwise doing nothing.
 */
package app.table.drag;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.gardevex.whalecost.components.core.TableView.TKTableView;

import java.text.ParseException;

public final class TableLoadMoreListener implements OnLoadMoreListener {
    public final TKTableView table;

    public TableLoadMoreListener(TKTableView table) {
        this.table = table;
    }

    @Override
    public final void onLoadMore(RefreshLayout rl) {
        TKTableView table = this.table;
        TKTableView.TKTableViewRefreshDelegate refreshDelegate = table.refreshDelegate;
        if (refreshDelegate != null) {
            try {
                // 仅为让 catch ParseException 通过编译
                if (false) {
                    throw (ParseException) null;
                }
                refreshDelegate.onFooterRefresh(table);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
