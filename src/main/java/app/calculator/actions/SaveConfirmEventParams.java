/*
 * Builds the analytics map for the save alert's confirm event, with the calculator name and the
 * action "confirm".
 */
package app.calculator.actions;

import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

import java.util.HashMap;

/**
 * 统计参数
 */
public class SaveConfirmEventParams extends HashMap<String, Object> {
    public final CalculatorPage page;
    public SaveConfirmEventParams(CalculatorPage page) {
        this.page = page;
        put("calculator", page.calculator.getName()); put("action", "confirm");
    }
}
