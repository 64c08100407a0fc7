/*
 * A vertical ScrollView with a BorderStyler layer and a generated id. On each non-zero scroll
 * offset it walks a three-level delegate chain up to the calculator page and stores the offset for
 * the page's current mode. Its delegate interface declares no methods and only marks the start of
 * that chain.
 */
package com.gardevex.whalecost.components.core.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.ui.style.BorderStyler;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.BaseCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.BaseCalculatorParamView;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

public class TKScrollView extends ScrollView {
    /**
     * onScrollChanged casts any delegate set here to BaseCalculatorParamView.
     */
    public interface ScrollViewDelegate {
    }

    public ScrollViewDelegate delegate;
    public BorderStyler layer;

    public TKScrollView(Context context) {
        this(context, null);
    }

    public TKScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKScrollView(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Clears gradientColors before applying so the layer draws the plain fill color.
     */
    public void setBackgroundColor(int color) {
        layer.fillColor = color;
        layer.gradientColors = null;
        layer.applyStyle(0);
    }

    public void setDelegate(ScrollViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (delegate != null) {
            // Each link is cast directly. The delegate must be a BaseCalculatorParamView, its
            // delegate a BaseCalculatorParamContainerView and that one's delegate a
            // CalculatorPage, or a ClassCastException is thrown. A null link just ends the walk.
            BaseCalculatorParamView view = (BaseCalculatorParamView) delegate;
            if (view.delegate != null) {
                BaseCalculatorParamContainerView parent = (BaseCalculatorParamContainerView) view.delegate;
                if (parent.delegate != null) {
                    CalculatorPage page = (CalculatorPage) parent.delegate;
                    // Remember the vertical scroll offset of the current calculator mode
                    if (t != 0) {
                        // Mode n fills slot n - 1: mode 2 at offset 340 sets modeValues[1] to 340.
                        // Other modes are ignored.
                        switch (page.mode) {
                            case 1:
                                page.modeValues.set(0, t);
                                break;
                            case 2:
                                page.modeValues.set(1, t);
                                break;
                            case 3:
                                page.modeValues.set(2, t);
                                break;
                        }
                    }
                }
            }
        }
    }
}
