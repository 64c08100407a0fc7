/*
 * Data holder adding update time, sort order, flags and two DpValue fields to ItemInfo.
 */
package app.ui.model;

import app.ui.category.base.ItemInfo;
import layout.constraint.DpValue;

public class ViewState extends ItemInfo {
  public long updatedAt;
  public int sortOrder;
  public int flags;
  public DpValue leftItem;
  public DpValue rightItem;
}
