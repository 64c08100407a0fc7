/*
 * Builds the analytics parameter map for a calculator alert: the constructor puts the page
 * calculator's name under "calculator" and the fixed value "alert" under "action".
 */
package app.calculator.actions;

import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

import java.util.HashMap;

public class CalculatorEventParams2 extends HashMap<String, Object> {
    public final CalculatorPage page;

    public CalculatorEventParams2(CalculatorPage calculatorPage) {
        super();
        this.page = calculatorPage;
        put("calculator", calculatorPage.calculator.getName());
        put("action", "alert");
    }
}
