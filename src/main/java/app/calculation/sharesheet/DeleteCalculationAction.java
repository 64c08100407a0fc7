/*
 * Share-sheet action that asks for confirmation before deleting the sheet's calculation. Only the
 * confirm option carries a callback, DeleteCalculationConfirmHandler, and that callback sends the
 * delete request.
 */
package app.calculation.sharesheet;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

import java.util.Arrays;

public final class DeleteCalculationAction implements TKShareSheet.ActionHandler {

    public final CalculationShareSheet sheet;

    public DeleteCalculationAction(CalculationShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAction() {
        // Title and message ask the user to confirm deleting the selected result.
        TKAlertView alertView = new TKAlertView(sheet.getContext(), "删除计算结果", "确认删除所选计算结果吗？");
        // The cancel option has a null callback, so pressing it starts no request.
        alertView.setButtonOptions(Arrays.asList(
                new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, new DeleteCalculationConfirmHandler(sheet)),
                new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null)));
        alertView.show();
        // Editing is turned off because this dialog adds no text field.
        alertView.setEditable(false);
    }
}
