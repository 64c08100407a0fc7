/*
 * Exercises saved calculations against the test backend. Results are created through backend calls
 * made with a token from signIn; the tests then open the list, detail, calculator and
 * shared-result pages and compare their on-screen texts. savedList and /calculation/count read
 * back what the backend holds, so an action taken in the UI is also checked on the server. Shared
 * links enter through SplashPage as VIEW intents. Each test signs in with its own mobile number.
 */
package jobs.saved;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.calculation.cell.CalculationCell;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.gardevex.whalecost.pages.CalculationDetail.CalculationDetailPage;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;
import com.gardevex.whalecost.pages.Login.LoginPage;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1-B9: saved calculations, their detail and share sheet, and calculations shared by link. */
public class SavedCalculationJobsTest extends AppTest {

    /**
     * TVM input: 1000 now, 5% per period for 10 periods. Its future value is 1000 × 1.05^10 =
     * 1,628.89, the figure the list and the shared page show.
     */
    private static final String TVM = "{\"presentValue\":\"1000\",\"futureValue\":\"0\",\"interestRate\":\"0.05\","
            + "\"periodsNumber\":\"10\",\"additional\":\"0\",\"annuityMode\":20,\"calculateType\":20}";
    /**
     * 10000 a year for 10 years at 3%. The shown 118,077.96 is 10000 × (1.03^10 − 1) / 0.03 ×
     * 1.03, that is, deposits made at the start of each year.
     */
    private static final String SAVING = "{\"annualAmount\":\"10000\",\"yearsNumber\":\"10\",\"apr\":\"0.03\"}";
    /**
     * 10000 at 5% per period for 10 periods, plus 100 each period. The detail shows 16,288.95 +
     * 100 × 12.5779 = 17,546.74.
     */
    private static final String COMPOUND = "{\"capital\":\"10000\",\"interestRate\":\"0.05\",\"periodsNumber\":\"10\",\"additional\":\"100\"}";

    /** Computes and saves with a remark, as the calculator page's 保存 does; returns the id. */
    private String saved(String token, String calculator, String json, String remark) throws Exception {
        // The calculate call returns the new id under data.calculationId, and add then saves that
        // id with the remark. The remark goes into the JSON as is, so it must be text that needs
        // no escaping.
        String id = call("/calculator/" + calculator + "/calculate", json, token).getAsJsonObject("data").get("calculationId").getAsString();
        call("/calculation/add", "{\"calculationId\":\"" + id + "\",\"remark\":\"" + remark + "\"}", token);
        return id;
    }

