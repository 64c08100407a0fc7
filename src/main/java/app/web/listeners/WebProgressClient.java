/*
 * Mirrors page-load progress on the web page's progress bar. Below 100 it shows the bar if it is
 * hidden and updates its value. At 100 it fills the bar and posts WebProgressHideRunnable to hide
 * it 300 ms later. The Handler is created on the calling thread, so the hide runs on that same
 * thread.
 */
package app.web.listeners;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gardevex.whalecost.pages.Web.WebPage;

public class WebProgressClient extends WebChromeClient {
    public final WebPage page;

    public WebProgressClient(WebPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            page.progressBar.setProgress(progress);
            // Keep the full bar briefly visible before hiding it
            new Handler().postDelayed(new WebProgressHideRunnable(this), 300L);
        } else {
            if (page.progressBar.getVisibility() == 8) {
                page.progressBar.setVisibility(View.VISIBLE);
            }
            page.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
