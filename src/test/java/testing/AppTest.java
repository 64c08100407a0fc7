package testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import backend.WhaleCostBackend;

import com.gardevex.whalecost.managers.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend replacement on 127.0.0.1 for each test, the app's
 * singletons reset, and a finger's view of the screens (find a text, tap it, read what shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public abstract class AppTest {

    protected WhaleCostBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = WhaleCostBackend.start(0);
        System.setProperty("whalecost.api", backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        resetSingletons();
    }

    /**
     * The managers, the number keyboard and the request guard keep their state in statics, which
     * outlive a test's application, and pages of an earlier test stay subscribed to the event bus.
     */
    private static void resetSingletons() throws Exception {
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app.ui.keyboard.KeyboardManager.instance = null;
        app.callback.AppUtils.inProgress = false;
        app.callback.AppUtils.lastClickTime = 0;
        String[] managers = {"account.AccountManager", "config.ConfigManager", "notification.NotificationManager",
                "precision.PrecisionManager", "sound.SoundManager", "tally.TallyManager", "tally.TallyCategoryManager",
                "theme.ThemeManager"};
        for (String name : managers) {
            Class<?> c = Class.forName("com.gardevex.whalecost.managers." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Opens an activity as the app would start it, and lets its first requests come back. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, i).setup().get();
        settle(600);
        return activity;
    }

    /** Builds the activity that the given one started last, or null when it started none. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(600);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while, so that network answers and posted work arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    protected static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return true;
            settle(50);
        }
        return condition.getAsBoolean();
    }

    /** The activity's window and the popups shown over it, bottom first. */
    protected static List<View> windows(Activity activity) {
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

    /** The tappable view showing exactly this text, topmost window first; null when none shows. */
    protected static View find(Activity activity, String text) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view inside v showing exactly this text (or the nearest clickable around it); null when none shows. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (!p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
            return p.isClickable() ? p : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView inside v showing exactly this text, or null. */
    protected static TextView label(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = label(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every text on screen, one per line, windows bottom first. */
    protected static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (View root : windows(activity)) texts(root, sb);
        return sb.toString();
    }

    /** Every text inside this view, one a line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /** A finger's tap in the middle of the view: the app's controls act on touches, not clicks. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** Taps the view that shows this text; fails when none shows. */
    protected static void tap(Activity activity, String text) {
        View v = find(activity, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + texts(activity));
        tap(v);
    }

    /**
     * Signs in the way a finished SMS login leaves the app: the backend's account and token become
     * the current account. Tests of the login itself go through the login pages instead.
     */
    protected AccountManager.Account signIn(String mobile) throws Exception {
        call("/sms/verify-code/send", "{\"mobile\":\"" + mobile + "\",\"opType\":10}", null);
        JsonObject data = call("/account/mobile-login", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\""
                + backend.lastSmsCode(mobile) + "\"}", null).getAsJsonObject("data");
        AccountManager.Account account = new AccountManager.Account();
        account.setAccountId(data.get("accountId").getAsString());
        account.setToken(data.get("token").getAsString());
        account.setNickname(data.get("nickname").getAsString());
        account.setMobile(mobile);
        account.setMobileBinded(true);
        AccountManager.sharedManager().setCurrentAccount(account);
        return account;
    }

    /** Posts JSON to the backend as another client would (e.g. a second user), returns its answer. */
    protected JsonObject call(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = c.getInputStream()) {
            return new Gson().fromJson(new String(is.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
