/*
 * Builds the parameter map for the confirm event once, at construction. The calculator name is
 * read from page.calculation, so that calculation must be non-null at that point.
 */
package app.evlalix.page;

import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;

import java.util.HashMap;

// 保存确认按钮点击埋点参数：{ "calculator": 计算器名称, "action": "confirm" }。
public class ConfirmParamsMap extends HashMap<String, Object> {

    public final EvlaLixDetailPage page;

    public ConfirmParamsMap(EvlaLixDetailPage page) {
        this.page = page;
        put("calculator", page.calculation.getCalculator().getName());
        put("action", "confirm");
    }
}
