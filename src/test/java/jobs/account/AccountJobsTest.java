/*
 * Robolectric tests drive the account area through its pages: each signs in, opens a page, taps
 * its visible texts and then checks up to three places: the screen, the app's current account in
 * AccountManager, and the account as the backend holds it, read through held. Changes sent
 * straight to the backend with call set up state the app has not seen, so a matching screen shows
 * the app fetched it. Asynchronous results are awaited with until or settle before any assertion.
 * The album pick and the crop are played by handing results back to the profile page through its
 * shadow, and WeChat's answer comes from fromWeChat in the base class.
 */
package jobs.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import app.client.main.pages.account.AccountPage;
import app.common.Sex;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.config.ConfigManager;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;
import com.gardevex.whalecost.pages.MobileVerify.MobileVerifyPage;
import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;
import com.gardevex.whalecost.pages.Profile.ProfilePage;
import com.gardevex.whalecost.pages.Settings.SettingsPage;
import com.gardevex.whalecost.pages.SexUpdate.SexUpdatePage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area F: the 我的 tab, the profile, the account settings and the refresh on start. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * Two distinct numbers are needed: the phone-binding and phone-change tests move an account
     * from one to the other or refuse one already taken.
     */
    private static final String MOBILE = "13606060101";
    private static final String NEW_MOBILE = "13606060102";

    /** The main screen, on the 我的 tab. */
    private TKTabBarActivity me() {
        // The main screen opens with no extras, and the 我的 tab is tapped by its label rather than
        // selected by index.
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "我的");
        return main;
    }

    /**
     * Null once logged out or dropped, so the logout assertions compare it with null rather than
     * reading fields from it.
     */
    private static AccountManager.Account current() {
        return AccountManager.sharedManager().getCurrentAccount();
    }

    /** F12: the 我的 tab shows the account's nickname and its counts of posts and saved calculations. */
    @Test
    public void accountSummary() throws Exception {
        String token = signIn(MOBILE).getToken();
        // Exactly one idea is posted and one calculation is computed and then saved, so both
        // counts on the tab are expected to read 1.
        call("/idea/add", "{\"content\":\"今天开始记账，坚持一个月\",\"tagIds\":[\"3\"]}", token);
        String id = call("/calculator/compound-interest/calculate", "{\"capital\":10000,\"interestRate\":0.03,"
                + "\"periodsNumber\":3,\"additional\":0}", token).getAsJsonObject("data").get("calculationId").getAsString();
        call("/calculation/add", "{\"calculationId\":\"" + id + "\",\"remark\":\"三年存款\"}", token);
        TKTabBarActivity main = me();
        // Index 3 of the tab bar's fragments is the page behind 我的; the same cast is used in the
        // other tab tests.
        AccountPage page = (AccountPage) main.fragments.get(3);
        assertEquals("鲸友0101", page.nicknameLabel.getText().toString());
        assertEquals("1", page.ideaCountLabel.getText().toString());
        assertEquals("1", page.savedCalculationCountLabel.getText().toString());
    }

    /** F11: on start the account and the config are read again from the backend, and the tab shows them. */
    @Test
    public void refreshOnStart() throws Exception {
        String token = signIn(MOBILE).getToken();
        // The change goes to the backend only, so the app can show it only by reading the account
        // again when the main screen starts.
        call("/account/update", "{\"nickname\":\"鲸鱼老王\",\"sex\":20}", token);
        TKTabBarActivity main = me();
        assertEquals("鲸鱼老王", current().getNickname());
        assertEquals(Sex.Male, current().getSex());
        assertEquals("whalecost_service", ConfigManager.sharedManager().getCurrentConfig().getCustomerServiceWx());
        assertEquals("鲸鱼老王", ((AccountPage) main.fragments.get(3)).nicknameLabel.getText().toString());
    }

    /**
     * F4: 退出登录, confirmed (a cancel keeps the login); the backend's token ends and the tab invites to
     * log in.
     */
    @Test
    public void logOut() throws Exception {
        String token = signIn(MOBILE).getToken();
        TKTabBarActivity main = me();
        AccountPage page = (AccountPage) main.fragments.get(3);
        // Scrolls the settings list to its last row so that 退出登录 is laid out before tap looks for
        // it.
        page.tableView.recyclerView.scrollToPosition(page.tableView.adapter.getItemCount() - 1);
        settle(300);
        tap(main, "退出登录");
        // Cancelling must leave both the app's account and the backend token alive, which the next
        // two assertions check.
        tap(main, "取消");
        assertNotNull(current());
        assertNotNull(held(token));
        tap(main, "退出登录");
        assertTrue(texts(main).contains("确认退出当前账户吗？"));
        tap(main, "确认");
        // The logout finishes asynchronously; polling avoids asserting before the account is
        // cleared.
        assertTrue(until(() -> current() == null));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(held(token));
        assertEquals("点击登录", page.nicknameLabel.getText().toString());
    }

    /** F5: from the 我的 tab's header to 个人信息, an album pick, the crop, the upload and the account's new avatar. */
    @Test
    public void changeAvatar() throws Exception {
        String token = signIn(MOBILE).getToken();
        // Granting storage up front keeps the permission prompt out of this path;
        // avatarAsksForTheAlbum covers the ungranted case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TKTabBarActivity main = me();
        tap(main, "鲸友0101");
        ProfilePage profile = (ProfilePage) next(main);
        tap(profile, "头像");
        tap(profile, "从手机相册选择");
        // Taking the started-for-result intent captures the album pick, and receiveResult then
        // hands the page a file URI as the album would.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The picked image is 600 by 400, not square, so a 300-wide image downloaded later can
        // only be the cropped one.
        write(picked, 600, 400, Bitmap.CompressFormat.PNG);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // After the pick the page starts a crop on the same URI and names an output file in
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // the crop app writes the square where the page asked, and answers
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(output.getPath()), 300, 300, Bitmap.CompressFormat.JPEG);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertTrue(until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
        String avatar = held(token).get("avatar").getAsString();
        assertEquals(avatar, current().getAvatar());
        // Downloading the stored avatar and checking its width of 300 shows the cropped file, not
        // the 600-wide original, was uploaded.
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(300, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** F5's permission rule: without the album permission the app asks first; a refusal is kept and told. */
    @Test
    public void avatarAsksForTheAlbum() throws Exception {
        signIn(MOBILE);
        ProfilePage profile = open(ProfilePage.class, null);
        tap(profile, "头像");
        tap(profile, "从手机相册选择");
        assertTrue(texts(profile).contains("允许\"鲸算师\"访问您的手机相册?"));
        tap(profile, "拒绝");
        tap(profile, "头像");
        tap(profile, "从手机相册选择");
        assertTrue(texts(profile).contains("相册不可用"));
        // After the refusal no activity may be started, so the album never opens.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    private static void write(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        // The parent directory may not exist yet, for the cache file or the crop output path.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(64, 128, 242));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to the JPEG written for the crop; PNG compression ignores the
            // quality value.
            bitmap.compress(format, 90, out);
        }
    }

    /** F6: 昵称 on 个人信息, a new nickname saved. */
    @Test
    public void changeNickname() throws Exception {
        String token = signIn(MOBILE).getToken();
        ProfilePage profile = open(ProfilePage.class, null);
        tap(profile, "昵称");
        NicknameUpdatePage page = (NicknameUpdatePage) next(profile);
        assertEquals("鲸友0101", page.nicknameTextField.getTxt());
        page.nicknameTextField.setText("鲸鱼小王");
        tap(page, "完成");
        assertTrue(until(page::isFinishing));
        assertEquals("鲸鱼小王", held(token).get("nickname").getAsString());
        assertEquals("鲸鱼小王", current().getNickname());
    }

    /** F6's rules: an empty nickname can't be confirmed, one over 20 characters isn't taken, a blank one is refused. */
    @Test
    public void nicknameRules() throws Exception {
        String token = signIn(MOBILE).getToken();
        NicknameUpdatePage page = open(NicknameUpdatePage.class, null);
        // An empty field must disable confirmation before anything is typed.
        page.nicknameTextField.setText("");
        assertFalse(page.confirmButton.enabled);
        page.nicknameTextField.setText("  ");
        // This string has 21 characters; the field keeps the two spaces, so the over-long input is
        // refused whole rather than cut to 20.
        page.nicknameTextField.setText("一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("  ", page.nicknameTextField.getTxt());
        // Tapping 完成 on a blank nickname must raise the length toast, keep the page open and leave
        // the backend nickname unchanged.
        tap(page, "完成");
        assertTrue(until(() -> "昵称长度为1-20个字符".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        assertEquals("鲸友0101", held(token).get("nickname").getAsString());
    }

    /** F7: 性别 on 个人信息, 女 picked and saved. */
    @Test
    public void changeSex() throws Exception {
        String token = signIn(MOBILE).getToken();
        ProfilePage profile = open(ProfilePage.class, null);
        // texts joins labels with newlines, so the row's title and value read as "性别\n未知" for an
        // account whose sex was never set.
        assertTrue(texts(profile).contains("性别\n未知"));
        tap(profile, "性别");
        SexUpdatePage page = (SexUpdatePage) next(profile);
        tap(page, "女");
        tap(page, "完成");
        assertTrue(until(page::isFinishing));
        // The backend stores the pick as code 30, the same code the app maps to Sex.Female in the
        // next assertion.
        assertEquals(30, held(token).get("sex").getAsInt());
        assertEquals(Sex.Female, current().getSex());
    }

    /** F8: 账户设置 from the 我的 tab, showing the account, its phone and its WeChat binding. */
    @Test
    public void viewAccountSettings() throws Exception {
        signIn(MOBILE);
        TKTabBarActivity main = me();
        tap(main, "账户设置");
        SettingsPage settings = (SettingsPage) next(main);
        // The whole screen text is matched in order, so a change to row order or labels fails this
        // assertion.
        assertTrue(texts(settings).contains("当前账户\n鲸友0101\n手机号\n" + MOBILE + "\n第三方账号绑定\n微信\n未绑定\n"));
    }

    /** F9a: an account without a phone (a WeChat login) binds one; a number another account holds is refused. */
    @Test
    public void bindMobile() throws Exception {
        // Logging in by SMS first gives NEW_MOBILE to another account, so binding it later must be
        // refused.
        call("/sms/verify-code/send", "{\"mobile\":\"" + NEW_MOBILE + "\",\"opType\":10}", null);
        call("/account/mobile-login", "{\"mobile\":\"" + NEW_MOBILE + "\",\"verifyCode\":\""
                + backend.lastSmsCode(NEW_MOBILE) + "\"}", null);
        // The WeChat login yields the current account, which the settings page must show with no
        // phone bound.
        fromWeChat("wx-code-f9a", "login");
        assertTrue(until(() -> current() != null));
        SettingsPage settings = open(SettingsPage.class, null);
        assertTrue(texts(settings).contains("手机号\n未绑定"));
        tap(settings, "手机号");
        MobileUpdatePage page = (MobileUpdatePage) next(settings);
        assertTrue(texts(page).contains("绑定手机号"));
        // Ten digits are too short a number, so the get-code button must stay disabled.
        page.mobileField.setText("1360606010");
        assertFalse(page.getCodeButton.enabled);
        page.mobileField.setText(NEW_MOBILE);
        tap(page, "获取验证码");
        assertTrue(until(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));

        // MOBILE belongs to no account in this test, so the code is sent and the countdown starts.
        page.mobileField.setText(MOBILE);
        tap(page, "获取验证码");
        assertTrue(until(() -> texts(page).contains("重新获取 60 s")));
        page.codeField.setText(backend.lastSmsCode(MOBILE));
        tap(page, "确定");
        assertTrue(until(page::isFinishing));
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        // No token was kept from a signIn here, so the current account's own token is used to read
        // the backend.
        assertEquals(MOBILE, held(current().getToken()).get("mobile").getAsString());
        assertTrue(current().isMobileBinded());
    }

    /** F9b: 更换手机号: the old number's code (a wrong one refused), then the new number's; back on 账户设置. */
    @Test
    public void changeMobile() throws Exception {
        String token = signIn(MOBILE).getToken();
        SettingsPage settings = open(SettingsPage.class, null);
        tap(settings, "手机号");
        // Tapping 手机号 on an account with a phone offers 更换手机号, which leads to verifying the old
        // number first.
        tap(settings, "更换手机号");
        MobileVerifyPage verify = (MobileVerifyPage) next(settings);
        assertTrue(texts(verify).contains("旧手机号\n" + MOBILE));
        tap(verify, "获取验证码");
        assertTrue(until(() -> texts(verify).contains("重新获取 60 s")));
        String code = backend.lastSmsCode(MOBILE);
        // The typed code always differs from the one sent: if the backend sent 000000 the test
        // types 000001, otherwise 000000.
        verify.verifyCodeField.setText(code.equals("000000") ? "000001" : "000000");
        tap(verify, "确定");
        assertTrue(until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code must not start the next page.
        assertNull(shadowOf(verify).getNextStartedActivity());
        verify.verifyCodeField.setText(code);
        tap(verify, "确定");
        // peekNextStartedActivity leaves the intent queued, so next can still take it on the
        // following line.
        assertTrue(until(() -> shadowOf(verify).peekNextStartedActivity() != null));

        MobileUpdatePage update = (MobileUpdatePage) next(verify);
        assertTrue(texts(update).contains("更换新手机"));
        update.mobileField.setText(NEW_MOBILE);
        tap(update, "获取验证码");
        assertTrue(until(() -> texts(update).contains("重新获取 60 s")));
        update.codeField.setText(backend.lastSmsCode(NEW_MOBILE));
        tap(update, "确定");
        assertTrue(until(() -> shadowOf(update).peekNextStartedActivity() != null));
        assertEquals("更换手机成功", ShadowToast.getTextOfLatestToast());
        // On success the update page opens 账户设置 again, which must already show the new number.
        SettingsPage back = (SettingsPage) next(update);
        assertTrue(texts(back).contains("手机号\n" + NEW_MOBILE));
        assertEquals(NEW_MOBILE, held(token).get("mobile").getAsString());
    }

    /** F9c: the WeChat row (no WeChat here), then WeChat's authorization binds it; a bound row does nothing. */
    @Test
    public void bindWeChat() throws Exception {
        String token = signIn(MOBILE).getToken();
        SettingsPage settings = open(SettingsPage.class, null);
        tap(settings, "微信");
        // No WeChat app is installed under Robolectric, so the first tap only shows this toast.
        assertEquals("未安装微信应用或版本过低", ShadowToast.getTextOfLatestToast());
        fromWeChat("wx-code-f9c", "bind");
        // The response's state bind makes the entry page bind WeChat to the signed-in account
        // instead of logging in.
        assertTrue(until(() -> current().isWxBinded()));
        assertTrue(held(token).get("wxBinded").getAsBoolean());
        assertTrue(until(() -> texts(settings).contains("微信\n鲸友0101")));
        tap(settings, "微信");
        // The count is still 1, the toast from the first tap, so a tap on the bound row shows no
        // new toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
