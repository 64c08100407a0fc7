/*
 * Tests three ways notices reach the user. First, the message centre's 通知 tab lists the backend's
 * notices and opens a web page for them. Second, tapping a push notification goes through the
 * splash screen to the post. Third, the 我的 tab's 接收通知 switch changes both NotificationManager's
 * flag and a stored preference. The push test calls the push library's click handler directly and
 * then replays the activities it starts, in order.
 */
package jobs.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppRuntime;
import app.ui.notification2.NotificationCell;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.components.core.Toggle.TKSwitch;
import com.gardevex.whalecost.managers.notification.NotificationManager;
import com.gardevex.whalecost.pages.MessageList.MessageListPage;
import com.gardevex.whalecost.pages.MessageList.components.MessageListNotificationView;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.gardevex.whalecost.pages.Web.WebPage;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs E4, E7, E8: the backend's notices in the message centre, a push notification's tap, and
 * the 接收通知 switch (E5, 首页's banner: HomeJobsTest).
 */
public class NotificationTest extends AppTest {

    private static final String ME = "13905000011";

    @Test
    public void notificationsListCoversAndOpenTheirPage() throws Exception {
        signIn(ME);
        MessageListPage centre = open(MessageListPage.class, null);
        tap(centre, "通知");
        // pageViews index 2 is the notices view; it holds three notices from the backend.
        MessageListNotificationView notices = (MessageListNotificationView) centre.pageViews.get(2);
        assertEquals(3, notices.notifications.size());
        RecyclerView list = notices.tableView.recyclerView;
        NotificationCell first = null;
        int rows = 0;
        // Counts the NotificationCell holders among the laid-out children and checks that each one
        // has a real size. The holder whose model length is 0 is kept as the first row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof NotificationCell cell) {
                rows++;
                assertTrue(cell.rootView.getHeight() > 0 && cell.createdAtLabel.getWidth() > 0);
                if (cell.model.length == 0) first = cell;
            }
        }
        assertEquals(3, rows);

        // If no holder matched, first is null and this tap throws.
        tap(first.rootView);
        Activity web = next(centre);
        assertTrue(web instanceof WebPage);
        // The notice's externalLink points back at the test backend's own base URL.
        assertEquals(backend.baseUrl() + "/pages/notice/1", web.getIntent().getStringExtra("externalLink"));
    }

    @Test
    public void pushTapOpensThePostThroughTheSplash() throws Exception {
        String me = signIn(ME).getToken();
        call("/idea/add", "{\"content\":\"推送里的那个鲸愿\",\"tagIds\":[\"1\"]}", me);
        String ideaId = call("/idea/list", "{\"listType\":40,\"page\":0,\"limit\":10}", me).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("ideaId").getAsString();
        // first_open is set to false before the splash runs, and the test then expects the splash
        // to forward straight to the post.
        AppRuntime.putPreference("first_open", Boolean.FALSE);
        UMessage push = new UMessage();
        // The push's custom payload is a JSON object carrying the ideaId to open.
        push.custom = "{\"ideaId\":\"" + ideaId + "\"}";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).notificationClickHandler
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), push);
        // The click handler starts only SplashPage; the post is opened later, by the splash
        // itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashPage.class.getName(), started.getComponent().getClassName());

        SplashPage splash = open(SplashPage.class, started);
        // The splash finishes itself, and the activities it started are then read in order: the
        // post first, then the tab bar.
        assertTrue(until(() -> splash.isFinishing()));
        settle(600);
        Activity post = next(splash);
        assertTrue(post instanceof SyviRexPage);
        assertTrue(until(() -> texts(post).contains("推送里的那个鲸愿\n")));
        assertTrue(next(splash) instanceof TKTabBarActivity);
    }

    @Test
    public void notificationSwitchStartsOnAndTurnsOffAndOn() throws Exception {
        signIn(ME);
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "我的");
        // The view found for the label is searched depth-first for its first TKSwitch.
        TKSwitch toggle = first((ViewGroup) find(main, "接收通知"));
        assertTrue(toggle.on);
        assertTrue(NotificationManager.sharedManager().isReceiveNotification());

        tap(toggle);
        assertFalse(toggle.on);
        assertFalse(NotificationManager.sharedManager().isReceiveNotification());
        // The setting is stored as an Integer, 0 for off and 1 for on.
        assertEquals(0, AppRuntime.getPreference("KEY_STORAGE_RECEIVE_NOTIFICATION", Integer.class));

        tap(toggle);
        assertTrue(NotificationManager.sharedManager().isReceiveNotification());
        assertEquals(1, AppRuntime.getPreference("KEY_STORAGE_RECEIVE_NOTIFICATION", Integer.class));
    }

    /**
     * Searches depth-first in child order and returns the first TKSwitch found, or null when there
     * is none. A matching branch is searched twice, once to test it and once to return it.
     */
    private static TKSwitch first(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TKSwitch s) return s;
            if (v instanceof ViewGroup c && first(c) != null) return first(c);
        }
        return null;
    }
}
