package jobs.misc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.components.core.Toggle.TKSwitch;

import java.time.Duration;


import testing.AppTest;

/** What the area G tests share: the 我的 tab, and the label or switch of a row found by its text. */
abstract class MiscTest extends AppTest {

    /** Lets exactly this much of the app's clock pass, running what falls due. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger held on the view until it counts as a long press, then lifted. */
    protected static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pass(ViewConfiguration.getLongPressTimeout() + 100);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** The main screen on its 我的 tab. */
    protected TKTabBarActivity mine() {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "我的");
        return main;
    }

    /** The TextView showing exactly this text, or null. */
    protected static TextView label(Activity activity, String text) {
        for (View root : windows(activity)) {
            TextView found = label(root, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The switch in the table row titled so. */
    protected static TKSwitch switchOf(Activity activity, String title) {
        for (View v = label(activity, title); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            TKSwitch found = v instanceof ViewGroup ? firstSwitch((ViewGroup) v) : null;
            if (found != null) return found;
        }
        throw new AssertionError("no switch in the row " + title);
    }

    private static TKSwitch firstSwitch(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof TKSwitch) return (TKSwitch) c;
            TKSwitch found = c instanceof ViewGroup ? firstSwitch((ViewGroup) c) : null;
            if (found != null) return found;
        }
        return null;
    }
}
