package jobs.idea;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.google.gson.JsonObject;


import java.util.List;

import testing.AppTest;

/** The 鲸愿 tab's jobs: the feed as a user reaches it, rows, popup menus and a second user. */
abstract class IdeaTest extends AppTest {

    /** The main screen showing the 鲸愿 tab with its first page loaded. */
    protected TKTabBarActivity feed() {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "鲸愿");
        settle(600);
        return main;
    }

    /** Taps the view showing this text once it shows (it may come with a network answer). */
    protected static void tapShown(Activity activity, String text) {
        until(() -> find(activity, text) != null);
        tap(activity, text);
    }

    /** The table row (cell holder) showing this text, once it shows; fails when none does. */
    @SuppressWarnings("unchecked")
    protected static <T extends RecyclerView.ViewHolder> T row(Activity activity, String text) {
        until(() -> find(activity, text) != null);
        View v = find(activity, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + texts(activity));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return (T) ((RecyclerView) v.getParent()).getChildViewHolder(v);
    }

    /** Taps the row of a popup list (a menu) that shows this text, where a finger would. */
    protected static void tapItem(Activity activity, String text) {
        List<View> roots = windows(activity);
        View item = null;
        for (int i = roots.size() - 1; i >= 0 && item == null; i--) item = text(roots.get(i), text);
        if (item == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + texts(activity));
        while (!(item.getParent() instanceof AbsListView)) item = (View) item.getParent();
        View list = (View) item.getParent();
        long t = SystemClock.uptimeMillis();
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    private static View text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = text(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Focuses the input as a finger does and types the text into it. */
    protected static void type(TextView input, String text) {
        input.requestFocus();
        input.setText(text);
        settle(100);
    }

    /** Logs another user in through the backend and returns that user's token. */
    protected String other(String mobile) throws Exception {
        call("/sms/verify-code/send", "{\"mobile\":\"" + mobile + "\",\"opType\":10}", null);
        return call("/account/mobile-login", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\""
                + backend.lastSmsCode(mobile) + "\"}", null).getAsJsonObject("data").get("token").getAsString();
    }

    /** The data of the backend's answer to path for the given user. */
    protected JsonObject data(String path, String json, String token) throws Exception {
        return call(path, json, token).getAsJsonObject("data");
    }
}
