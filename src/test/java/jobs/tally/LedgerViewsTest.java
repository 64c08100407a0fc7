/*
 * Tests of the 记账 tab's day, month and year views and of the calendar page, against entries posted
 * to the server. ledger() signs in, posts three entries on the 3rd, shoes on the 5th and a coat in
 * this month last year, then syncs. Tests read the view they need from tallyViews (0 day, 1 month,
 * 2 year) or open the calendar directly. Periods change by dragging the list, turning a picker
 * wheel and confirming, or tapping a calendar day, and each step is checked in the view's texts.
 * The last three tests post their own entries to pin decimal totals and month and year boundaries.
 */
package jobs.tally;

import android.app.Activity;
import android.content.Intent;

import app.core.AppRuntime;

import app.client.main.pages.bookkeeping.BookkeepingPage;

import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;
import com.gardevex.whalecost.pages.TallyList.components.TallyListAnnualView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListMonthlyView;
import com.haibin.calendarview.MonthView;

import java.time.LocalDate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 记账 tab's day, month and year views and the calendar (C1, C2, C3, C7, C8). */
public class LedgerViewsTest extends TallyTest {

    /**
     * lastYear is month(-12), the same month a year back; its 15th holds the coat.
     */
    private final String now = month(0), lastYear = month(-12);

    /** This month: lunch, tea and pay on the 3rd, shoes on the 5th; a coat a year ago. */
    private void ledger(String mobile) throws Exception {
        token = signIn(mobile).getToken();
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", now + "03");
        entry(1, "餐饮", "food_01", false, "7.5", "奶茶", now + "03");
        entry(13, "工资", "finance_01", true, "5000", "月薪", now + "03");
        entry(2, "购物", "shopping_01", false, "100", "鞋", now + "05");
        entry(2, "购物", "shopping_01", false, "300", "大衣", lastYear + "15");
        sync();
    }

    @Test
    public void c1_dailyLedgerGroupsDaysAndMovesByPullAndPicker() throws Exception {
        ledger("13800003101");
        // An extra subway entry in the previous month gives the downward drag something to find.
        entry(3, "交通", "traffic_01", false, "20", "地铁", month(-1) + "10");
        sync();
        TallyListDailyView daily = (TallyListDailyView) ledgerTab().tallyViews.get(0);
        String shown = texts(daily);
        assertTrue(shown, shown.contains("05日") && shown.contains("支出: 100\n购物\n鞋\n-100"));
        // The 3rd's header sums both sides: 5000 income and 12.5 + 7.5 = 20 expense.
        assertTrue(shown, shown.contains("收入: 5000\n支出: 20\n"));
        // Days are listed newest first, so the 5th comes before the 3rd.
        assertTrue(shown, shown.indexOf("05日") < shown.indexOf("03日"));

        // Dragging down moves to the previous month, where only the subway shows; dragging up
        // returns to this month.
        drag(daily.tableView, 500);
        assertTrue(texts(daily), texts(daily).contains("地铁\n-20") && !texts(daily).contains("鞋"));
        drag(daily.tableView, -500);
        assertTrue(texts(daily), texts(daily).contains("鞋") && !texts(daily).contains("地铁"));

        tap(daily.dateSelect);
        // Turning the year wheel back one and confirming jumps to the same month last year, where
        // the coat is.
        turn(daily.dateSelect.datePicker.yearWheel, -1);
        tap(daily.dateSelect.dialog.getContentView(), "确定");
        assertTrue(texts(daily), texts(daily).contains(lastYear.substring(0, 4) + "年" + lastYear.substring(4) + "月"));
        assertTrue(texts(daily), texts(daily).contains("大衣\n-300"));
    }

    @Test
    public void c2_monthlySummaryByCategoryWithExpenseIncomeSwitch() throws Exception {
        ledger("13800003102");
        BookkeepingPage page = ledgerTab();
        tap(page.rootView, "月");
        TallyListMonthlyView monthly = (TallyListMonthlyView) page.tallyViews.get(1);
        // Expense shows 3 entries totalling 120.00 (12.5 + 7.5 + 100), with 购物 (100) listed before
        // 餐饮 (20). Income shows 1 entry of 5000.00, 工资.
        assertTrue(texts(monthly), texts(monthly).contains("总支出\n3 笔\n120.00\n总收入\n1 笔\n5000.00\n购物\n-100\n1 笔\n餐饮\n-20\n2 笔\n工资\n+5000\n1 笔"));

        tap(monthly, "总收入");
        assertFalse(texts(monthly), texts(monthly).contains("购物"));
        assertTrue(texts(monthly), texts(monthly).contains("工资\n+5000"));

        tap(monthly.dateSelect);
        turn(monthly.dateSelect.datePicker.yearWheel, -1);
        tap(monthly.dateSelect.dialog.getContentView(), "确定");
        // After the year change, 总支出 is tapped again to switch from the income side back to
        // expense.
        tap(monthly, "总支出");
        assertTrue(texts(monthly), texts(monthly).contains("总支出\n1 笔\n300.00\n总收入\n0 笔\n0.00\n购物\n-300\n1 笔"));
    }

