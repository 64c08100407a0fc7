/*
 * Checks adding, editing and deleting ledger entries through the app's pages against the backend
 * replacement, plus the amount keypad, the amount and remark limits, and behaviour with no
 * network. Most tests seed the account first with ledger(), which signs in, posts two entries as
 * another client would and waits for the app to sync them. Each test then drives the UI by tapping
 * texts, waits for the network answer with until(), and checks three things: the screen, the
 * latest toast, and both the backend's list and TallyManager's local list.
 */
package jobs.tally;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.client.main.pages.bookkeeping.BookkeepingPage;
import app.core.AppRuntime;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoNumKeyboard;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding, editing and deleting an entry (C9, C10, C11, C12), and the keypad, limits and network they rest on. */
public class RecordTest extends TallyTest {

    /**
     * yyyyMM of the current month, so now + "03" is the yyyyMMdd date of this month's 3rd.
     */
    private final String now = month(0);

    /** Lunch on the 3rd and pay on the 5th of this month. */
    private void ledger(String mobile) throws Exception {
        // The token has to be set before entry() runs, because entry() posts with it; sync() comes
        // last, so it waits until the app holds both entries.
        token = signIn(mobile).getToken();
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", now + "03");
        entry(13, "工资", "finance_01", true, "5000", "月薪", now + "05");
        sync();
    }

