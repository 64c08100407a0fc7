/*
 * Reorder host wrapping one collection view; ReorderCallback casts its non-null host to this class
 * to reach that view's adapter, delegates and data.
 */
package app.ui.collection;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;

/**
 * 集合拖拽 Host，实现 ReorderHost 并持有 TKCollectionView 的引用。
 */
public class CollectionDragHost implements ReorderCallback.ReorderHost {
    public final TKCollectionView collectionView;

    public CollectionDragHost(TKCollectionView collectionView) {
        this.collectionView = collectionView;
    }
}
