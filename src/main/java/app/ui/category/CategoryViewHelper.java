/*
 * Static fallback for category change notification; it accepts the listener, view and index and
 * does nothing with them.
 */
package app.ui.category;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;

/**
 * 分类视图的默认实现入口。
 */
public final class CategoryViewHelper {
    public static void notifyCategoryChanged(TKCategoryView.SelectionListener listener, TKCategoryView view, int index) {
    }
}
