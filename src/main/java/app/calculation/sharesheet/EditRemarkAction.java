/*
 * Share-sheet action that opens an editable dialog for the calculation's remark.
 * RemarkFieldConfigurator prefills the dialog's single text field. The confirm button gives the
 * dialog to RemarkConfirmHandler, which later reads the typed text from text field 0.
 */
package app.calculation.sharesheet;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

import java.util.Arrays;

public final class EditRemarkAction implements TKShareSheet.ActionHandler {

    public final CalculationShareSheet sheet;

    public EditRemarkAction(CalculationShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAction() {
        TKAlertView alertView = new TKAlertView(sheet.getContext(), "编辑备注", "以便更好地区分计算结果");
        alertView.setButtonOptions(
                Arrays.asList(
                new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default, new RemarkConfirmHandler(sheet, alertView))));
        // This is the only text field added, which is why the confirm and response handlers can
        // read index 0.
        alertView.addTextField(new RemarkFieldConfigurator(sheet));
        alertView.show();
        // Editing is turned on after show, in contrast to the delete dialog.
        alertView.setEditable(true);
    }
}
