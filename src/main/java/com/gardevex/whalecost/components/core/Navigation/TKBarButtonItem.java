/*
 * A TKButton with no behaviour of its own. Its type is what TKNavigationBar's add methods take
 * when they place buttons on the left or right of the bar.
 */
package com.gardevex.whalecost.components.core.Navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevex.whalecost.components.core.Button.TKButton;

public class TKBarButtonItem extends TKButton {

    public TKBarButtonItem(Context context) {
        this(context, null);
    }

    public TKBarButtonItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKBarButtonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
