/*
 * Analytics parameter map logged when the share sheet opens the calculator page.
 */
package app.calculation.sharesheet;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;

import java.util.HashMap;

public class CalculatorEventParams extends HashMap<String, Object> {

    public final CalculationShareSheet sheet;

    public CalculatorEventParams(CalculationShareSheet sheet) {
        super();
        this.sheet = sheet;

        // Unlike CalculationConfirmEventParams, this map holds the calculator object itself, not
        // its name.
        put("calculator", sheet.calculationModel.getCalculator());
    }
}
