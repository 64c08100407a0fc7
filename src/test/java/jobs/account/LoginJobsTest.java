package jobs.account;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.DalmeRex.DalmeRexPage;
import com.gardevex.whalecost.pages.Login.LoginPage;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;
import com.gardevex.whalecost.pages.Web.WebPage;
import com.gardevex.whalecost.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area F: logging in (SMS code, WeChat), the agreement pages, the interest picker, an expired login. */
public class LoginJobsTest extends AccountTestBase {

    private static final String MOBILE = "13606060001";

    /** The login page as a login gate opens it: the 我的 tab's "点击登录". */
    private LoginPage openLogin() {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "我的");
        tap(main, "点击登录");
        return (LoginPage) next(main);
    }

    /** F1: number, agreement, code sent, the resend after the countdown, the code from the backend's log. */
    @Test
    public void logInWithSmsCode() throws Exception {
        LoginPage login = openLogin();
        login.mobileField.setText(MOBILE);
        tap(login.agreeButton);
        tap(login, "获取验证码");
        LoginVerifyPage verify = (LoginVerifyPage) next(login);
        assertTrue(texts(verify).contains("已发送 6 位验证码至 +86 " + MOBILE));
        assertTrue(texts(verify).contains("重新获取 60 s"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        verify.countdown.remaining = 0; // the 60 s have run out
        assertTrue(until(() -> texts(verify).contains("重新获取验证码")));
        tap(verify, "重新获取验证码");
        assertTrue(until(() -> texts(verify).contains("重新获取 60 s")));
        assertEquals(2, ShadowToast.shownToastCount());

        verify.codeField.setText(backend.lastSmsCode(MOBILE));
        tap(verify, "确定");
        assertTrue(until(verify::isFinishing));
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        assertEquals(MOBILE, account.getMobile());
        assertEquals(MOBILE, held(account.getToken()).get("mobile").getAsString());
        // the verify page's result 10 closes the login page
        shadowOf(login).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(login.isFinishing());
    }

    /** F1's rules: the number's form, the agreement tick, the code's length and digits, a wrong code. */
    @Test
    public void loginRefusesBadInput() {
        LoginPage login = openLogin();
        login.mobileField.setText("12806060001");
        assertFalse(login.verifyCodeButton.enabled);
        login.mobileField.setText(MOBILE);
        assertTrue(login.verifyCodeButton.enabled);
        tap(login, "获取验证码");
        assertEquals("请先勾选同意后再登陆", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        tap(login.agreeButton);
        tap(login, "获取验证码");
        LoginVerifyPage verify = (LoginVerifyPage) next(login);
        verify.codeField.setText("12345");
        assertFalse(verify.confirmButton.enabled);
        verify.codeField.setText("12345a");
        assertEquals("12345", verify.codeField.getTxt());
        verify.codeField.setText(backend.lastSmsCode(MOBILE).equals("000000") ? "000001" : "000000");
        tap(verify, "确定");
        assertTrue(until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(verify.isFinishing());
        assertNull(AccountManager.sharedManager().getCurrentAccount());
    }

    /** F2: the WeChat button (no WeChat here), then WeChat's authorization logs in and closes the login page. */
    @Test
    public void logInWithWeChat() throws Exception {
        LoginPage login = openLogin();
        tap(button(login, R.drawable.ic_wechat));
        assertEquals("请先勾选同意后再登陆", ShadowToast.getTextOfLatestToast());
        tap(login.agreeButton);
        tap(button(login, R.drawable.ic_wechat));
        assertEquals("未安装微信应用或版本过低", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = fromWeChat("wx-code-f2", "login");
        assertTrue(entry.isFinishing());
        assertTrue(until(() -> AccountManager.sharedManager().getCurrentAccount() != null));
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        assertTrue(account.isWxBinded());
        assertEquals(account.getAccountId(), held(account.getToken()).get("accountId").getAsString());
        assertTrue(login.isFinishing());
    }

    /** F3: the agreement's two links open the registration agreement and the privacy policy. */
    @Test
    public void readAgreementAndPrivacy() {
        LoginPage login = openLogin();
        TextView agreement = (TextView) find(login, "我已阅读并同意示例通 注册协议 和 隐私协议");
        tapText(agreement, "注册协议");
        WebPage page = (WebPage) next(login);
        assertEquals("https://www.ledger-app.example/agreement", shadowOf(page.webView).getLastLoadedUrl());
        tapText(agreement, "隐私协议");
        page = (WebPage) next(login);
        assertEquals("https://www.ledger-app.example/privacy", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Taps a word of a text, where a link span may lie. */
    private static void tapText(TextView view, String word) {
        int offset = view.getText().toString().indexOf(word) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** F10: a login reaching the login page brings up the interest picker; the pick goes to the account, once. */
    @Test
    public void pickInterests() throws Exception {
        LoginPage login = openLogin();
        AccountManager.Account account = signIn(MOBILE);
        assertTrue(until(() -> shadowOf(login).peekNextStartedActivity() != null));
        DalmeRexPage picker = (DalmeRexPage) next(login);
        assertTrue(texts(picker).contains("Hi，请选择你感兴趣的领域"));
        tap(picker, "基金");
        tap(picker, "进入鲸算师");
        assertTrue(picker.isFinishing());
        assertTrue(until(() -> held(account.getToken()).has("interests")));
        JsonObject interest = held(account.getToken()).getAsJsonArray("interests").get(0).getAsJsonObject();
        assertEquals("基金", interest.get("name").getAsString());
        assertEquals("基金", AccountManager.sharedManager().getCurrentAccount().getInterests().get(0).getName());

        // once picked, a later login asks no more
        AccountManager.sharedManager().removeCurrentAccount();
        LoginPage again = openLogin();
        signIn(MOBILE);
        settle(600);
        assertNull(next(again));
    }

    /** The rule every request rests on: code 20050 (login expired) drops the account and says so. */
    @Test
    public void expiredLoginIsDropped() throws Exception {
        signIn(MOBILE).setToken("expired-token");
        AccountManager.sharedManager().synchronize();
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        assertTrue(until(() -> AccountManager.sharedManager().getCurrentAccount() == null));
        assertEquals("您还未登录或登录状态已过期，请重新登录后再进行操作", ShadowToast.getTextOfLatestToast());
        tap(main, "我的");
        assertTrue(texts(main).contains("点击登录"));
    }
}
