/*
 * Lays out a title label beside a TKSwitch and sets up both in the constructor. The switch is
 * fixed in size and sits on the right. The label's edges are tied to the parent and to the
 * switch's left side. The title is saved in a field and written to the label. setOn only forwards
 * to the switch, and this class keeps no on/off state and exposes no change callback of its own.
 */
package com.gardevex.whalecost.components.biz.SwitchInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Toggle.TKSwitch;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKSwitchInput extends TKView {
    public String title;

    public TKSwitch toggle;
    public TKLabel titleLabel;

    public TKSwitchInput(Context context) {
        this(context, null);
    }

    public TKSwitchInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKSwitchInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyThemeStyleToView(this, "components.biz.switchInput");

        titleLabel = new TKLabel(getContext());
        toggle = new TKSwitch(getContext());
        addView(titleLabel);
        addView(toggle);

        LayoutConstraints.clone(this);

        // The switch always starts off, whatever the caller later sets.
        toggle.setOn(false);
        // The switch gets a fixed 55 by 30 size, pinned to the right edge and centered vertically.
        LayoutConstraints.setWidth(toggle.getId(), 55, false);
        LayoutConstraints.setHeight(toggle.getId(), 30, false);
        LayoutConstraints.alignRight(toggle.getId(), 0, 0);
        LayoutConstraints.centerVertically(toggle.getId(), 0);

        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleLabel.setFont(DpValue.ofPx(16.0F));
        applyThemeStyleToView(titleLabel, "components.biz.switchInput.titleLabel");
        // Zero width and height here go with constraints on both sides: parent left, the toggle's
        // left side, and parent top and bottom. This lets a long title stop at the switch instead
        // of running under it.
        LayoutConstraints.setWidth(titleLabel.getId(), 0, false);
        LayoutConstraints.setHeight(titleLabel.getId(), 0, false);
        LayoutConstraints.alignLeft(titleLabel.getId(), 0, 0);
        LayoutConstraints.toLeftOf(titleLabel.getId(), toggle.getId(), 0, false);
        LayoutConstraints.alignTop(titleLabel.getId(), 0, 0, false);
        LayoutConstraints.alignBottom(titleLabel.getId(), 0, 0, false);

        LayoutConstraints.applyTo(this);
    }

    public String getTitle() {
        return title;
    }

    public void setOn(boolean on) {
        toggle.setOn(on);
    }

    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(title);
    }
}