    private String savedList(String token) throws Exception {
        // The data object is returned as JSON text, so tests can search it for substrings such as
        // "remark":"终值".
        return call("/calculation/list", "{}", token).getAsJsonObject("data").toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the text field of the alert on screen that now shows the given text. */
    private static void retype(Activity activity, String shown, String text) {
        // The shown text becomes an EditText once the alert's field appears prefilled with it;
        // only then is it replaced.
        assertTrue(texts(activity), until(() -> find(activity, shown) instanceof EditText));
        ((EditText) find(activity, shown)).setText(text);
    }

    /** The page the given one asked for last, without building it. */
    private static String started(Activity from) {
        // The activity is asked first and the application second, since a page can be started from
        // either. getNextStartedActivity also consumes the intent, and if neither has one the call
        // fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /** Opens the saved list once its first load shows the given remark. */
    private SavedCalculationPage openList(String remark) {
        SavedCalculationPage list = open(SavedCalculationPage.class, null);
        // The list loads from the backend after it opens, so the test waits for the remark to
        // appear.
        assertTrue(texts(list), until(() -> find(list, remark) != null));
        return list;
    }

    private CalculationDetailPage openDetail(String remark) {
        Activity list = openList(remark);
        tap(list, remark);
        return (CalculationDetailPage) next(list);
    }

    private static void openShareSheet(CalculationDetailPage detail) {
        // The share sheet is opened by the first right button of the navigation bar.
        tap(detail.navigationBar.rightBarButtonItems.get(0));
    }

    @Test
    public void b1_savedListFromHomeCardFilteredByCalculatorWithCounts() throws Exception {
        String token = signIn("13800002001").getToken();
        saved(token, "saving-plan", SAVING, "攒钱");
        saved(token, "tvm", TVM, "终值");
        Activity main = open(TKTabBarActivity.class, null);
        tap(main, "我的计算结果");
        SavedCalculationPage page = (SavedCalculationPage) next(main);
        // The list loads after the page opens; 共 2 条 counts both saved results.
        assertTrue(texts(page), until(() -> texts(page).contains("共 2 条")));

        String all = texts(page);
        assertTrue(all, all.contains("终值\n终值1,628.89元\n") && all.contains("攒钱\n本息和 118,077.96元\n"));
        assertTrue(all, all.contains("年化利率3%\n") && all.contains("全部\n共 2 条\n"));

        tap(page, "全部");
        // 全部 opens a filter that lists each calculator with its count; only TVM and the overall
        // entry are non-zero here.
        assertTrue(texts(page), texts(page).contains("全部\n2\nIRR\n0\nXIRR\n0\nNPV\n0\nTVM\n1\n"));
        tap(page, "TVM");
        // Choosing TVM reloads the list; the test waits for the other result to leave the screen.
        assertTrue(texts(page), until(() -> !texts(page).contains("攒钱")));
        assertTrue(texts(page), texts(page).contains("终值\n终值1,628.89元\n") && texts(page).contains("TVM\n共 1 条\n"));
    }

    @Test
    public void b1_accountTabShowsAnEmptyList() throws Exception {
        Activity main = open(TKTabBarActivity.class, null);
        tap(main, "我的");
        signIn("13800002002");
        tap(main, "计算结果");
        SavedCalculationPage page = (SavedCalculationPage) next(main);
        // The refresh state returning to None marks the end of the load. Only then are the empty
        // view and the disabled 管理 button checked.
        assertTrue(texts(page), until(() -> page.tableView.getRefreshLayout().getState() == RefreshState.None) && texts(page).contains("全部\n共 0 条\n"));
        assertEquals(View.VISIBLE, page.tableView.emptyView.getVisibility());
        assertFalse(page.manageButton.enabled);
    }

    @Test
    public void b2_batchDeleteSelectedResults() throws Exception {
        String token = signIn("13800002003").getToken();
        saved(token, "saving-plan", SAVING, "攒钱");
        saved(token, "tvm", TVM, "终值");
        SavedCalculationPage page = openList("攒钱");

        tap(page, "管理");
        tap(page.selectAllButton);
        // Select all counts both rows. In edit mode a tap on a row toggles it, which leaves 1
        // selected.
        assertEquals("2", page.resultCountLabel.getText().toString());
        tap(page, "终值");
        assertEquals("1", page.resultCountLabel.getText().toString());
        tap(page, "删除");
        tap(page, "确定");

        // The toast names how many were deleted, and the backend list keeps only the row that was
        // left unselected.
        assertTrue(until(() -> "删除 1 条计算结果".equals(toast())));
        String list = savedList(token);
        assertTrue(list, list.contains("\"remark\":\"终值\"") && !list.contains("攒钱"));
        assertTrue(texts(page), !texts(page).contains("攒钱") && texts(page).contains("全部\n共 1 条\n"));
    }

    @Test
    public void b2_deleteNeedsASelection() throws Exception {
        String token = signIn("13800002004").getToken();
        saved(token, "tvm", TVM, "终值");
        SavedCalculationPage page = openList("终值");

        tap(page, "管理");
        tap(page, "删除");
        // With nothing selected, 删除 brings up no confirmation.
        assertNull(find(page, "确认删除所选计算结果吗？"));
        // Tapping the row twice selects it and then deselects it again, so delete stays disabled.
        tap(page, "终值");
        tap(page, "终值");
        assertFalse(page.deleteButton.enabled);
        tap(page, "取消");
        // 取消 leaves edit mode and deletes nothing.
        assertFalse(page.editing);
        assertTrue(savedList(token), savedList(token).contains("\"remark\":\"终值\""));
    }

    @Test
    public void b3_savedResultDetailForEveryKind() throws Exception {
        String token = signIn("13800002005").getToken();
        saved(token, "compound-interest", COMPOUND, "复利");
        saved(token, "dream-fund", "{\"futureAmount\":\"100000\",\"yearsNumber\":\"10\",\"apr\":\"0.05\"}", "梦想");
        saved(token, "housing-business", "{\"principalCalculationMethod\":10,\"principal\":\"1000000\",\"yearsNumber\":\"30\","
                + "\"interestCalculationMethod\":10,\"lpr\":\"0.042\",\"bp\":\"-0.002\",\"interestRate\":\"0.04\"}", "商贷");
        Activity list = openList("商贷");

        // Each entry holds a remark, the result with its label, and the inputs as the detail
        // formats them. The loan of 1,000,000 shows as 100 万, the basis points of -0.002 show as
        // -20 ‱, and the 4,774.15 monthly payment is 1,000,000 at 4.2% − 0.2% = 4% over 360
        // months. The 7,571.86 is 100,000 / (12.5779 × 1.05), with deposits made at the start of
        // each year.
        String[][] shown = {{"复利", "17,546.74\n本息和\n", "本金\n10,000 元\n每期利率\n5 %\n期数\n10 期\n每期追加\n100 元\n"},
                {"梦想", "7,571.86\n需每年存款\n", "目标基金总额\n100,000 元\n几年后使用基金\n10 年\n投资年化利率\n5 %\n"},
                {"商贷", "4,774.15\n每月应还\n", "商贷金额\n100 万\n商贷年限\n30 年\n利率方式\nLPR\nLPR\n4.2 %\n基点\n-20 ‱\n"}};
        for (String[] kind : shown) {
            // The list stays underneath, and each tap opens a new detail page from it.
            tap(list, kind[0]);
            Activity detail = next(list);
            String texts = texts(detail);
            assertTrue(texts, texts.startsWith("计算详情\n" + kind[0] + "\n") && texts.contains(kind[1]) && texts.contains(kind[2]));
        }
    }

    @Test
    public void b4_recalculateFromTheListCellPrefillsTheCalculator() throws Exception {
        String token = signIn("13800002006").getToken();
        saved(token, "compound-interest", COMPOUND, "复利");
        SavedCalculationPage page = openList("复利");

        // The cell's action button opens a menu that holds 重新计算.
        tap(((CalculationCell) page.tableView.getVisibleCells().get(0)).actionButton);
        tap(page, "重新计算");
        Activity calculator = next(page);
        assertEquals(CalculatorPage.class, calculator.getClass());
        String texts = texts(calculator);
        // The calculator comes up filled with the saved inputs; the rate of 0.05 is shown as 5 %.
        assertTrue(texts, texts.startsWith("复利\n") && texts.contains("本金\n元\n10,000\n每期利率\n%\n5\n"));
        assertTrue(texts, texts.contains("期数\n期\n10\n每期追加\n元\n100\n"));

        // TVM: choosing the unknown clears the fields, and the saved values still show after it.
        saved(signIn("13800002016").getToken(), "tvm", TVM, "终值");
        SavedCalculationPage tvmList = openList("终值");
        tap(((CalculationCell) tvmList.tableView.getVisibleCells().get(0)).actionButton);
        tap(tvmList, "重新计算");
        String tvm = texts(next(tvmList));
        // The saved present value still shows, and "?" marks the unknown being solved for.
        assertTrue(tvm, tvm.contains("1,000") && tvm.contains("?"));
    }

    @Test
    public void b5_editRemark() throws Exception {
        String token = signIn("13800002007").getToken();
        saved(token, "tvm", TVM, "终值");
        CalculationDetailPage detail = openDetail("终值");

        openShareSheet(detail);
        tap(detail, "修改备注");
        // The alert's field first shows the current remark, which is then replaced.
        retype(detail, "终值", "十年终值");
        tap(detail, "确认");
        assertTrue(until(() -> "备注修改成功".equals(toast())));
        assertTrue(texts(detail), texts(detail).startsWith("计算详情\n十年终值\n"));
        // The new remark is checked both in the title and in the backend.
        assertTrue(savedList(token), savedList(token).contains("\"remark\":\"十年终值\""));
    }

    @Test
    public void b6_deleteFromTheDetailPage() throws Exception {
        String token = signIn("13800002008").getToken();
        saved(token, "tvm", TVM, "终值");
        CalculationDetailPage detail = openDetail("终值");

        openShareSheet(detail);
        tap(detail, "删除");
        tap(detail, "确定");

        // After a successful delete the page closes itself, and the backend count drops to 0.
        assertTrue(until(() -> "计算结果删除成功".equals(toast())));
        assertTrue(detail.isFinishing());
        assertEquals(0, call("/calculation/count", "{}", token).getAsJsonObject("data").get("calculationNumber").getAsInt());
    }

    @Test
    public void b7_shareToAPlatform() throws Exception {
        String token = signIn("13800002009").getToken();
        saved(token, "tvm", TVM, "终值");
        CalculationDetailPage detail = openDetail("终值");

        openShareSheet(detail);
        assertTrue(texts(detail), texts(detail).contains("微信好友\n朋友圈\nQQ好友\nQQ空间\n微博\n"));
        tap(detail, "微信好友");
        // Choosing a target closes the sheet, which is the only thing checked here.
        assertTrue(until(() -> find(detail, "朋友圈") == null));
    }

    @Test
    public void b8_openASharedCalculationByLink() throws Exception {
        String owner = signIn("13800002010").getToken();
        String id = saved(owner, "tvm", TVM, "分享的");
        // Signing out and setting first_open lets the splash skip the agreement, so the link opens
        // without anyone signed in.
        AccountManager.sharedManager().removeCurrentAccount();
        AppRuntime.putPreference("first_open", Boolean.FALSE);

        // The id is appended as the calculationId query value, in both the web link form and the
        // app scheme form.
        for (String link : new String[] {"https://www.calc.example/app/calculation/?calculationId=", "whalecost://calculation?calculationId="}) {
            Activity splash = open(SplashPage.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link + id)));
            Activity shared = next(splash);
            assertEquals(EvlaLixDetailPage.class, shared.getClass());
            // The splash also starts the main screen, so that it lies below the shared page.
            assertEquals(TKTabBarActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            String texts = texts(shared);
            assertTrue(texts, texts.startsWith("分享的计算结果\n分享的\n1,628.89\n终值\n元\n来自鲸友"));
            assertTrue(texts, texts.contains("现值\n1,000 元\n") && texts.endsWith("按此条件计算\n保存\n"));
        }
        // A link without a calculationId only leads to the main screen.
        Activity other = open(SplashPage.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.calc.example/app/calculations")));
        assertEquals(TKTabBarActivity.class.getName(), started(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void b9_saveAndUnsaveASharedResult() throws Exception {
        String owner = signIn("13800002011").getToken();
        String id = saved(owner, "tvm", TVM, "分享的");
        String token = signIn("13800002012").getToken();
        // The shared page is opened directly with the id extra, while a different account from the
        // owner is signed in.
        Activity shared = open(EvlaLixDetailPage.class, new Intent().putExtra("calculationId", id));

        tap(shared, "保存");
        // Saving asks for a remark, and 确定 accepts the prefilled one, which is the calculator's
        // name, TVM.
        tap(shared, "确定");
        assertTrue(until(() -> "计算结果保存成功".equals(toast())));
        assertTrue(texts(shared), texts(shared).endsWith("已保存\n"));
        assertTrue(savedList(token), savedList(token).contains("\"remark\":\"TVM\""));

        // Tapping 已保存 removes the copy saved by this account, while the owner's own result stays.
        tap(shared, "已保存");
        assertTrue(until(() -> "取消保存成功".equals(toast())));
        assertTrue(texts(shared), texts(shared).endsWith("保存\n"));
        assertFalse(savedList(token), savedList(token).contains("TVM"));
        assertTrue(savedList(owner), savedList(owner).contains("\"remark\":\"分享的\""));
    }

    @Test
    public void b9_savingNeedsLoginAndARemark() throws Exception {
        String owner = signIn("13800002013").getToken();
        String id = saved(owner, "tvm", TVM, "分享的");
        AccountManager.sharedManager().removeCurrentAccount();
        Activity shared = open(EvlaLixDetailPage.class, new Intent().putExtra("calculationId", id));

        // While signed out, 保存 leads to the login page instead of saving.
        tap(shared, "保存");
        assertEquals(LoginPage.class.getName(), started(shared));

        String token = signIn("13800002014").getToken();
        tap(shared, "保存");
        // Emptying the prefilled remark and confirming shows a toast and saves nothing.
        retype(shared, "TVM", "");
        tap(shared, "确定");
        assertEquals("备注不能为空", toast());
        assertFalse(savedList(token), savedList(token).contains("TVM"));
    }
}
