/*
 * Tests for the detail and report pages opened from the ledger's month and year views. ledger()
 * signs in, posts five entries to the server, syncs, opens the ledger tab and switches to the 月 or
 * 年 tab it is given. Each test then taps a category or a chart point and checks the text of the
 * activity that opens next. This year's expenses total 120 (12.5 + 7.5 + 100), while the 300 coat
 * falls in last year.
 */
package jobs.tally;

import android.app.Activity;

import app.client.main.pages.bookkeeping.BookkeepingPage;
import app.core.AppRuntime;

import com.gardevex.whalecost.pages.TallyAnnualDetail.TallyAnnualDetailPage;
import com.gardevex.whalecost.pages.TallyAnnualReport.TallyAnnualReportPage;
import com.gardevex.whalecost.pages.TallyList.components.TallyListAnnualView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListMonthlyView;
import com.gardevex.whalecost.pages.TallyMonthlyDetail.TallyMonthlyDetailPage;

import java.time.LocalDate;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** One category in a month or a year, and a month's report, opened from the month and year views (C4, C5, C6). */
public class LedgerReportsTest extends TallyTest {

    /**
     * now splits into a four-digit year and a two-digit month, the same form that entry dates
     * extend with a two-digit day.
     */
    private final String now = month(0), year = now.substring(0, 4), mm = now.substring(4);

    /** This month: lunch and tea on the 3rd, pay on the 3rd, shoes on the 5th; a coat a year ago. */
    private BookkeepingPage ledger(String mobile, String tab) throws Exception {
        token = signIn(mobile).getToken();
        entry(1, "餐饮", "food_01", false, "12.5", "午饭", now + "03");
        entry(1, "餐饮", "food_01", false, "7.5", "奶茶", now + "03");
        entry(13, "工资", "finance_01", true, "5000", "月薪", now + "03");
        entry(2, "购物", "shopping_01", false, "100", "鞋", now + "05");
        entry(2, "购物", "shopping_01", false, "300", "大衣", month(-12) + "15");
        sync();
        BookkeepingPage page = ledgerTab();
        tap(page.rootView, tab);
        return page;
    }

    @Test
    public void c4_oneCategoryInAMonthFromTheMonthlyGrid() throws Exception {
        // The monthly view is at index 1 of tallyViews, and the annual view is at index 2.
        TallyListMonthlyView monthly = (TallyListMonthlyView) ledger("13800003104", "月").tallyViews.get(1);
        tap(monthly, "餐饮");
        Activity detail = next(AppRuntime.activity);
        assertTrue(detail instanceof TallyMonthlyDetailPage);
        String shown = texts(detail);
        assertTrue(shown, shown.startsWith(year + "年" + LocalDate.now().getMonthValue() + "月餐饮支出明细\n" + mm + "月03日"));
        // 支出: 20 is the two 餐饮 entries on the 3rd, 12.5 + 7.5; pay and shoes belong to another
        // category and must not show.
        assertTrue(shown, shown.contains("支出: 20\n") && shown.contains("餐饮\n午饭\n-12.5") && shown.contains("餐饮\n奶茶\n-7.5"));
        assertTrue(shown, !shown.contains("工资") && !shown.contains("鞋"));
    }

    @Test
    public void c5_oneCategoryInAYearFromTheLeaderboard() throws Exception {
        TallyListAnnualView annual = (TallyListAnnualView) ledger("13800003105", "年").tallyViews.get(2);
        tap(annual.leaderBoardView, "购物");
        Activity detail = next(AppRuntime.activity);
        assertTrue(detail instanceof TallyAnnualDetailPage);
        String shown = texts(detail);
        // 83.33% is the shoes' 100 out of this year's 120 expense; the coat, twelve months back,
        // counts toward neither figure.
        assertTrue(shown, shown.startsWith(year + "年购物支出明细\n支出金额\n100\n笔数\n1\n占年总支出\n83.33%\n购物每月支出"));
        assertTrue(shown, shown.contains("购物\n鞋\n100.00%\n100\n" + year + "年" + mm + "月05日") && !shown.contains("大衣"));
    }

    @Test
    public void c6_aMonthsReportFromTheAnnualChart() throws Exception {
        TallyListAnnualView annual = (TallyListAnnualView) ledger("13800003106", "年").tallyViews.get(2);
        int month = LocalDate.now().getMonthValue();
        // x aims at the middle of the current month's twelfth of the chart width, so month 3 lands
        // at 2.5/12 of it. A second tap on the label that then shows opens the report.
        tapAt(annual.lineChart, annual.lineChart.getWidth() * (month - 0.5f) / 12, annual.lineChart.getHeight() / 2f);
        tap(annual.lineChart, year + "年 " + month + "月");
        Activity report = next(AppRuntime.activity);
        assertTrue(report instanceof TallyAnnualReportPage);
        String shown = texts(report);
        // 100.00% because all of this year's expense falls in this month.
        assertTrue(shown, shown.startsWith(year + "年" + mm + "月支出\n支出金额\n120.00\n笔数\n3\n占年总支出\n100.00%\n支出总览"));
        assertTrue(shown, shown.contains("月支出排行\n购物\n1 笔\n84.00%\n100\n餐饮\n2 笔\n17.00%\n20\n"));
    }
}