    @Test
    public void c3_annualSummaryWithChartAndLeaderboard() throws Exception {
        ledger("13800003103");
        BookkeepingPage page = ledgerTab();
        tap(page.rootView, "年");
        TallyListAnnualView annual = (TallyListAnnualView) page.tallyViews.get(2);
        assertTrue(texts(annual), texts(annual).contains("总支出\n3 笔\n120.00\n总收入\n1 笔\n5000.00\n每月支出"));
        // The shares are cut, not rounded, to two places: 100/120 = 83.333… shows 83.33%, and
        // 20/120 = 16.666… shows 16.66%.
        assertTrue(texts(annual), texts(annual).contains("年支出排行\n购物\n1 笔\n83.33%\n100\n餐饮\n2 笔\n16.66%\n20\n"));
        // The chart's data is indexed from 0, so the current month's point is at month value − 1.
        // BigDecimal compareTo ignores scale, so 120 matches 120.00.
        assertEquals(0, new java.math.BigDecimal("120").compareTo(annual.lineChart.getDataArray().get(LocalDate.now().getMonthValue() - 1).value));

        tap(annual, "总收入");
        assertTrue(texts(annual), texts(annual).contains("每月收入") && texts(annual).contains("年收入排行\n工资\n1 笔\n100.00%\n5000"));

        tap(annual.dateSelect);
        turn(annual.dateSelect.datePicker.yearWheel, -1);
        tap(annual.dateSelect.dialog.getContentView(), "确定");
        tap(annual, "总支出");
        assertTrue(texts(annual), texts(annual).contains(lastYear.substring(0, 4) + "年\n总支出\n1 笔\n300.00"));
        assertTrue(texts(annual), texts(annual).contains("购物\n1 笔\n100.00%\n300"));
    }

    @Test
    public void c7_calendarShowsTheTappedDaysEntriesAndBalance() throws Exception {
        ledger("13800003107");
        TallyListDailyView daily = (TallyListDailyView) ledgerTab().tallyViews.get(0);
        tap(daily.contentContainer.getChildAt(2));
        TallyCalendarView calendar = (TallyCalendarView) next(AppRuntime.activity);
        // Before any day is tapped, the calendar shows zero totals and no data.
        assertTrue(texts(calendar), texts(calendar).contains("日结：0\n收入：0\n支出：0\n暂无数据"));

        tapDay(view(calendar, MonthView.class), 3);
        // 日结 is income minus expense: 5000 − 20 = 4980.
        assertTrue(texts(calendar), texts(calendar).contains("日结：4980\n收入：5000\n支出：20\n"));
        assertTrue(texts(calendar), texts(calendar).contains("餐饮\n-12.5\n午饭") && texts(calendar).contains("工资\n+5000\n月薪"));

        // Tapping the month title opens the picker; turning the year back one shows last year's
        // month.
        tap(calendar, now.substring(0, 4) + "年" + now.substring(4) + "月");
        turn(calendar.datePicker.yearWheel, -1);
        tap(calendar.popupDialog.getContentView(), "确定");
        assertTrue(texts(calendar), texts(calendar).startsWith(lastYear.substring(0, 4) + "年" + lastYear.substring(4) + "月\n"));
        tapDay(view(calendar, MonthView.class), 15);
        // The coat's day has only the 300 expense, so 日结 is 0 − 300 = −300.
        assertTrue(texts(calendar), texts(calendar).contains("日结：-300\n收入：0\n支出：300\n购物\n-300\n大衣"));
    }

    @Test
    public void c8_anEntrysDetailFromTheCalendar() throws Exception {
        ledger("13800003108");
        // Here the calendar opens directly with today as selectedDate, without the ledger tab.
        TallyCalendarView calendar = open(TallyCalendarView.class, new Intent().putExtra("selectedDate", new java.util.Date()));
        tapDay(view(calendar, MonthView.class), 5);
        tap(calendar, "鞋");
        Activity detail = next(calendar);
        assertTrue(detail instanceof TallyDetailPage);
        // The whole text of the detail page is pinned, including its order and the 删除 and 编辑
        // actions.
        assertEquals("详情\n购物\n支出\n100元\n备注\n鞋\n日期\n" + now.substring(0, 4) + "年" + now.substring(4) + "月05日\n删除\n编辑\n", texts(detail));
    }

