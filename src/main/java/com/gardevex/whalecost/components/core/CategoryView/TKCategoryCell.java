/*
 * Holds the BaseItem that one category tab shows; the three-argument constructor calls initView,
 * which is empty here, so a subclass override runs before that subclass's own field initializers.
 */
package com.gardevex.whalecost.components.core.CategoryView;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.category.BaseItem;

import com.gardevex.whalecost.components.core.View.TKView;

public class TKCategoryCell extends TKView {

    public BaseItem item;

    public TKCategoryCell(Context context) {
        this(context, null);
    }

    public TKCategoryCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKCategoryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

    }

    public void setItem(BaseItem item) {
        this.item = item;
    }
}
