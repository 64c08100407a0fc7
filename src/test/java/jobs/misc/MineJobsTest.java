/*
 * Drives the 我的 tab end to end: every test opens the main screen on that tab with mine(), taps
 * rows by their visible text, follows each page a tap starts with next(), and then checks the
 * screen, the shared managers or the stored preferences. The ThemeManager, SoundManager and
 * PrecisionManager singletons and AppRuntime preferences carry state from one step to the next
 * within a test. Two tests open the main screen again to act as a new start of the app; in the
 * theme test the singleton is first cleared by reflection so the theme must be read back from
 * preferences. backendLog collects what the backend logs, so the feedback test can see what the
 * server received.
 */
package jobs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.SoundPool;

import app.core.AppRuntime;
import app.pages.home.HomePage;
import layout.constraint.ControlState;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.precision.PrecisionManager;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.gardevex.whalecost.pages.Feedback.FeedbackPage;
import com.gardevex.whalecost.pages.PrecisionUpdate.PrecisionUpdatePage;
import com.gardevex.whalecost.pages.Web.WebPage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the 我的 tab: G3 about us, G4 feedback, G6 share, G7 dark theme, G8 sound, G9 precision. */
public class MineJobsTest extends MiscTest {

    @Test
    public void aboutUsCopiesAndLinks() {
        TKTabBarActivity main = mine();
        tap(main, "关于我们");
        Activity about = next(main);
        // The expected string runs from label to label in on-screen order, so the check also
        // proves the rows appear in this sequence.
        assertTrue(texts(about), texts(about).contains("官方QQ群\n123456789\n官方邮箱\ninfo@app-site.example\n注册协议\n隐私协议\n免责声明"));
        // The 复制 action is only offered after a long press on the number. The clipboard is read
        // back as the first item of the primary clip. until lets the clip appear after the tap has
        // returned.
        longPress(label(about, "123456789"));
        tap(about, "复制");
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(until(clipboard::hasPrimaryClip));
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(about, "免责声明");
        WebPage web = (WebPage) next(about);
        assertEquals("https://www.app-site.example/disclaimer", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSent() {
        // The handler is attached before the page is opened, so the submit made later in this test
        // is captured.
        List<String> received = backendLog();
        TKTabBarActivity main = mine();
        tap(main, "意见反馈");
        FeedbackPage page = (FeedbackPage) next(main);
        // While the field is empty the submit button stays disabled.
        assertEquals(ControlState.Disabled, page.confirmButton.state);
        tap(page.feedbackTextView);
        // Text is appended straight into the field rather than typed key by key, so the counter
        // and the button react to the text change itself.
        page.feedbackTextView.append("希望能导出计算结果");
        // The appended text has 9 characters, which is why the counter reads 9/300字.
        assertTrue(texts(page), texts(page).contains("9/300字"));
        tap(page, "提交");
        assertTrue(until(() -> "您的意见已经提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(until(page::isFinishing));
        // A submitted feedback reaches the backend as a log line prefixed with "feedback: ".
        assertTrue(received.toString(), received.contains("feedback: 希望能导出计算结果"));
    }

    @Test
    public void feedbackKeepsToItsLimit() {
        TKTabBarActivity main = mine();
        tap(main, "意见反馈");
        FeedbackPage page = (FeedbackPage) next(main);
        tap(page.feedbackTextView);
        // 305 characters are appended but only 300 are kept, so input beyond the limit is cut off.
        // The counter then reads 300/300字 and the button becomes enabled.
        page.feedbackTextView.append("好".repeat(305));
        assertEquals(300, page.feedbackTextView.getTxt().length());
        assertTrue(texts(page).contains("300/300字"));
        assertEquals(ControlState.Normal, page.confirmButton.state);
        // Clearing the Editable back to empty disables the button again and resets the counter to
        // 0/300字.
        page.feedbackTextView.getText().clear();
        assertEquals(ControlState.Disabled, page.confirmButton.state);
        assertTrue(texts(page).contains("0/300字"));
    }

    @Test
    public void shareTheApp() {
        TKTabBarActivity main = mine();
        tap(main, "分享给好友");
        assertTrue(texts(main), texts(main).contains("微信好友\n朋友圈\nQQ好友\nQQ空间\n微博"));
        tap(main, "微信好友");
        // No share target app is installed in the test's package manager yet, so the first target
        // only answers with a toast.
        assertEquals("未安装微信应用或版本过低", ShadowToast.getTextOfLatestToast());

        // with QQ on the phone the app's link goes to it
        PackageInfo qq = new PackageInfo();
        // Registering a PackageInfo with this package name makes the app count as installed. The
        // next share then becomes an intent aimed at that package, with the app name as its
        // subject and a slogan plus a link as its text.
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        tap(main, "分享给好友");
        tap(main, "QQ好友");
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals("鲸算师", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("你的财务助手\nhttps://www.app.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void darkThemeIsKept() {
        TKTabBarActivity main = mine();
        // The theme name changes in ThemeManager as soon as the switch is tapped. The repainting
        // follows later, which is why the colour checks below wait with until.
        tap(switchOf(main, "深色模式"));
        assertEquals("dark", ThemeManager.sharedManager().getCurrentTheme());
        assertTrue(until(() -> label(main, "点击登录").getCurrentTextColor() == Color.parseColor("#E8E9F0")));
        // The home fragment, index 0 of main.fragments, is recoloured too, even though the 我的 tab
        // is the one on screen.
        TKView homePage = ((HomePage) main.fragments.get(0)).contentView;
        assertTrue(until(() -> homePage.getBackgroundColor() == Color.parseColor("#121318")));

        // a new start reads the theme back
        ReflectionHelpers.setStaticField(ThemeManager.class, "themeManager", null);
        TKTabBarActivity restarted = mine();
        assertEquals(Color.parseColor("#E8E9F0"), label(restarted, "点击登录").getCurrentTextColor());
        // The switch's on field shows the state restored from the preference.
        assertTrue(switchOf(restarted, "深色模式").on);
        tap(switchOf(restarted, "深色模式"));
        // Switching dark mode off stores "light" under the "theme" preference.
        assertEquals("light", AppRuntime.getPreference("theme", String.class));
        assertTrue(until(() -> label(restarted, "点击登录").getCurrentTextColor() == Color.parseColor("#333647")));
        TKView restartedHome = ((HomePage) restarted.fragments.get(0)).contentView;
        assertTrue(until(() -> restartedHome.getBackgroundColor() == Color.parseColor("#F4F5F9")));
    }

    @Test
    public void silentStopsTheSounds() {
        TKTabBarActivity main = mine();
        // soundPool is private, so it is read by reflection; its shadow records which resources
        // were played.
        SoundPool pool = ReflectionHelpers.getField(SoundManager.sharedManager(), "soundPool");
        tap(switchOf(main, "静音"));
        assertTrue(SoundManager.sharedManager().isSilent());
        assertEquals(Boolean.TRUE, AppRuntime.getPreference("silent", Boolean.class));
        // clearPlayed forgets the plays made before this point, such as the tap on 我的 inside
        // mine(). The following check therefore only sees the tab switch made while silent.
        shadowOf(pool).clearPlayed();
        tap(main, "首页");
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.sound_tab));

        tap(main, "我的");
        tap(switchOf(main, "静音"));
        assertFalse(SoundManager.sharedManager().isSilent());
        tap(main, "首页");
        // The record was empty after the silent switch and has not been cleared since, so a true
        // here can only come from the switch made after unmuting.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_tab));
    }

    @Test
    public void defaultPrecisionIsChosen() {
        TKTabBarActivity main = mine();
        // With nothing stored, the precision starts at 2位.
        assertEquals("2位", PrecisionManager.sharedManager().getCurrentPrecision().getName());
        tap(main, "计算结果精度");
        PrecisionUpdatePage page = (PrecisionUpdatePage) next(main);
        // Each option's name is followed by its step: 1, 0.1, 0.01, 0.001 and 0.0001.
        assertTrue(texts(page), texts(page).contains("整数\n1\n1位\n0.1\n2位\n0.01\n3位\n0.001\n4位\n0.0001"));
        tap(page, "4位");
        tap(page, "完成");
        assertTrue(until(page::isFinishing));
        assertEquals("4位", PrecisionManager.sharedManager().getCurrentPrecision().getName());
        // The choice is stored as JSON. 4位 is saved with power -4, that is a step of 10^-4 =
        // 0.0001.
        assertTrue(((String) AppRuntime.getPreference("precision", String.class)).contains("\"power\":-4"));

        // a choice dropped with 取消 changes nothing
        tap(main, "计算结果精度");
        PrecisionUpdatePage again = (PrecisionUpdatePage) next(main);
        // Picking 整数 and then leaving with 取消 must leave the stored power at -4.
        tap(again, "整数");
        tap(again, "取消");
        assertTrue(until(again::isFinishing));
        assertEquals(-4, PrecisionManager.sharedManager().getCurrentPrecision().getPower());
    }

    /** What the backend writes to its log from now on. */
    private static List<String> backendLog() {
        // The list is filled by a handler added to the "backend" java.util.logging logger. Only
        // records logged after this call are collected.
        List<String> lines = new ArrayList<>();
        Logger.getLogger("backend").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // getMessage returns the raw message, without parameter substitution or
                // formatting.
                lines.add(record.getMessage());
            }

            // flush and close have nothing to do, because the lines are held only in memory.
            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return lines;
    }
}
