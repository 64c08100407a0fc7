/*
 * Category item detail holding the same label and start/end fields as ItemInfo, plus grid row,
 * column and span size, directly under BaseItem.
 */
package app.ui.category.detail;

import app.ui.category.BaseItem;
import layout.constraint.DpValue;

/**
 * 分类项详情对象。
 */
public class ItemDetail extends BaseItem {
    public int endIndex;
    public DpValue endValue;
    public String label;
    public int startIndex;
    public DpValue startValue;
    public int columnIndex;
    public int rowIndex;
    public int spanSize;
}
