/*
 * Builds a one-entry event parameter map from the page's calculator name when constructed. A later
 * change of calculator does not update an existing map.
 */
package app.evlalix.page;

import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;

import java.util.HashMap;

// 埋点参数：{ "calculator": 计算器名称 }。
public class CalculatorParamsMap extends HashMap<String, Object> {

    public final EvlaLixDetailPage page;

    public CalculatorParamsMap(EvlaLixDetailPage page) {
        this.page = page;
        put("calculator", page.calculation.getCalculator().getName());
    }
}