    @Test
    public void totalsAddExactlyAndKeepDaysMonthsYearsCategoriesAndSidesApart() throws Exception {
        token = signIn("13800003131").getToken();
        // 0.1 and 0.2 are chosen because as doubles they would sum to 0.30000000000000004; the
        // views must show 0.3.
        entry(1, "餐饮", "food_01", false, "0.1", "糖", now + "03");
        entry(1, "餐饮", "food_01", false, "0.2", "盐", now + "03");
        entry(12, "其他", "life_01", false, "1", "伞", now + "04");
        // 其他 exists on both sides with different ids (12 for expense, 18 for income), and each
        // side keeps its own row.
        entry(18, "其他", "finance_04", true, "2.5", "退款", now + "04");
        entry(1, "餐饮", "food_01", false, "1000", "宴", lastYear + "04");
        sync();
        BookkeepingPage page = ledgerTab();

        String daily = texts(page.tallyViews.get(0));
        // The 4th shows income 2.5 and expense 1, and the 3rd shows 0 and 0.3; the 1000 entry from
        // last year is absent.
        assertTrue(daily, daily.contains("04日 ") && daily.contains("收入: 2.5\n支出: 1\n") && daily.contains("收入: 0\n支出: 0.3\n"));
        assertTrue(daily, daily.contains("其他\n退款\n+2.5") && daily.contains("其他\n伞\n-1") && !daily.contains("宴"));
        tap(page.rootView, "月");
        // Expense is 0.1 + 0.2 + 1 = 1.30 over 3 entries, split into 其他 −1 and 餐饮 −0.3, and income
        // 其他 +2.5 is listed separately.
        assertTrue(texts(page.tallyViews.get(1)), texts(page.tallyViews.get(1)).contains(
                "总支出\n3 笔\n1.30\n总收入\n1 笔\n2.50\n其他\n-1\n1 笔\n餐饮\n-0.3\n2 笔\n其他\n+2.5\n1 笔"));
        tap(page.rootView, "年");
        assertTrue(texts(page.tallyViews.get(2)), texts(page.tallyViews.get(2)).contains("总支出\n3 笔\n1.30\n总收入\n1 笔\n2.50"));

        TallyCalendarView calendar = open(TallyCalendarView.class, new Intent().putExtra("selectedDate", new java.util.Date()));
        tapDay(view(calendar, MonthView.class), 4);
        // 日结 for the 4th is 2.5 − 1 = 1.5, and for the 3rd it is 0 − 0.3 = −0.3.
        assertTrue(texts(calendar), texts(calendar).contains("日结：1.5\n收入：2.5\n支出：1\n"));
        tapDay(view(calendar, MonthView.class), 3);
        assertTrue(texts(calendar), texts(calendar).contains("日结：-0.3\n收入：0\n支出：0.3\n"));
    }

    @Test
    public void calendarOpenedInAOneDigitMonthTotalsTheDayItShows() throws Exception {
        int year = LocalDate.now().getYear();
        token = signIn("13800003133").getToken();
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", year + "0301");
        sync();
        TallyCalendarView calendar = open(TallyCalendarView.class,
                new Intent().putExtra("selectedDate", new java.util.GregorianCalendar(year, 2, 1).getTime()));
        assertTrue(texts(calendar), texts(calendar).contains("日结：-12.5\n收入：0\n支出：12.5\n餐饮\n-12.5\n午饭"));
    }

    @Test
    public void pullsGoAcrossTheYearFromJanuaryAndDecember() throws Exception {
        int year = LocalDate.now().getYear();
        token = signIn("13800003132").getToken();
        entry(3, "交通", "traffic_01", false, "20", "地铁", (year - 1) + "1231");
        entry(3, "交通", "traffic_01", false, "30", "公交", year + "0101");
        sync();
        TallyListDailyView daily = (TallyListDailyView) ledgerTab().tallyViews.get(0);
        tap(daily.dateSelect);
        // The month wheel turns back once for each month above January, for example six times in
        // July, to land on January of this year.
        for (int m = LocalDate.now().getMonthValue(); m > 1; m--) turn(daily.dateSelect.datePicker.monthWheel, -1);
        tap(daily.dateSelect.dialog.getContentView(), "确定");
        assertTrue(texts(daily), texts(daily).startsWith(year + "\n" + year + "年01月\n") && texts(daily).contains("公交"));

        drag(daily.tableView, 500);
        // Dragging down from January reaches December of last year; the view's first line still
        // shows the current year.
        assertTrue(texts(daily), texts(daily).startsWith(year + "\n" + (year - 1) + "年12月\n") && texts(daily).contains("地铁"));
        drag(daily.tableView, -500);
        assertTrue(texts(daily), texts(daily).startsWith(year + "\n" + year + "年01月\n") && texts(daily).contains("公交"));
    }
}
