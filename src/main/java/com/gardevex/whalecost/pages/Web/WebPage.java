/*
 * Shows a full-screen web view with a thin progress bar along its top edge, and loads the page
 * named by the launching intent's "externalLink" extra.
 */
package com.gardevex.whalecost.pages.Web;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.common.FormatUtils;
import app.web.listeners.WebProgressClient;
import app.web.listeners.WebTitleClient;
import app.ui.screen.BaseActivity;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.WebView.TKWebView;

public class WebPage extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ProgressBar progressBar;

    public TKWebView webView;

    public String externalUrl;

    @Override
    public void setupLayout() {
        super.setupLayout();

        webView = new TKWebView(this);

        // Horizontal-style bar; it gets an id if it has none, since ConstraintSet addresses views
        // by id.
        progressBar =new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_states));
        if (progressBar.getId() == View.NO_ID) {
            progressBar.setId(View.generateViewId());
        }

        focusSink.addView(webView);

        focusSink.addView(progressBar);

        // The web view fills the layout; the bar spans its width at a height of 2 and is pinned to
        // the top, drawn over the web view because it is added after it.
        constraintSet.clone(focusSink);
        constraintSet.fillParent(webView.getId(), 0);
        constraintSet.setWidth(progressBar.getId(), 0, false);
        constraintSet.setHeight(progressBar.getId(), 2, false);
        constraintSet.startToParentStart(progressBar.getId(), 0, 0);
        constraintSet.endToParentEnd(progressBar.getId(), 0, 0);
        constraintSet.topToParentTop(progressBar.getId(), 0, 0, false);
        constraintSet.applyTo(focusSink);


        // With no extras or an empty link, nothing is loaded and no clients are set, so the page
        // stays blank.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            externalUrl = bundle.getString("externalLink");
            if (!FormatUtils.isEmpty(externalUrl)) {
                webView.loadUrl(externalUrl);
                webView.setWebViewClient(new WebTitleClient(this));
                webView.setWebChromeClient(new WebProgressClient(this));
            }
        }
    }

}
