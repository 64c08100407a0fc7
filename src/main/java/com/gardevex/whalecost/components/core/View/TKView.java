/*
 * A ConstraintLayout base view that keeps its own selected, enabled and highlighted flags, owns a
 * BorderStyler that paints its fill, and forwards theme styling to ThemeRegistry. The three
 * constructors funnel into the three-argument one, which creates the styler before any setter can
 * use it and gives the view a generated id when it has none. Background color and size changes go
 * to the styler rather than to the platform background.
 */
package com.gardevex.whalecost.components.core.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.view.ThemeRegistry;
import app.ui.style.BorderStyler;
import layout.constraint.DpConstraintSet;
import layout.constraint.EdgeSpacing;

import com.gardevex.whalecost.managers.theme.ThemeManager;

public class TKView extends ConstraintLayout implements ThemeManager.ThemeContainer {

    /**
     * These are plain fields: the setSelected and setEnabled overrides below store here without
     * calling super, so state must be read through the getters in this class, not through
     * isSelected or isEnabled.
     */
    public boolean selected = false;
    public boolean enabled = true;
    public boolean highlighted = false;


    /**
     * Every alias on the next line is given this same instance at construction; reassigning one of
     * those fields later does not update the others.
     */
    public DpConstraintSet boundsHelper = new DpConstraintSet();
    // Subclasses call the same set by other names.
    public DpConstraintSet LayoutConstraints = boundsHelper, ConstraintHelper = boundsHelper, constraintHelper = boundsHelper,
            layoutConstraints = boundsHelper, constraints = boundsHelper, constraintSet = boundsHelper;

    public BorderStyler layer;

    public TKView(Context context) {
        this(context, null);
    }

    public TKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layer = new BorderStyler(this);
        // ConstraintLayout constraints refer to views by id, so a view created or inflated without
        // one gets a unique generated id.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }

    }

    /*
     *  Getters and setters
     */

    public int getBackgroundColor() {
        return layer.fillColor;
    }

    /**
     * point is relative with top/left as 0
     */
    public EdgeSpacing getBounds() {
        return new EdgeSpacing(0, true, 0, true, getWidth(), true, getHeight(), true);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public BorderStyler getLayer() {
        return layer;
    }

    public boolean getSelected() {
        return selected;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer.skipNext();
    }

    @Override
    public void setBackgroundColor(int color) {
        layer.fillColor = color;
        layer.gradientColors = null;
        layer.applyStyle(0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHidden(boolean flag) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        setVisibility(flag ? View.GONE  : View.VISIBLE);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void setSelected(boolean flag) {
        this.selected = flag;
    }

    /* Other Methods */

    @Override
    public void applyThemeStyleToView(Object style, String theme) {
        ThemeRegistry.registerView2(this, style, theme);
    }

    public interface Clearable {
        void clear();
    }

}
