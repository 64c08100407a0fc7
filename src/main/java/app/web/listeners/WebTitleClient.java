/*
 * Sets the web page's navigation bar title from the loaded document each time a page finishes
 * loading. When FormatUtils.isEmpty reports the document title as empty, the bar keeps whatever
 * title it already showed.
 */
package app.web.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.FormatUtils;
import app.ui.screen.BaseActivity;

import com.gardevex.whalecost.pages.Web.WebPage;

public class WebTitleClient extends WebViewClient {
    public final WebPage page;

    public WebTitleClient(WebPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        if (!FormatUtils.isEmpty(title)) {
            BaseActivity activity = this.page;
            int defaultValue = WebPage.DEFAULT_VALUE;
            activity.navigationBar.setTitle(title);
        }
    }
}
