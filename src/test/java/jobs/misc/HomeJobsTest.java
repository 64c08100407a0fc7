package jobs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.AppUtils;
import app.pages.home.HomePage;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.pages.Web.WebPage;

import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

import org.junit.Test;

/** E5 and G2 the 首页 banner's notices and their in-app web page, G10 reorder the 首页 tiles, G11 the update prompt. */
public class HomeJobsTest extends MiscTest {

    @Test
    public void bannerOpensItsPage() {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        HomePage home = (HomePage) main.fragments.get(0);
        assertTrue(until(() -> home.carouselView.getHeight() > 0));
        assertEquals(3, home.notifications.size());
        // the banner turns by itself: the page is the one of the notice showing under the finger
        // (a finger's touch stops the turning, so a banner at rest stays at rest for the tap)
        Banner banner = home.carouselView.banner;
        assertTrue(until(() -> banner.getViewPager2().getScrollState() == ViewPager2.SCROLL_STATE_IDLE));
        int shown = BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount());
        tap(home.carouselView);
        WebPage web = (WebPage) next(main);
        assertEquals(backend.baseUrl() + "/pages/notice/" + (shown + 1), shadowOf(web.webView).getLastLoadedUrl());
        // the web engine, absent here, reports its progress to the page's client
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 30);
        assertEquals(30, web.progressBar.getProgress());
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        pass(400);
        assertEquals(View.GONE, web.progressBar.getVisibility());
    }

    @Test
    public void draggedTileOrderIsKept() {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        RecyclerView grid = ((HomePage) main.fragments.get(0)).formulaCollectionView.recyclerView;
        // child 0 is the section's header row, then IRR, XIRR, ...
        drag(grid, grid.getChildAt(1), grid.getChildAt(2));
        assertTrue(texts(main), until(() -> texts(main).contains("专业公式\nXIRR\nIRR\nNPV")));

        TKTabBarActivity restarted = open(TKTabBarActivity.class, null);
        assertTrue(texts(restarted), texts(restarted).contains("专业公式\nXIRR\nIRR\nNPV"));
        assertTrue(texts(restarted).contains("实用工具\n房贷\n贷款利率"));
    }

    @Test
    public void optionalUpdateIsOfferedOnce() {
        backend.setUpdate(20, "1.1.0");
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        assertTrue(until(() -> find(main, "取消") != null));
        assertTrue(texts(main), texts(main).contains("版本更新提示\n检测到有新的版本可用，如需更新请点击“确认”前往应用商店下载\n确认\n取消"));
        tap(main, "取消");
        assertTrue(until(() -> find(main, "版本更新提示") == null));
        // later answers asking the same do not prompt again
        tap(main, "鲸愿");
        assertNull(find(main, "版本更新提示"));

        // the next start of the app offers it again
        AppUtils.inProgress = false;
        TKTabBarActivity again = open(TKTabBarActivity.class, null);
        assertTrue(until(() -> find(again, "确认") != null));
        tap(again, "确认");
        assertTrue(until(() -> shadowOf(again).peekNextStartedActivity() != null));
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.gardevex.whalecost", store.getDataString());
    }

    @Test
    public void forcedUpdateStaysOpen() {
        backend.setUpdate(30, "2.0.0");
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        assertTrue(until(() -> find(main, "确认") != null));
        assertTrue(texts(main), texts(main).contains("检测到有新的版本可用，请点击“确认”前往应用商店下载\n确认\n"));
        assertNull(find(main, "取消"));
        tap(main, "确认");
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("market://details?id=com.gardevex.whalecost", shadowOf(main).getNextStartedActivity().getDataString());
        pass(400);
        assertTrue(find(main, "版本更新提示") != null);
    }

    /** A long press on one tile, then the finger moves past the other tile's middle and lifts. */
    private static void drag(RecyclerView grid, View from, View to) {
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float tx = to.getLeft() + to.getWidth() * 0.8f, ty = to.getTop() + to.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pass(ViewConfiguration.getLongPressTimeout() + 100);
        for (int k = 1; k <= 10; k++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * k / 10, y + (ty - y) * k / 10, 0));
            settle(50);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
    }
}
