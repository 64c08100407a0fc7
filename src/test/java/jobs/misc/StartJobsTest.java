/*
 * Checks the start of the app and leaving it. On the first start an agreement can be refused or
 * accepted, and the stored first_open preference decides whether a later start skips it. The main
 * screen's tab bar must keep working after the activity is recreated, and the back key must be
 * pressed twice to finish the main screen. The tests dispatch touches and key events directly and
 * move the main looper on with settle and pass.
 */
package jobs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import com.gardevex.whalecost.pages.Web.WebPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** G1 the first start's agreement and the splash, G12 back twice to exit. */
public class StartJobsTest extends MiscTest {

    @Test
    public void firstStartAsksForTheAgreement() {
        // Refusing with 退出 finishes the splash without starting any page and leaves first_open
        // unset.
        Activity quit = open(SplashPage.class, null);
        tap(quit, "退出");
        assertTrue(until(quit::isFinishing));
        assertNull(next(quit));
        assertFalse(AppRuntime.hasPreference("first_open"));

        Activity splash = open(SplashPage.class, null);
        assertTrue(texts(splash), texts(splash).contains("注册协议和隐私协议"));
        TextView agreement = null;
        // The agreement paragraph is found by its opening words, because label needs its exact
        // full text. If more than one line matched, the last match would win.
        for (String line : texts(splash).split("\n")) {
            if (line.startsWith("请您务必")) agreement = label(splash, line);
        }
        // The offset lands two characters into 《隐私协议》, which puts the tap inside the link text
        // rather than on its opening bracket.
        tapText(agreement, agreement.getText().toString().indexOf("《隐私协议》") + 2);
        WebPage web = (WebPage) next(splash);
        assertEquals("https://www.calcapp.example/privacy", shadowOf(web.webView).getLastLoadedUrl());

        tap(splash, "同意并继续");
        assertTrue(until(splash::isFinishing));
        // Accepting stores first_open and moves on to the main screen.
        assertTrue(AppRuntime.hasPreference("first_open"));
        assertTrue(next(splash) instanceof TKTabBarActivity);
    }

    @Test
    public void laterStartGoesOnWithoutAnAd() {
        // Whether first_open exists matters, not its value: it is stored as false here and the
        // agreement is still skipped.
        AppRuntime.putPreference("first_open", Boolean.FALSE);
        Activity splash = open(SplashPage.class, null);
        assertFalse(texts(splash).contains("注册协议和隐私协议"));
        // After 400 ms of looper time, the splash has moved on to the main screen by itself.
        pass(400);
        assertTrue(next(splash) instanceof TKTabBarActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsStillSwitchAfterTheMainScreenIsRecreated() {
        // The activity is built through an ActivityController so that it can be recreated. settle
        // lets the tab fragments attach both before and after recreate.
        ActivityController<TKTabBarActivity> controller = Robolectric.buildActivity(TKTabBarActivity.class).setup();
        settle(600);
        controller.recreate();
        settle(600);
        TKTabBarActivity main = controller.get();
        tap(main, "我的");
        assertTrue(texts(main), texts(main).contains("关于我们"));
    }

    @Test
    public void backTwiceToExit() {
        Activity main = open(TKTabBarActivity.class, null);
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press after two seconds (the wall clock's) only warns again
        settle(2100);
        // Two toasts have now been shown, so this press too only warned. The third press, coming
        // within two seconds of it, finishes the activity.
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // A down and an up are both dispatched, so the activity sees one complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(100);
    }

    /** A finger's tap on the character at this offset of the text. */
    private static void tapText(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // getPrimaryHorizontal gives the offset's x inside the layout, and the padding turns it
        // into view coordinates. The extra 2 px moves the point into the character, off its
        // leading edge.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() + 2;
        // y is the middle of the line. For example, a line from 0 to 40 with a top padding of 10
        // gives y = 30.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 50 ms after the down, so it counts as a tap and not as a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }
}
