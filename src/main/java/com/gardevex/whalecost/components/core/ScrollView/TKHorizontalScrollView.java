/*
 * A HorizontalScrollView that gives itself a generated id when it has none and routes its
 * background colour through a BorderStyler layer. It also changes how drag deltas feed scrolling:
 * only moves that land exactly on either end keep their full size.
 */
package com.gardevex.whalecost.components.core.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui.style.BorderStyler;

public class TKHorizontalScrollView extends HorizontalScrollView {
    public BorderStyler layer;

    public TKHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TKHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layer = new BorderStyler(this);
        if (getId() == View.NO_ID) {
            setId(generateViewId());
        }
    }

    public BorderStyler getLayer() {
        return layer;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer.skipNext();
    }

    public void setBackgroundColor(int color) {
        layer.fillColor = color;
        layer.gradientColors = null;
        // Clears gradientColors before applying so the layer draws the plain fill color.
        layer.applyStyle(0);
    }

    // Halves horizontal over-scrolling unless the scroll position sits exactly at either end
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The test looks at where the move lands: the full delta passes only when scrollX + deltaX
        // is exactly 0 or scrollRangeX.
        if (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) {
            // Both branches allow up to 200 px of horizontal over-scroll in place of the caller's
            // maxOverScrollX.
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 200, maxOverScrollY, isTouchEvent);
        } else {
            // Every other step is halved, in range or not. For example, with range 500, scrollX
            // 100 and deltaX 40 the move lands at 140, so deltaX becomes 20. The int cast turns a
            // delta of 1 or -1 into 0.
            deltaX = (int) (deltaX * 0.5f);
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 200, maxOverScrollY, isTouchEvent);
        }
    }
}
