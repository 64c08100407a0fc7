package jobs.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** What area F's tests share: WeChat's answer, image-only buttons, the backend's view of an account. */
abstract class AccountTestBase extends AppTest {

    /**
     * WeChat's answer to a SendAuth request: the response's bundle sent to the app's WXEntryActivity
     * through the SDK's own channel, checksum and all, as WeChat sends it.
     */
    protected WXEntryActivity fromWeChat(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        settle(600);
        return entry;
    }

    /** The button showing this image (buttons without a title). */
    protected static TKButton button(Activity activity, int image) {
        for (View root : windows(activity)) {
            TKButton found = button(root, image);
            if (found != null) return found;
        }
        throw new AssertionError("no button with image " + image);
    }

    private static TKButton button(View v, int image) {
        if (v instanceof TKButton && ((TKButton) v).images.get(0) == image) return (TKButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TKButton found = button(((ViewGroup) v).getChildAt(i), image);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The account as the backend holds it, or null when the token is not (or no longer) signed in. */
    protected JsonObject held(String token) {
        try {
            return call("/account", "{}", token).getAsJsonObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
