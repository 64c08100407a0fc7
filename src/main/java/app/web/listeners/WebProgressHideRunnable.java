/*
 * Delayed task posted by WebProgressClient at full progress; when it runs, it hides the progress
 * bar of the client's page with View.GONE, so the bar takes no layout space.
 */
package app.web.listeners;

import android.view.View;

public final class WebProgressHideRunnable implements Runnable {
    public final WebProgressClient client;

    @Override
    public final void run() {
        client.page.progressBar.setVisibility(View.GONE);
    }

    public WebProgressHideRunnable(WebProgressClient client) {
        this.client = client;
    }
}
