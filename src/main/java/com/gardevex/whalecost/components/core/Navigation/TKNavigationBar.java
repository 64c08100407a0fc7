/*
 * A navigation bar with a 44 dp strip pinned to its bottom edge. The strip holds a centred 18-size
 * title and a 1 dp separator along its bottom. Buttons are added at runtime and chained outward
 * from the left or right edge. Each add method places the new item next to the previously added
 * item on that side. The item list is appended only after layout, so positions depend on the order
 * of calls. Layout uses a clone-edit-applyTo cycle on the shared boundsHelper, one cycle per
 * parent view.
 */
package com.gardevex.whalecost.components.core.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import layout.constraint.DpPoint;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKNavigationBar extends TKView {

    //properties
    public List<TKBarButtonItem> leftBarButtonItems;
    /**
     * Created on the first right-side add; each entry is placed relative to the entry before it,
     * so list order is the order moving leftward from the right edge.
     */
    public List<TKBarButtonItem> rightBarButtonItems;
    public List<TKBarButtonItem> getRightBarButtonItems() {
        return rightBarButtonItems;
    }

    public void setRightBarButtonItems(List<TKBarButtonItem> rightBarButtonItems) {
        this.rightBarButtonItems = rightBarButtonItems;
    }

    public String title;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; titleLabel.setText(title); }

    public int separatorColor;
    public int getSeparatorColor() { return separatorColor; }
    public void setSeparatorColor(int separatorColor) { this.separatorColor = separatorColor; separatorView.setBackgroundColor(separatorColor); }


    //TKView
    public TKView barContainer = new TKView(getContext());
    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * valid when these child views are created.
     */
    public TKLabel titleLabel = new TKLabel(getContext());
    public TKLabel getTitleLabel() {
        return titleLabel;
    }

    public TKView separatorView = new TKView(getContext());


    public TKNavigationBar(Context context) {
        this(context, null);
    }

    public TKNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addView(barContainer);
        barContainer.addView(titleLabel);
        barContainer.addView(separatorView);

        //titleLabel
        titleLabel.setFont(DpValue.ofPx(18.0F));

        //barContainer
        barContainer.setBackgroundColor(Color.TRANSPARENT);
        // The first cycle positions barContainer inside this bar; the second clones barContainer
        // and positions its children, so each applyTo touches only its own parent's children.
        this.boundsHelper.clone(this);
        this.boundsHelper.setWidthDp(barContainer.getId(), 0, false);
        // The container is 44 dp tall and spans the full width at the bottom of the bar. Any extra
        // height the bar is given stays empty above it.
        this.boundsHelper.setHeightDp(barContainer.getId(), 44, false);
        this.boundsHelper.alignLeft(barContainer.getId(), 0, 0);
        this.boundsHelper.alignRight(barContainer.getId(), 0, 0);
        this.boundsHelper.alignBottoms(barContainer.getId(), 0, 0, false);
        this.boundsHelper.applyTo(this);

        //titleLabel
        this.boundsHelper.clone(barContainer);
        this.boundsHelper.centerVertically(titleLabel.getId(), 0);
        this.boundsHelper.centerHorizontally(titleLabel.getId(), 0);

        //separatorView
        this.boundsHelper.setWidthDp(separatorView.getId(), 0, false);
        // The separator is 1 dp tall and spans the bottom edge of the container, under the title.
        this.boundsHelper.setHeightDp(separatorView.getId(), 1, false);
        this.boundsHelper.alignLeft(separatorView.getId(), 0, 0);
        this.boundsHelper.alignRight(separatorView.getId(), 0, 0);
        this.boundsHelper.alignBottoms(separatorView.getId(), 0, 0, false);
        this.boundsHelper.applyTo(barContainer);

    }


    /** method */

    public void addLeftBarButtonItem(TKBarButtonItem item) {
        // Uses a default gap of 15 dp and keeps the item's own size.
        addLeftBarButtonItemWithOptions(item, 15, null);
    }

    /**
     * 添加左侧按钮
     *
     * @param xOffsetDp 与覆盖元素的间距
     * @param size x:宽度, y:高度
     */
    public void addLeftBarButtonItemWithOptions(TKBarButtonItem item, int xOffsetDp, DpPoint size) {
        // A null item is ignored, and the list is created on first use.
        if (item == null)
            return;
        if (leftBarButtonItems == null)
            leftBarButtonItems = new ArrayList<>();

        barContainer.addView(item);
        // Cloning after addView puts the new item's id in the set. Cloning barContainer keeps the
        // earlier items' constraints.
        this.boundsHelper.clone(barContainer);
        //尺寸
        if (size != null) {
            this.boundsHelper.setWidthDp(item.getId(), size.x, false);
            this.boundsHelper.setHeightDp(item.getId(), size.y, false);
        }
        this.boundsHelper.centerVertically(item.getId(), 0);

        //位置
        if (leftBarButtonItems.size() > 0) {
            this.boundsHelper.leftToRight(item.getId(), leftBarButtonItems.get(leftBarButtonItems.size() - 1).getId(), xOffsetDp);
        } else {
            this.boundsHelper.alignLeft(item.getId(), 0, xOffsetDp);
        }

        this.boundsHelper.applyTo(barContainer);
        // The item joins the list only after layout, so while it is being positioned the list's
        // last element is still the previous item.
        leftBarButtonItems.add(item);
    }

    public void addRightBarButtonItem(TKBarButtonItem item) {
        addRightBarButtonItemWithOptions(item, 15, null);
    }

    /**
     * 添加右侧按钮
     *
     * @param xOffsetDp item的右边相对于容器的右边的偏移
     * @param size x:宽度, y:高度
     */
    public void addRightBarButtonItemWithOptions(TKBarButtonItem item, int xOffsetDp, DpPoint size) {
        if (item == null)
            return;
        if (rightBarButtonItems == null)
            rightBarButtonItems = new ArrayList<>();

        barContainer.addView(item);
        this.boundsHelper.clone(barContainer);
        //尺寸
        if (size != null) {
            this.boundsHelper.setWidthDp(item.getId(), size.x, false);
            this.boundsHelper.setHeightDp(item.getId(), size.y, false);
        }
        this.boundsHelper.centerVertically(item.getId(), 0);

        //位置
        if (rightBarButtonItems.size() > 0) {
            // This mirrors the left side. With defaults, the first item sits 15 dp from the right
            // edge and each later one sits 15 dp to the left of the item added before it.
            this.boundsHelper.rightToLeft(item.getId(), rightBarButtonItems.get(rightBarButtonItems.size() - 1).getId(), xOffsetDp, false);
        } else {
            this.boundsHelper.alignRight(item.getId(), 0, xOffsetDp);
        }

        this.boundsHelper.applyTo(barContainer);
        rightBarButtonItems.add(item);
    }

    public void setTitleAlpha(float alpha) {
        this.titleLabel.setAlpha(alpha);
    }
}
