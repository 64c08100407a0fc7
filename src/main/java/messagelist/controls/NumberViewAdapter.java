/*
 * Shared single instance, INSTANCE, of a TKCategoryNumberView.NumberStringFormatter. It declares
 * nothing else, so any formatting it does comes from the interface.
 */
package messagelist.controls;

import com.gardevex.whalecost.components.core.CategoryView.Number.TKCategoryNumberView;

/**
 * 消息页的数量显示适配器
 */
public final class NumberViewAdapter implements TKCategoryNumberView.NumberStringFormatter {
    public static final NumberViewAdapter INSTANCE = new NumberViewAdapter();
}
