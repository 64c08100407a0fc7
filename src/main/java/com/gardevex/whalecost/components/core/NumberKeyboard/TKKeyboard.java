/*
 * Base class for keyboard views: its three constructors chain down to the TKView constructor, and
 * it declares the InputMode values System and Number.
 */
package com.gardevex.whalecost.components.core.NumberKeyboard;

import android.content.Context;
import android.util.AttributeSet;

import app.util.display.density.DensityUtil;

import com.gardevex.whalecost.components.core.View.TKView;

public class TKKeyboard extends TKView {
    public enum InputMode {
        System,
        Number
    }

    static {
        DensityUtil.dpToPx(260.0F);
    }

    public TKKeyboard(Context context) {
        this(context, null);
    }

    public TKKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
