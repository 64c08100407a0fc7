/*
 * Analytics parameter map for confirming the remark dialog, filled once from the sheet's
 * calculation when it is constructed.
 */
package app.calculation.sharesheet;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;

import java.util.HashMap;

public class CalculationConfirmEventParams extends HashMap<String, Object> {

    public final CalculationShareSheet sheet;

    public CalculationConfirmEventParams(CalculationShareSheet sheet) {
        super();
        this.sheet = sheet;

        // Stores the calculator's name rather than the object, next to a fixed action value of
        // confirm.
        put("calculator", sheet.calculationModel.getCalculator().getName());
        put("action", "confirm");
    }
}
