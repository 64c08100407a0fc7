/*
 * Category item data with a label plus start and end index and dp value pairs, on top of the
 * flagged base item.
 */
package app.ui.category.base;

import app.ui.category.BaseItem;
import layout.constraint.DpValue;

/**
 * 分类项的公共字段。
 */
public class ItemInfo extends BaseItem {
    public int endIndex;
    public DpValue endValue;
    public String label;
    public int startIndex;
    public DpValue startValue;
}
