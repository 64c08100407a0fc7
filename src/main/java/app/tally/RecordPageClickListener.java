/*
 * Handles a tap on the record entry of a SecondPageCell popup. After the fast-click check it logs
 * an analytics event, opens VelraVoPage on the cell and then closes the cell's popup.
 */
package app.tally;

import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;
import com.umeng.analytics.MobclickAgent;

public final class RecordPageClickListener implements TKControl.ActionHandler {
    public final SecondPageCell second_page_cell;

    public RecordPageClickListener(SecondPageCell secondPageCell) {
        this.second_page_cell = secondPageCell;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        SecondPageCell cell = this.second_page_cell;
        // Ignore repeated taps
        if (!AppUtils.isFastClick()) {
            // The event is logged only for taps that pass the check, so debounced repeats are not
            // counted.
            MobclickAgent.onEvent(cell.getContext(), "0057");
            cell.pushPage(VelraVoPage.class);
            // The popup is dismissed after pushPage, and only on the accepted tap.
            cell.popup.dismiss();
        }
    }
}
