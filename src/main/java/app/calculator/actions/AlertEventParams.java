/*
 * Builds a string-keyed analytics parameter map naming the page's calculator, with the action
 * entry fixed to "alert".
 */
package app.calculator.actions;

import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

import java.util.HashMap;

/**
 * 统计参数
 */
public class AlertEventParams extends HashMap<String, Object> {
    public final CalculatorPage page;
    public AlertEventParams(CalculatorPage page) {
        this.page = page;
        // Both page and page.calculator must be non-null here, or the constructor throws
        // NullPointerException.
        put("calculator", page.calculator.getName()); put("action", "alert");
    }
}