    @Test
    public void c9_addAnEntryFromTheRecordPopup() throws Exception {
        ledger("13800003109");
        BookkeepingPage page = ledgerTab();
        tap(page.recordButton);
        tap(AppRuntime.activity, "记一笔");
        VelraVoPage record = (VelraVoPage) next(AppRuntime.activity);

        tap(record.expenseView, "购物");
        tap(record.inputView.keyboard, "2");
        tap(record.inputView.keyboard, "5");
        record.inputView.remarkField.setText("书");
        tap(record.inputView, "今天");
        // A tap one row above the year wheel's centre turns it back one year, which is why the
        // expected day is today minus one year.
        turn(record.inputView.datePicker.yearWheel, -1);
        tap(record.inputView.popup.getContentView(), "确定");
        LocalDate day = LocalDate.now().minusYears(1);
        // The input view shows the date as yyyy/MM/dd, while the backend check below expects the
        // same day as yyyyMMdd.
        assertTrue(texts(record.inputView), texts(record.inputView).contains("购物\n25\n备注：\n书\n" + day.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
        tap(record.inputView.keyboard, "完成");

        assertTrue(record.isFinishing());
        TallyListDailyView daily = (TallyListDailyView) page.tallyViews.get(0);
        // Saving is asynchronous, so the test waits for the new remark to show in the daily list
        // before reading the backend.
        until(() -> texts(daily).contains("书"));
        JsonObject added = entry("书");
        // inout false marks an expense; the 25 from the two keypad taps reaches the backend as the
        // volume.
        assertEquals("购物 25 书 false " + day.format(DateTimeFormatter.BASIC_ISO_DATE), added.get("categoryName").getAsString() + " "
                + added.get("volume").getAsString() + " " + added.get("remark").getAsString() + " " + added.get("inout").getAsBoolean()
                + " " + added.get("date").getAsString());
        // An expense shows with a minus sign, and the list carries a month header for the entry's
        // year and month.
        assertTrue(texts(daily), texts(daily).contains(day.format(DateTimeFormatter.ofPattern("yyyy年MM月"))) && texts(daily).contains("购物\n书\n-25"));
    }

    @Test
    public void c10_editAnEntryFromItsDetail() throws Exception {
        ledger("13800003110");
        ledgerTab();
        // The local list is ordered with the 5th's pay at index 0, so index 1 is the lunch entry.
        TallyModel lunch = TallyManager.sharedManager().getCurrentTally().getTallyList().get(1);
        TallyDetailPage detail = open(TallyDetailPage.class, new Intent().putExtra("tallyModel", lunch));
        tap(detail, "编辑");
        VelraVoPage record = (VelraVoPage) next(detail);
        assertTrue(texts(record.inputView), texts(record.inputView).startsWith("餐饮\n12.5\n备注：\n午饭\n"));

        tap(record.expenseView, "交通");
        tap(record.inputView.keyboard, "3");
        tap(record.inputView.keyboard, "0");
        tap(record.inputView.keyboard, "完成");
        // The success toast only appears once the backend answers, hence the wait before asserting
        // its text.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账单修改成功", ShadowToast.getTextOfLatestToast());
        // The edit page's closing does not resume the detail page in Robolectric, so back()
        // resumes it and it shows the edited entry.
        back(detail);
        assertTrue(texts(detail), texts(detail).contains("交通\n支出\n30元\n备注\n午饭\n"));
        JsonObject edited = entry("午饭");
        // Only category and amount changed; the remark 午饭 is still used to find the entry.
        assertEquals("交通 30", edited.get("categoryName").getAsString() + " " + edited.get("volume").getAsString());
    }

    @Test
    public void c11_quickEditAnEntryInTheDailyList() throws Exception {
        ledger("13800003111");
        TallyListDailyView daily = (TallyListDailyView) ledgerTab().tallyViews.get(0);
        tap(daily, "午饭");
        assertTrue(texts(daily.inputView), texts(daily.inputView).startsWith("餐饮\n12.5\n备注：\n午饭\n"));
        // Typing 8 into the opened entry replaces 12.5 rather than appending to it, as the
        // assertions below show.
        tap(daily.inputView.keyboard, "8");
        tap(daily.inputView.keyboard, "完成");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账单修改成功", ShadowToast.getTextOfLatestToast());
        // The day's summary line and the row both move to 8, and no 12.5 is left anywhere in the
        // daily view.
        assertTrue(texts(daily), texts(daily).contains("支出: 8\n餐饮\n午饭\n-8") && !texts(daily).contains("12.5"));
        assertEquals("8", entry("午饭").get("volume").getAsString());
    }

    @Test
    public void c12_deleteAnEntryByLongPressInTheDailyList() throws Exception {
        ledger("13800003112");
        BookkeepingPage page = ledgerTab();
        // the pager drops the 日 view while 年 shows; coming back, it still follows the ledger
        tap(page.rootView, "月");
        tap(page.rootView, "年");
        tap(page.rootView, "日");
        TallyListDailyView daily = (TallyListDailyView) page.tallyViews.get(0);
        longPress(daily, "午饭");
        assertTrue(texts(AppRuntime.activity), texts(AppRuntime.activity).contains("删除账单\n确认删除吗？\n确定\n取消"));
        tap(AppRuntime.activity, "确定");
        // Deletion waits on the backend's answer, so the test polls until the row is gone.
        until(() -> !texts(daily).contains("午饭"));
        assertFalse(texts(daily), texts(daily).contains("午饭"));
        // Only the pay entry remains, on the backend and in the local list alike.
        assertEquals(1, ledger().size());
        assertEquals(1, TallyManager.sharedManager().getCurrentTally().getTallyList().size());
    }

    @Test
    public void keypadAddsSubtractsAndKeepsTwoDecimalsForAnIncome() throws Exception {
        login("13800003121");
        VelraVoPage record = open(VelraVoPage.class, null);
        tap(record, "收入");
        tap(record.incomeView, "奖金");
        VelraVoNumKeyboard keys = record.inputView.keyboard;
        tap(keys, "1");
        tap(keys, "2");
        // Traced by the displayed amounts: 12, key 7, 3, key 11 shows 15; then key 3, 5, key 11
        // shows 10.
        tap(keys.buttons.get(7));
        tap(keys, "3");
        tap(keys.buttons.get(11));
        assertEquals("15", record.inputView.amountLabel.getText().toString());
        tap(keys.buttons.get(3));
        tap(keys, "5");
        tap(keys.buttons.get(11));
        assertEquals("10", record.inputView.amountLabel.getText().toString());
        tap(keys.buttons.get(12));
        tap(keys, "2");
        tap(keys, "5");
        // After key 12 the digits 2, 5 and 9 give 10.25: the 9 is dropped, so no more than two
        // fractional digits are kept.
        tap(keys, "9");
        assertEquals("10.25", record.inputView.amountLabel.getText().toString());
        // Key 14 removes the last digit, turning 10.25 into 10.2, which is the volume the backend
        // receives.
        tap(keys.buttons.get(14));
        tap(keys, "完成");
        until(() -> TallyManager.sharedManager().getCurrentTally().getTallyList().size() == 1);
        JsonObject added = ledger().get(0).getAsJsonObject();
        assertEquals("奖金 10.2 true", added.get("categoryName").getAsString() + " " + added.get("volume").getAsString() + " "
                + added.get("inout").getAsBoolean());
    }

    @Test
    public void keypadTakesAPendingResultAsTheLeftOperandAndDeletesBackToZero() throws Exception {
        login("13800003124");
        VelraVoPage record = open(VelraVoPage.class, null);
        tap(record.expenseView, "餐饮");
        VelraVoNumKeyboard keys = record.inputView.keyboard;
        tap(keys, "5");
        tap(keys.buttons.get(7));
        tap(keys, "3");
        // 5, key 7, 3 is still pending when key 3 is pressed; its result becomes the left operand,
        // and with 2 the display ends at 6.
        tap(keys.buttons.get(3));
        tap(keys, "2");
        tap(keys.buttons.get(11));
        assertEquals("6", record.inputView.amountLabel.getText().toString());
        // In this test, key 14 on the single digit 6 leaves 0 rather than an empty amount.
        tap(keys.buttons.get(14));
        assertEquals("0", record.inputView.amountLabel.getText().toString());
    }

    @Test
    public void aZeroAmountAndALongRemarkAreRefused() throws Exception {
        login("13800003122");
        VelraVoPage record = open(VelraVoPage.class, null);
        tap(record.incomeView, "工资");
        // No digits were typed, so the amount is zero; the page refuses it with a toast and stays
        // open.
        tap(record.inputView.keyboard, "完成");
        assertEquals("金额不能小于零元", ShadowToast.getTextOfLatestToast());
        assertFalse(record.isFinishing());

        // Eleven Chinese characters are set, and the field keeps only the first ten.
        record.inputView.remarkField.setText("一二三四五六七八九十百");
        assertEquals("最多输入10个汉字或20个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十", record.inputView.remarkField.getText().toString());
        // The short wait lets any request that was already sent land before the test confirms the
        // backend holds no entry.
        settle(300);
        assertEquals(0, ledger().size());
    }

    @Test
    public void withoutANetworkDeletingAndRecordingOnlySayNetworkUnavailable() throws Exception {
        ledger("13800003123");
        TallyListDailyView daily = (TallyListDailyView) ledgerTab().tallyViews.get(0);
        // With no active network info, the app sees no connection from here on; the seeded entries
        // were synced before this point.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        longPress(daily, "午饭");
        tap(AppRuntime.activity, "确定");
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(daily), texts(daily).contains("午饭"));

        TallyModel pay = TallyManager.sharedManager().getCurrentTally().getTallyList().get(0);
        TallyDetailPage detail = open(TallyDetailPage.class, new Intent().putExtra("tallyModel", pay));
        // The toast is cleared first, so the assertion sees this step's toast and not the one from
        // the delete above.
        ShadowToast.reset();
        tap(detail, "删除");
        tap(detail, "确定");
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        VelraVoPage record = open(VelraVoPage.class, null);
        ShadowToast.reset();
        tap(record.expenseView, "餐饮");
        tap(record.inputView.keyboard, "5");
        tap(record.inputView.keyboard, "完成");
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(record.isFinishing());
        // Neither delete nor the new entry reached the backend or the local list, so both still
        // hold the two seeded entries.
        assertEquals(2, ledger().size());
        assertEquals(2, TallyManager.sharedManager().getCurrentTally().getTallyList().size());
    }
}
