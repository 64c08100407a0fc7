package jobs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.AppRuntime;
import layout.constraint.ControlState;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.RendaTia.RendaTiaPage;
import com.gardevex.whalecost.pages.Settings.SettingsPage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import android.app.Activity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * G5 the tip: up to the pay request handed to the WeChat SDK. Without WeChat on the phone the SDK
 * refuses it, and nothing reports the tip paid.
 */
public class RewardJobsTest extends MiscTest {

    /** The pay requests the app hands to the WeChat SDK, and the SDK's answers. */
    private final List<PayReq> sent = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void fixedTipGoesToWeChatPay() throws Exception {
        wechatBound(signIn("13700000501"));
        watchWeChat();
        TKTabBarActivity main = mine();
        tap(main, "打赏鲸算师");
        Activity reward = next(main);
        tap(reward, "  5  元");
        RendaTiaPage pay = (RendaTiaPage) next(reward);
        assertEquals("5", pay.amountField.getTxt());
        tap(pay, "打赏");
        assertTrue(until(() -> sent.size() == 1));
        PayReq req = sent.get(0);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId, req.prepayId.startsWith("wx"));
        assertTrue(((String) AppRuntime.getPreference("OUT_TRADE_NO", String.class)).startsWith("R"));
        assertEquals(Boolean.FALSE, answers.get(0));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAmountNeedsWeChat() throws Exception {
        watchWeChat();
        TKTabBarActivity main = mine();
        tap(main, "打赏鲸算师");
        Activity reward = next(main);
        tap(reward, "其他金额");
        RendaTiaPage pay = (RendaTiaPage) next(reward);
        assertTrue(texts(pay).contains("请输入1-200元的任意金额"));
        assertEquals(ControlState.Disabled, pay.payButton.state);
        for (String key : new String[] {"2", "5", "0"}) tap(pay, key);
        assertEquals("200", pay.amountField.getTxt());
        assertEquals(ControlState.Normal, pay.payButton.state);

        // logged in without WeChat: off to bind it
        AccountManager.Account account = signIn("13700000502");
        tap(pay, "打赏");
        assertEquals("请先绑定微信或使用微信登录", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingsPage.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sent.isEmpty());

        wechatBound(account);
        tap(pay, "打赏");
        assertTrue(until(() -> sent.size() == 1));
        assertFalse((Boolean) answers.get(0));
    }

    /** WeChat bound as its login callback leaves it: the backend knows it, so does the account. */
    private void wechatBound(AccountManager.Account account) throws Exception {
        call("/account/wx/bind", "{\"code\":\"wx-" + account.getMobile() + "\"}", account.getToken());
        account.setWxBinded(true);
        AccountManager.sharedManager().setCurrentAccount(account);
    }

    /** Records what reaches the real WeChat SDK, which still answers. */
    private void watchWeChat() {
        IWXAPI sdk = AppRuntime.wxApi;
        AppRuntime.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    Object answer = method.invoke(sdk, args);
                    if (method.getName().equals("sendReq") && args[0] instanceof PayReq) {
                        sent.add((PayReq) args[0]);
                        answers.add(answer);
                    }
                    return answer;
                });
    }
}
