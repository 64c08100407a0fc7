package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.WhaleCostBackend;

import com.gardevex.whalecost.pages.Splash.SplashPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
            View accept = find(splash.getWindow().getDecorView(), "同意并继续");
            if (accept != null) accept.performClick();
            settle(1000);
            Activity main = follow(splash);
            record(main, "main");
            for (String tab : new String[] {"记账", "鲸愿", "我的", "首页"}) {
                View item = find(main.getWindow().getDecorView(), tab);
                item.performClick();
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

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (p != null && !p.hasOnClickListeners() && p.getParent() instanceof View) p = (View) p.getParent();
            return p != null && p.hasOnClickListeners() ? p : v;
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
        texts(decor, sb);
        Files.write(new File(out, file + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(new File(out, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] " + file + ": " + sb.toString().replace('\n', '|'));
    }
}
