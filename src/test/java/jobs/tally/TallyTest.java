package jobs.tally;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import app.callback.AppUtils;
import app.client.main.pages.bookkeeping.BookkeepingPage;
import app.core.AppRuntime;
import app.ui.screen.BaseActivity;

import com.contrarywind.view.WheelView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

import testing.AppTest;

/** What the ledger's tests share: a login as the app makes it, entries kept on the backend, and a finger on one view. */
abstract class TallyTest extends AppTest {

    protected String token;

    /** Signs in as a finished SMS login leaves the app, and does what MobileLoginCallback does next. */
    protected void login(String mobile) throws Exception {
        token = signIn(mobile).getToken();
        sync();
    }

    /** What MobileLoginCallback does after a login: the ledger's sync and the category fetches. */
    protected void sync() throws Exception {
        int entries = ledger().size();
        TallyManager.sharedManager().synchronizeTally();
        AppUtils.fetchTallyCategories();
        AppUtils.fetchTallyCategoryExtras();
        until(() -> TallyManager.sharedManager().getCurrentTally().getTallyList().size() == entries
                && !TallyCategoryManager.sharedManager().getCurrentTallyCategory().getExpenditureShowList().isEmpty()
                && AppRuntime.getPreference("tally_category_extra", String.class) != null);
    }

    /** The account's token on another device, which logs in by SMS as well; the app stays signed out. */
    protected String otherDevice(String mobile) throws Exception {
        call("/sms/verify-code/send", "{\"mobile\":\"" + mobile + "\",\"opType\":10}", null);
        return call("/account/mobile-login", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + backend.lastSmsCode(mobile) + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** An entry another device of the same account added: categoryId, name, icon, income?, volume, remark, yyyyMMdd. */
    protected void entry(long categoryId, String name, String icon, boolean income, String volume, String remark, String date)
            throws Exception {
        call("/tally/add", "{\"categoryId\":" + categoryId + ",\"categoryName\":\"" + name + "\",\"categoryType\":\"0\",\"icon\":\""
                + icon + "\",\"inout\":" + income + ",\"volume\":\"" + volume + "\",\"remark\":\"" + remark + "\",\"date\":\""
                + date + "\"}", token);
    }

    /** yyyyMM of the month this many months from now. */
    protected static String month(int fromNow) {
        return YearMonth.now().plusMonths(fromNow).format(DateTimeFormatter.ofPattern("yyyyMM"));
    }

    /** The main screen on its 记账 tab. */
    protected BookkeepingPage ledgerTab() {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "记账");
        return (BookkeepingPage) main.fragments.get(1);
    }

    /** The account's entries as the backend holds them. */
    protected JsonArray ledger() throws Exception {
        return call("/tally/list", "{}", token).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The backend's entry with this remark, or null. */
    protected JsonObject entry(String remark) throws Exception {
        for (JsonElement e : ledger()) {
            if (remark.equals(e.getAsJsonObject().get("remark").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The first view of this class on the activity's screen. */
    protected static <T> T view(Activity activity, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), cls, found);
        if (found.isEmpty()) throw new AssertionError("no " + cls.getSimpleName() + " on screen");
        return found.get(0);
    }

    private static <T> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /** Taps what shows this text inside the view (the nearest clickable around it). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in view:\n" + texts(root));
        tap(v);
    }

    /** A finger held on what shows this text inside the view (the nearest long-clickable around it), then lifted. */
    protected static void longPress(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in view:\n" + texts(root));
        while (!v.isLongClickable() && v.getParent() instanceof View && v != root) v = (View) v.getParent();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(800);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** Back on this page once the one above it has closed: Android resumes it. */
    protected static void back(Activity to) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
        settle(300);
    }

    /** Leaves the page by its back button; Android then destroys it. */
    protected static void leave(BaseActivity page) {
        tap(page.backButton);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        settle(600);
    }

    /** A finger held on the view, moved by dy, then lifted: a long-press drag. */
    protected static void holdAndDrag(View v, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(800);
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
            settle(30);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(600);
    }

    /** A finger's tap at a point of the view (x, y from its top left corner). */
    protected static void tapAt(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** A finger's tap on this day of the month the calendar shows (weeks from Sunday, one row a week). */
    protected static void tapDay(MonthView monthView, int day) {
        Calendar selected = ((CalendarView) monthView.getParent()).getSelectedCalendar();
        LocalDate first = LocalDate.of(selected.getYear(), selected.getMonth(), 1);
        int lead = first.getDayOfWeek().getValue() % 7, rows = (lead + first.lengthOfMonth() + 6) / 7, cell = lead + day - 1;
        tapAt(monthView, (cell % 7 + 0.5f) * monthView.getWidth() / 7, (cell / 7 + 0.5f) * monthView.getHeight() / rows);
    }

    /** A finger's tap on the wheel's row this many rows below (above, when negative) its centre row; it turns there. */
    protected static void turn(WheelView wheel, int rows) {
        float row = ReflectionHelpers.<Float>callInstanceMethod(wheel, "itemHeight");
        tapAt(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + rows * row);
        settle(300);
    }

    /** A finger's drag down (dy > 0) or up across the middle of the view. */
    protected static void drag(View v, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            settle(20);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(600);
    }
}
