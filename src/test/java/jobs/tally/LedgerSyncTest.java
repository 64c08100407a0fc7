/*
 * Tests of what the ledger holds around login and logout. Entries are written to the server under
 * another device's token. logInOnThisDevice then signs in on the SMS verify page with the code the
 * test backend last sent, and waits for categories and the expected number of entries in the
 * managers. Two cases first put local changes into TallyManager, and afterwards check both the
 * server and the local ledger. The logout case goes through the account tab and its confirm
 * dialog, then checks the ledger tab and the calendar.
 */
package jobs.tally;

import android.app.Activity;
import android.content.Intent;

import app.client.main.pages.account.AccountPage;
import app.client.main.pages.bookkeeping.BookkeepingPage;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ledger after a login: what the account holds on the server replaces the local one (C15); and after a logout. */
public class LedgerSyncTest extends TallyTest {

    private final String now = month(0);

    /** Logs in by SMS on the app's verify page, and waits for the categories and the ledger's entries to arrive. */
    private void logInOnThisDevice(String mobile, int entries) {
        LoginVerifyPage verify = open(LoginVerifyPage.class, new Intent().putExtra("mobile", mobile));
        verify.codeField.setText(backend.lastSmsCode(mobile));
        tap(verify, "确定");
        // Waiting for the exact entry count, not just for any entries, lets the assertions run
        // only once the local ledger matches what the server should hold.
        until(() -> TallyCategoryManager.sharedManager().getCurrentTallyCategory().getExpenditureShowList().size() > 0
                && TallyManager.sharedManager().getCurrentTally().getTallyList().size() == entries);
    }

    /** Lunch and tea recorded on another device; the tea is then deleted here while the server is not told. */
    private void teaDeletedHereWithoutTheServer(String mobile) throws Exception {
        token = otherDevice(mobile);
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", now + "03");
        entry(1, "餐饮", "food_01", false, "7.5", "奶茶", now + "03");
        // The tea is read back from the server, so the local model carries the server's fields. It
        // is added to the local ledger before it is deleted there.
        TallyModel tea = new Gson().fromJson(entry("奶茶"), TallyModel.class);
        TallyManager.sharedManager().addTally(tea, true);
        TallyManager.sharedManager().deleteTally(tea, false);
    }

    @Test
    public void c15_theLedgerOfAnotherDeviceShowsAfterLogin() throws Exception {
        token = otherDevice("13800003115");
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", now + "03");
        entry(13, "工资", "finance_01", true, "5000", "月薪", now + "05");
        // Before login on this device the daily view is empty, even though the server already has
        // two entries.
        TallyListDailyView daily = (TallyListDailyView) ledgerTab().tallyViews.get(0);
        assertTrue(texts(daily), texts(daily).contains("暂无数据"));

        logInOnThisDevice("13800003115", 2);
        assertEquals(2, TallyManager.sharedManager().getCurrentTally().getTallyList().size());
        assertTrue(texts(daily), texts(daily).contains("餐饮\n午饭\n-12.5") && texts(daily).contains("工资\n月薪\n+5000"));
        // After login the category lists are loaded as well, with 餐饮 first among the shown expense
        // categories.
        assertEquals("餐饮", TallyCategoryManager.sharedManager().getCurrentTallyCategory().getExpenditureShowList().get(0).getName());
    }

    @Test
    public void changesKeptWithoutTheServerAreSentAtLoginThenTheServersLedgerIsKept() throws Exception {
        teaDeletedHereWithoutTheServer("13800003215");
        TallyModel umbrella = new TallyModel();
        umbrella.setCategoryId(2L);
        umbrella.setCategoryName("购物");
        umbrella.setIcon("shopping_01");
        umbrella.setVolume("40");
        umbrella.setRemark("伞");
        umbrella.setDate(now + "04");
        // The umbrella exists only locally (added with false); login is expected to send it to the
        // server.
        TallyManager.sharedManager().addTally(umbrella, false);

        // Two entries remain after login, lunch and the umbrella. The tea's delete was sent, so
        // the server has no 奶茶 and the local deleted list is empty.
        logInOnThisDevice("13800003215", 2);
        assertEquals("40", entry("伞").get("volume").getAsString());
        assertNull(entry("奶茶"));
        assertEquals(2, TallyManager.sharedManager().getCurrentTally().getTallyList().size());
        assertTrue(TallyManager.sharedManager().getCurrentTally().getTallyDeletedList().isEmpty());
    }

    @Test
    public void aDeleteKeptWithoutTheServerIsSentAtLogin() throws Exception {
        teaDeletedHereWithoutTheServer("13800003415");
        // One entry, the lunch, remains once the pending delete has been sent.
        logInOnThisDevice("13800003415", 1);
        assertNull(entry("奶茶"));
    }

    @Test
    public void aLogoutLeavesTheLedgerTabAndItsCalendarEmpty() throws Exception {
        token = signIn("13800003315").getToken();
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", now + "03");
        sync();
        BookkeepingPage page = ledgerTab();
        TKTabBarActivity main = (TKTabBarActivity) AppRuntime.activity;
        TallyListDailyView daily = (TallyListDailyView) page.tallyViews.get(0);
        assertTrue(texts(daily), texts(daily).contains("午饭"));

        tap(main, "我的");
        AccountPage account = (AccountPage) main.fragments.get(3);
        // The account list is scrolled to its last item and given time to settle, so the logout
        // button is laid out before it is tapped.
        account.tableView.recyclerView.scrollToPosition(account.tableView.adapter.getItemCount() - 1);
        settle(300);
        tap(account.logoutButton);
        tap(main, "确认");
        // The success toast is awaited before switching back, so the ledger tab is checked only
        // after logout completes.
        until(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(main, "记账");
        assertTrue(texts(daily), texts(daily).contains("暂无数据") && !texts(daily).contains("午饭"));
        // Child 2 of the daily view's content container opens the calendar, which must also show
        // no data.
        tap(daily.contentContainer.getChildAt(2));
        Activity calendar = next(main);
        assertTrue(texts(calendar), texts(calendar).contains("暂无数据"));
    }
}
