/*
 * Default delegate value lookup: returns the pair's second element cast to String, ignoring the
 * delegate and select.
 */
package ui.select;

import app.util.pair.Pair;

import com.gardevex.whalecost.components.core.Select.TKSelect;

/**
 * Delegate 的默认实现：从数据对中取出值。
 */
public final class SelectValueExtractor {
    public static String selectedValue(TKSelect.Delegate delegate, TKSelect select, Pair data) {
        return (String)data.second;
    }
}
