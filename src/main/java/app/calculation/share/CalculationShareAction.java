/*
 * Opens the share sheet for the calculation currently shown on a CalculationDetailPage when the
 * share control fires. The page is the sheet's context, its calculation delegate and the source of
 * the model. Delegate and model are set before animateShow, so they are in place when the sheet is
 * shown.
 */
package app.calculation.share;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.CalculationDetail.CalculationDetailPage;

// 分享按钮动作：创建 CalculationShareSheet，注入委托和当前计算后弹出分享面板。
public final class CalculationShareAction implements TKControl.ActionHandler {

    public final CalculationDetailPage page;

    public CalculationShareAction(CalculationDetailPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object data) {
        CalculationDetailPage self = this.page;

        CalculationShareSheet shareSheet = new CalculationShareSheet(self);
        shareSheet.setCalculationDelegate(self);
        shareSheet.setCalculationModel(self.calculation);
        shareSheet.animateShow();
    }
}
