/*
 * Forwards a click on the empty-data view to its delegate's onEmptyDataViewTapped, passing the
 * view itself; a null delegate throws NullPointerException.
 */
package emptydata.listeners;

import android.view.View;

import com.gardevex.whalecost.components.core.EmptyDataView.TKEmptyDataView;

public final class EmptyDataClickListener implements View.OnClickListener {
    public final TKEmptyDataView emptyView;

    public EmptyDataClickListener(TKEmptyDataView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View not_used) {
        // Broadcast
        this.emptyView.delegate.onEmptyDataViewTapped(this.emptyView);
    }
}
