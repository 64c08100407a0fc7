/*
 * Root data object for category items; subclasses inherit its single flagged boolean.
 */
package app.ui.category;

/**
 * 分类页条目的基础数据对象。
 */
public class BaseItem {
    public boolean flagged;
}
