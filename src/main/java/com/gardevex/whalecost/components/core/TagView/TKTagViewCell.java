/*
 * A tag button whose border color follows its selected state. setSelected swaps the border between
 * the normal and selected colors. Each border-color setter repaints at once only when its color
 * matches the current state; otherwise the new color is applied on the next setSelected. Titles
 * and title colors are stored in TKButton's per-state maps, followed by a layout or color refresh.
 */
package com.gardevex.whalecost.components.core.TagView;

import android.content.Context;

import app.ui.style.BorderStyler;
import layout.constraint.ControlState;

import com.gardevex.whalecost.components.core.Button.TKButton;

public class TKTagViewCell extends TKButton {
    /**
     * Both colors stay 0, which is fully transparent as an ARGB int, until they are set.
     */
    public int borderNormalColor, borderSelectedColor;

    public TKTagViewCell(Context context) {
        super(context);
    }

    // region setter
    public void setBorderNormalColor(int borderNormalColor) {
        this.borderNormalColor = borderNormalColor;
        if (!getSelected()) {
            BorderStyler layer = getLayer();
            layer.borderColor = borderNormalColor;
            layer.applyStyle(0);
        }
    }

    public void setBorderSelectedColor(int borderSelectedColor) {
        this.borderSelectedColor = borderSelectedColor;
        if (getSelected()) {
            BorderStyler layer = getLayer();
            layer.borderColor = borderSelectedColor;
            layer.applyStyle(0);
        }
    }

    public void setNormalBackgroundColor(int color) {
        setBackgroundColorForState(color, ControlState.Normal);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the selected state is already updated when the border color is
        // chosen.
        super.setSelected(selected);
        if (selected) {
            getLayer().setBorderColor(borderSelectedColor);
        }
        else {
            getLayer().setBorderColor(borderNormalColor);
        }
    }

    public void setSelectedBackgroundColor(int color) {
        setBackgroundColorForState(color, ControlState.Selected);
    }

    public void setTitle(String title) {
        // The title is stored only under the Normal state key.
        titles.put(ControlState.Normal.getValue(), title);
        updateLayout();
    }

    public void setTitleNormalColor(int color) {
        titleColors.put(ControlState.Normal.getValue(), color);
        updateTitleColor();
    }

    public void setTitleSelectedColor(int color) {
        titleColors.put(ControlState.Selected.getValue(), color);
        updateTitleColor();
    }
    // endregion
}
