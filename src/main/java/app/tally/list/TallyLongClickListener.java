/*
 * A long press on a daily row opens a confirm alert with two buttons. Only the first button
 * carries a callback, TallyDeleteConfirmListener; the cancel button has none.
 */
package app.tally.list;

import android.view.View;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;

public final class TallyLongClickListener implements View.OnLongClickListener {
    public final TallyDailyCell cell;

    public TallyLongClickListener(TallyDailyCell tallyDailyCell) {
        this.cell = tallyDailyCell;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        TallyDailyCell cell = this.cell;
        TKAlertView alertView = new TKAlertView(cell.context, "\u5220\u9664\u8d26\u5355", "\u786e\u8ba4\u5220\u9664\u5417\uff1f");
        // A new TallyDeleteConfirmListener is built on each long press, tied to this cell.
        ResultLayoutHelper.showAlert(new TKAlertView.ButtonOption[]{new TKAlertView.ButtonOption("\u786e\u5b9a", TKAlertView.ButtonStyle.Default, new TallyDeleteConfirmListener(cell)),
                new TKAlertView.ButtonOption("\u53d6\u6d88", TKAlertView.ButtonStyle.Cancel, null)}, alertView);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
