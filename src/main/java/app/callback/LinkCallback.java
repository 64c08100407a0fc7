package app.callback;

import android.content.Intent;
import android.net.Uri;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;

/**
 * Update prompt button: opens the link, the app store page of the new version, in a browser.
 */
public final class LinkCallback implements TKAlertView.AlertCallback {
    public final String link;

    public LinkCallback(String link) {
        this.link = link;
    }

    @Override
    public final void onAction() {
        AppRuntime.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.link)));
    }
}
