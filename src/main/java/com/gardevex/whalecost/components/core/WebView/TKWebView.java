package com.gardevex.whalecost.components.core.WebView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * Web view with scripts and DOM storage on, as the pages it shows need them.
 */
public class TKWebView extends WebView {

    public TKWebView(Context context) {
        this(context, null);
    }

    public TKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Constraint sets refer to views by id, so a view without one gets a generated id.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
