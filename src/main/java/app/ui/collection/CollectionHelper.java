/*
 * Static fallbacks for collection item creation that ignore all arguments: every index reports
 * item type 0 and gets a null view.
 */
package app.ui.collection;

import android.view.View;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;

/**
 * 集合项默认创建入口。
 */
public final class CollectionHelper {
    public static int getItemType(TKCollectionView.Delegate delegate, TKCollectionView view, int index) {
        return 0;
    }

    public static View createItemView(TKCollectionView.Delegate delegate, TKCollectionView view, int index) {
        return null;
    }
}
