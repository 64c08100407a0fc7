/*
 * Extended category item adding grid position, spans, size, title, timestamp and a range to
 * ItemInfo's fields.
 */
package app.ui.category.item;

import app.ui.category.base.ItemInfo;
import layout.constraint.DpSize;
import layout.constraint.DpValue;

/**
 * 扩展分类项的数据模型。
 */
public class ExtendedItem extends ItemInfo {
    public int columnIndex;
    public int columnSpan;
    public DpSize size;
    public long timestamp;
    public String title;
    public int rowIndex;
    public int rowSpan;
    public DpValue range;

    /**
     * Size starts as a 0 by 0 DpSize, so it is non-null right after construction, while range and
     * title start as null.
     */
    public ExtendedItem() {
        super();
        this.size = new DpSize(0, 0);
    }
}
