/*
 * Builds a string-keyed analytics parameter map holding only the page's calculator name, with no
 * action entry.
 */
package app.calculator.actions;

import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

import java.util.HashMap;

/**
 * 统计参数
 */
public class CalculatorEventParams extends HashMap<String, Object> {
    public final CalculatorPage page;
    public CalculatorEventParams(CalculatorPage page) {
        this.page = page;
        put("calculator", page.calculator.getName());
    }
}
