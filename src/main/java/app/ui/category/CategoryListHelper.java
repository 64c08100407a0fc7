/*
 * Static fallbacks for a category list container delegate: both methods ignore their arguments,
 * reporting zero children and supplying a null child view for any index.
 */
package app.ui.category;

import android.view.View;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;

/**
 * 分类列表容器的默认实现入口。
 */
public final class CategoryListHelper {
    public static int getChildCount(TKCategoryListContainerView.CategoryDelegate delegate, TKCategoryListContainerView view) {
        return 0;
    }

    public static View getChildView(TKCategoryListContainerView.CategoryDelegate delegate, TKCategoryListContainerView view, int index) {
        return null;
    }
}
