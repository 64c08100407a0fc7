/*
 * Builds the event parameter map once, in the constructor, from the page's current calculator
 * name. It needs page.calculation to be set, or the constructor throws NullPointerException.
 */
package app.evlalix.page;

import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;

import java.util.HashMap;

// 保存弹窗曝光埋点参数：{ "calculator": 计算器名称, "action": "alert" }。
public class AlertParamsMap extends HashMap<String, Object> {

    public final EvlaLixDetailPage page;

    public AlertParamsMap(EvlaLixDetailPage page) {
        this.page = page;
        put("calculator", page.calculation.getCalculator().getName());
        put("action", "alert");
    }
}
