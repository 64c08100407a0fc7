package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import backend.WhaleCostBackend;

import com.gardevex.whalecost.pages.Splash.SplashPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs the launcher in Robolectric against the backend replacement on
 * 127.0.0.1, follows it from SplashPage into the main screen and its four tabs, and writes what
 * each screen shows (texts and a PNG) under target/start. Not a test: surefire runs it only when
 * asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    private final File out = new File(System.getProperty("start.dir", "target/start"));
    private int screen = 0;

    @Test
    public void start() throws Exception {
        WhaleCostBackend backend = WhaleCostBackend.start(0);
        System.setProperty("whalecost.api", backend.baseUrl());
        out.mkdirs();
        try {
            Activity splash = Robolectric.buildActivity(SplashPage.class).setup().get();
            settle(1000);
            record(splash, "splash-agreement");
            View accept = find(splash, "同意并继续");
            tap(accept);
            settle(1000);
            Activity main = follow(splash);
            record(main, "main");
            for (String tab : new String[] {"记账", "鲸愿", "我的", "首页"}) {
                View item = find(main, tab);
                tap(item);
                settle(1500);
                record(main, "tab-" + tab);
            }
        } finally {
            backend.stop();
        }
    }

    /** Builds the activity the given one started last, as Android would. */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, next).setup().get();
        settle(1500);
        return a;
    }

    /** Runs the main looper while the app's network calls come back. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A finger's tap on the view: the app's controls act on touches, not on clicks. */
    private static void tap(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** The activity's window and the popups shown over it, bottom first. */
    private static List<View> windows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        for (View v : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (v != decor && v.isShown() && v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).token == decor.getWindowToken()) {
                roots.add(v);
            }
        }
        return roots;
    }

    private static View find(Activity activity, String text) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View f = find(roots.get(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (!p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
            return p.isClickable() ? p : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    private void record(Activity activity, String name) throws Exception {
        String file = String.format("%02d-%s", ++screen, name);
        View decor = activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        texts(decor, sb);
        for (View root : windows(activity)) {
            if (root == decor) continue;
            // a popup: drawn where its gravity and offsets place it
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            int h = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK, v = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = h == Gravity.CENTER_HORIZONTAL ? (decor.getWidth() - root.getWidth()) / 2 + lp.x
                    : h == Gravity.RIGHT ? decor.getWidth() - root.getWidth() - lp.x : lp.x;
            int y = v == Gravity.CENTER_VERTICAL ? (decor.getHeight() - root.getHeight()) / 2 + lp.y
                    : v == Gravity.BOTTOM ? decor.getHeight() - root.getHeight() - lp.y : lp.y;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
            sb.append("-- popup --\n");
            texts(root, sb);
        }
        Files.write(new File(out, file + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        try (OutputStream os = new FileOutputStream(new File(out, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] " + file + ": " + sb.toString().replace('\n', '|'));
    }
}
