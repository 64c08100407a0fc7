/*
 * Prepares the remark dialog's text field when it is added. The field starts with the
 * calculation's current remark, aligned to the start, with padding of 8 on the left and right.
 */
package app.calculation.sharesheet;

import android.view.View;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;

public final class RemarkFieldConfigurator implements TKAlertView.TextFieldListener {

    public final CalculationShareSheet sheet;

    public RemarkFieldConfigurator(CalculationShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onTextFieldAdded(TKTextField textField) {
        textField.setTxt(sheet.calculationModel.getRemark());
        // The sheet itself becomes the field's delegate, so text-field events go to
        // CalculationShareSheet.
        textField.setDelegate(sheet);
        textField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        textField.setPadding(8, 0, 8, 0);
    }
}
