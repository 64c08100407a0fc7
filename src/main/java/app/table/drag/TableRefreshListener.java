/*
 * Handles pull-down refresh: it reopens footer loading, shows the footer when the table wants
 * footer refresh, then hands off to the refresh delegate's onHeaderRefresh.
 */
package app.table.drag;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gardevex.whalecost.components.core.TableView.TKTableView;

import java.text.ParseException;
import java.util.Objects;

public final class TableRefreshListener implements OnRefreshListener {
    public final TKTableView table;

    public TableRefreshListener(TKTableView table) {
        this.table = table;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        TKTableView table = this.table;
        Objects.requireNonNull(table);
        // Clears any earlier no-more-data state before the delegate runs, so a new header refresh
        // can load more pages again.
        refreshLayout.resetNoMoreData();
        if (table.needFooterRefresh) {
            table.getRefreshFooter().setVisibility(View.VISIBLE);
            // The footer is made visible with a 44 dp height only when needFooterRefresh is set;
            // otherwise it keeps its current state.
            table.refreshLayout.setFooterHeight(44.0F);
        }
        TKTableView.TKTableViewRefreshDelegate refreshDelegate = table.refreshDelegate;
        if (refreshDelegate != null) {
            try {
                // 仅为让 catch ParseException 通过编译
                if (false) {
                    throw (ParseException) null;
                }
                refreshDelegate.onHeaderRefresh(table);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
