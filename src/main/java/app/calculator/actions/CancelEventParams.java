/*
 * Builds a string-keyed analytics parameter map naming the page's calculator, with the action
 * entry fixed to "cancel".
 */
package app.calculator.actions;

import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

import java.util.HashMap;

/**
 * 统计参数
 */
public class CancelEventParams extends HashMap<String, Object> {
    public final CalculatorPage page;
    public CancelEventParams(CalculatorPage page) {
        this.page = page;
        put("calculator", page.calculator.getName()); put("action", "cancel");
    }
}
