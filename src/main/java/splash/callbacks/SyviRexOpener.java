/*
 * Handles the idea request reply. On code 0 it puts the returned data into the constructor's
 * bundle under "ideaModel" and has AppRuntime.activity open SyviRexPage with that bundle. Any
 * other code does nothing, with no toast or sound.
 */
package splash.callbacks;

import android.os.Bundle;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.Idea.IdeaRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import app.core.AppRuntime;

public final class SyviRexOpener implements ApiClient.ResponseListener {
    public final Bundle bundle;

    @Override
    public final void onResponse(TKRes res) {
        Bundle bundle = this.bundle;
        int i = SplashPage.defaultFlag;
        IdeaRes ideaRes = (IdeaRes) res;
        if (ideaRes.getCode() == 0) {
            bundle.putSerializable("ideaModel", ideaRes.getData());
            AppRuntime.activity.launchActivityForResult(SyviRexPage.class, bundle);
        }
    }

    public SyviRexOpener(Bundle bundle) {
        this.bundle = bundle;
    }
}
