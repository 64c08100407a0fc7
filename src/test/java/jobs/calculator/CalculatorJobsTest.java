package jobs.calculator;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.ui.keyboard.KeyboardManager;

import com.contrarywind.view.WheelView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.TVMCalculatorParamView;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;
import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;
import com.gardevex.whalecost.components.biz.SelectInput.TKSelectInput;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;
import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKNumberKeyboard;
import com.gardevex.whalecost.components.core.Select.TKSelect;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs A: each calculator from its 首页 tile through CalculatorPage to the result it shows. */
public class CalculatorJobsTest extends AppTest {

    /** A3a: the rate tables from /third-party fill the rates for the years typed. */
    @Test
    public void housingRatesPrefill() {
        CalculatorPage page = calculator("房贷");
        type(page, "商贷年限", "30");
        assertEquals("3.5", input(page, "LPR").getPlainText());
        pick(page, "利率方式", 1);
        assertTrue(texts(page), texts(page).contains("旧版基准利率4.9%"));
        tab(page, "公积金贷款");
        type(page, "公积金年限", "30");
        assertTrue(texts(page), texts(page).contains("新版基准利率3.1%"));
    }

    /** A1: 100万 over 30 years at the benchmark 4.9% gives 5307.27 a month. */
    @Test
    public void housingBusinessLoan() {
        CalculatorPage page = calculator("房贷");
        type(page, "商贷金额", "100");
        type(page, "商贷年限", "30");
        pick(page, "利率方式", 1);
        String result = calculate(page);
        assertTrue(result, result.contains("5,307.27\n每月应还"));
        assertTrue(result, result.contains("91.06\n利息总额"));
    }

    /** A2: 70万 business at LPR 3.5% and 30万 provident fund at 3.1%, both 30 years. */
    @Test
    public void housingCombinedLoan() {
        CalculatorPage page = calculator("房贷");
        tab(page, "组合贷款");
        type(page, "贷款总额", "100");
        type(page, "公积金金额", "30");
        type(page, "公积金年限", "30");
        type(page, "商贷年限", "30");
        assertEquals("70", input(page, "商贷金额").getPlainText());
        String result = calculate(page);
        assertTrue(result, result.contains("4,424.36\n每月应还"));
        assertTrue(result, result.contains("59.28\n利息总额"));
    }

    /** A3: 50万 provident fund over 30 years at the prefilled 3.1%, both repayment methods. */
    @Test
    public void housingProvidentFundLoan() {
        CalculatorPage page = calculator("房贷");
        tab(page, "公积金贷款");
        type(page, "公积金金额", "50");
        type(page, "公积金年限", "30");
        String result = calculate(page);
        assertTrue(result, result.contains("2,135.08\n每月应还"));
        assertTrue(result, result.contains("26.86\n利息总额"));
        tab(page, "等额本金");
        StringBuilder sb = new StringBuilder();
        shown(page.bottomView.resultContainer, sb);
        assertTrue(sb.toString(), sb.toString().contains("2,680.56"));
    }

    /** A4: 10,000 borrowed, 900 a month for 12 months: 14.45% a year. */
    @Test
    public void loanEqualMonthly() {
        CalculatorPage page = calculator("贷款利率");
        type(page, "借款总额", "10000");
        type(page, "每月还款额", "900");
        type(page, "借款期限", "12");
        String result = calculate(page);
        assertTrue(result, result.contains("14.45"));
    }

    /** A5: 10,000 borrowed, 5,200 in each of two months (the line copied): 31.86% a year. */
    @Test
    public void loanUnequalMonthly() {
        CalculatorPage page = calculator("贷款利率");
        tab(page, "每月不等额");
        type(page, "借款总额", "10000");
        typeLine(page, "每月还款额", 0, "5200");
        finger(line(page, "每月还款额", 0).copyButton);
        String result = calculate(page);
        assertTrue(result, result.contains("31.86"));
    }

    /** A6: 10,000 in, 1,000 back each month for 12 months: 2.92% a period. */
    @Test
    public void irrQuick() {
        CalculatorPage page = calculator("IRR");
        type(page, "初期投入", "10000");
        type(page, "单期现金流", "1000");
        type(page, "期数", "12");
        String result = calculate(page);
        assertTrue(result, result.contains("2.92"));
        assertTrue(result, result.contains("35.07"));
        assertTrue(result, result.contains("41.30"));
    }

    /** A7: 1,000 in, then 500 and 700 a year apart, entered with add, copy and delete: 12.32%. */
    @Test
    public void irrPerPeriod() {
        CalculatorPage page = calculator("IRR");
        tab(page, "按期详版");
        type(page, "初期投入", "1000");
        type(page, "每期跨度", "12");
        typeLine(page, "现金流", 0, "500");
        finger(line(page, "现金流", 0).addButton);
        typeLine(page, "现金流", 1, "700");
        finger(line(page, "现金流", 1).copyButton);
        finger(line(page, "现金流", 2).deleteButton);
        assertEquals(2, row(page, TKMultiLineInput.class, "现金流").getLines().size());
        String result = calculate(page);
        assertTrue(result, result.contains("12.32"));
    }

    /** A8: 10,000 in, 3,000 back for 4 periods discounted at 5%: 637.85. */
    @Test
    public void npvQuick() {
        CalculatorPage page = calculator("NPV");
        type(page, "初期投入", "10000");
        type(page, "折现率", "5");
        type(page, "每期现金流", "3000");
        type(page, "期数", "4");
        String result = calculate(page);
        assertTrue(result, result.contains("637.85"));
    }

    /** A9: 1,000 in, 600 back in each of two periods discounted at 10%: 41.32. */
    @Test
    public void npvPerPeriod() {
        CalculatorPage page = calculator("NPV");
        tab(page, "按期详版");
        type(page, "初期投入", "1000");
        type(page, "折现率", "10");
        typeLine(page, "现金流", 0, "600");
        finger(line(page, "现金流", 0).copyButton);
        String result = calculate(page);
        assertTrue(result, result.contains("41.32"));
    }

    /** A10: -1,000 today and 1,100 a year later, the later line added and dated on the wheel. */
    @Test
    public void xirrDatedCashFlows() {
        CalculatorPage page = calculator("XIRR");
        TKEvraVexInput flows = row(page, TKEvraVexInput.class, "日期及现金流");
        typeInto(page, flows.singleLineInputs.get(0).numberTextField, "1000-");
        finger(flows.singleLineInputs.get(0).addLineButton); // the row's button under 新增
        finger(flows.singleLineInputs.get(1).deleteLineButton); // under 删除: the added line goes again
        assertEquals(1, flows.lines.size());
        finger(flows.singleLineInputs.get(0).addLineButton);
        typeInto(page, flows.singleLineInputs.get(1).numberTextField, "1100");
        TKDateSelect date = flows.singleLineInputs.get(1).dateSelect;
        finger(date);
        turn(date.datePicker.yearWheel, 1);
        tap(page, "确定");
        double days = (flows.lines.get(1).first.getTime() - flows.lines.get(0).first.getTime()) / 86_400_000d;
        assertTrue(String.valueOf(days), days > 364 && days <= 366); // a year on, the first line dated today
        String result = calculate(page);
        String expected = String.format("%.2f", (Math.pow(1.1, 365.0 / days) - 1) * 100);
        assertTrue(expected + "\n" + result, result.contains(expected));
    }

    /** A11: PV 1,000 grows to 1,210 in 2 periods at 10%; each field solved from the others. */
    @Test
    public void tvmSolvesEachField() {
        CalculatorPage page = calculator("TVM");
        solve(page, 1, "1,000.00", "终值", "1210", "每期利率", "10", "期数", "2");
        solve(page, 2, "1,210.00", "现值", "1000", "每期利率", "10", "期数", "2");
        solve(page, 3, "10.00", "现值", "1000", "终值", "1210", "期数", "2");
        solve(page, 4, "2", "现值", "1000", "终值", "1210", "每期利率", "10");
        finger(find(page, "期末"));
        solve(page, 5, "1,000.00", "终值", "2100", "每期利率", "10", "期数", "2");
    }

    /** A12: 10,000 at 5% a period for 10 periods: 16,288.95, of which 6,288.95 interest. */
    @Test
    public void compoundInterest() {
        CalculatorPage page = calculator("复利");
        type(page, "本金", "10000");
        type(page, "每期利率", "5");
        type(page, "期数", "10");
        String result = calculate(page);
        assertTrue(result, result.contains("16,288.95"));
        assertTrue(result, result.contains("6,288.95"));
    }

    /** A13: 10,000 saved at the start of each of 10 years at the prefilled LPR 3%: 118,077.96. */
    @Test
    public void savingPlan() {
        CalculatorPage page = calculator("攒钱计划");
        assertEquals("3", input(page, "年化利率").getPlainText());
        type(page, "每年攒钱金额", "10000");
        type(page, "攒几年", "10");
        String result = calculate(page);
        assertTrue(result, result.contains("118,077.96"));
    }

    /** A14: 100,000 wanted in 10 years at the prefilled LPR 3%: 8,468.98 a year. */
    @Test
    public void dreamFund() {
        CalculatorPage page = calculator("梦想基金");
        assertEquals("3", input(page, "投资年化利率").getPlainText());
        type(page, "目标基金总额", "100000");
        type(page, "几年后使用基金", "10");
        String result = calculate(page);
        assertTrue(result, result.contains("8,468.98"));
    }

    /** A15: a day rate of 5‱ is 18% a year; a month rate of 1.5% is 18% too. */
    @Test
    public void rateConversion() {
        CalculatorPage page = calculator("利率换算");
        type(page, "日利率", "5");
        assertTrue(calculate(page).contains("18.00"));
        finger(find(page, "月利率"));
        assertEquals("%", input(page, "月利率").unit);
        type(page, "月利率", "1.5");
        assertTrue(calculate(page).contains("18.00"));
    }

    /** A16: 1,000,000 over 3 years paid monthly at 6% with a 10% deposit: 7.34% a year. */
    @Test
    public void leasing() {
        CalculatorPage page = calculator("融资租赁");
        type(page, "融资金额", "1000000");
        type(page, "融资年化利率", "6");
        type(page, "租赁期限", "3");
        type(page, "保证金率", "10");
        String result = calculate(page);
        assertTrue(result, result.contains("0.61"));
        assertTrue(result, result.contains("7.34"));
        assertTrue(result, result.contains("7.59"));
    }

    /** A17: 10,000 paid in at the start of two years at 3% compound: 20,909 after year 2. */
    @Test
    public void insurance() {
        CalculatorPage page = calculator("理财型保险");
        type(page, "年化利率", "3");
        finger(find(page, "复利"));
        typeLine(page, "按期输入保费", 0, "10000");
        finger(line(page, "按期输入保费", 0).copyButton);
        String result = calculate(page);
        assertTrue(result, result.contains("10,300.00"));
        assertTrue(result, result.contains("20,909.00"));
        assertTrue(result, result.contains("609.00"));
    }

    /** A18: 说明 pulls up the calculator's instructions from /calculator/instruction. */
    @Test
    public void instructionsPullUp() {
        CalculatorPage page = calculator("复利");
        finger(find(page, "说明"));
        until(() -> texts(page).contains("本息和 = 本金"));
        assertTrue(texts(page), page.pullUpView.popupWindow.isShowing() && texts(page).contains("复利计算器说明\n用途"));
    }

    /** A19: the mark beside a result's title shows that parameter's definition. */
    @Test
    public void parameterDefinition() {
        CalculatorPage page = calculator("复利");
        type(page, "本金", "10000");
        calculate(page);
        DefinitionLabel label = first(page.bottomView.resultContainer, DefinitionLabel.class, "本息和");
        finger(label.button);
        until(() -> texts(page).contains("期末本金与利息之和。"));
        assertTrue(texts(page), label.notificationView.wrapper.isShowing() && texts(page).contains("期末本金与利息之和。"));
    }

    /** A20: 客服 shows the WeChat id and e-mail from /config; a long press copies the id. */
    @Test
    public void customerService() {
        CalculatorPage page = calculator("复利");
        finger(find(page, "客服"));
        until(() -> texts(page).contains("whalecost_service"));
        assertTrue(texts(page), texts(page).contains("咨询客服\n微信\nwhalecost_service\n邮箱\nservice@whalecost.example"));
        label(page, "whalecost_service").performLongClick();
        settle(300);
        for (View root : new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"))) {
            if (root.isShown() && label(root, "复制") != null) finger(label(root, "复制")); // the long press's menu
        }
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("whalecost_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(page, "关闭");
    }

    /** A21: 清空, confirmed, empties every input and takes the result away. */
    @Test
    public void clearInputs() {
        CalculatorPage page = calculator("复利");
        type(page, "本金", "10000");
        type(page, "期数", "10");
        calculate(page);
        finger(find(page, "清空"));
        tap(page, "确定");
        assertEquals("0", input(page, "本金").getPlainText());
        assertEquals("1", input(page, "期数").getPlainText());
        assertTrue(texts(page), find(page, "计算") != null && !page.bottomView.calculateButton.getSelected());
    }

    /** A22: 精度 then 0.0001 shows the result again with four decimals. */
    @Test
    public void precision() {
        CalculatorPage page = calculator("IRR");
        type(page, "初期投入", "10000");
        type(page, "单期现金流", "1000");
        type(page, "期数", "12");
        assertTrue(calculate(page).contains("2.92\n"));
        finger(page.bottomView.precisionContainer);
        finger(find(page, "0.0001"));
        until(() -> page.bottomView.calculateButton.getSelected());
        StringBuilder sb = new StringBuilder();
        shown(page.bottomView.resultContainer, sb);
        assertTrue(sb.toString(), sb.toString().contains("2.9229") && sb.toString().contains("35.0742"));
    }

    /** A23, A24: 保存 with a remark saves the result, and 已保存 un-saves it. */
    @Test
    public void saveWithRemarkThenUnsave() throws Exception {
        CalculatorPage page = calculator("复利");
        type(page, "本金", "10000");
        calculate(page);
        String token = signIn("13800000013").getToken();
        finger(find(page, "保存"));
        TKTextField remark = alert(page).getTextFields().get(0);
        assertEquals("复利", remark.getTxt());
        remark.setText("一万元复利");
        tap(page, "确认");
        until(() -> "计算结果保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(page), find(page, "已保存") != null);
        JsonObject list = call("/calculation/list", "{}", token).getAsJsonObject("data");
        assertEquals("一万元复利", list.getAsJsonArray("list").get(0).getAsJsonObject().get("remark").getAsString());
        finger(find(page, "已保存"));
        until(() -> "取消保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(page), find(page, "保存") != null);
        assertEquals(0, call("/calculation/list", "{}", token).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** A25: 分享 opens the share sheet for this calculation. */
    @Test
    public void share() {
        CalculatorPage page = calculator("复利");
        type(page, "本金", "10000");
        calculate(page);
        finger(find(page, "分享"));
        CalculationShareSheet sheet = null;
        for (View root : windows(page)) if (first(root, CalculationShareSheet.class) != null) sheet = first(root, CalculationShareSheet.class);
        assertTrue(sheet.message.url.endsWith("calculationId=" + page.calculationId));
    }

    // ---- the rules the calculators rest on ----

    /** A loan without an amount: the server's message shows and no result does. */
    @Test
    public void serverRefusalShowsItsMessage() {
        CalculatorPage page = calculator("房贷");
        type(page, "商贷年限", "30");
        finger(find(page, "计算"));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.bottomView.resultContainer.getChildCount());
        assertEquals(null, page.calculationId);
    }

    /** An input over its limit is refused with the limit; a split over the total is cut back. */
    @Test
    public void inputLimits() {
        CalculatorPage page = calculator("房贷");
        type(page, "商贷年限", "31");
        assertEquals("商贷年限输入上限为30年", ShadowToast.getTextOfLatestToast());
        assertEquals("3", input(page, "商贷年限").getPlainText());
        tab(page, "组合贷款");
        type(page, "贷款总额", "100");
        type(page, "商贷金额", "80");
        type(page, "公积金金额", "30");
        assertEquals("超过贷款总额", ShadowToast.getTextOfLatestToast());
        assertEquals("20", input(page, "公积金金额").getPlainText());
    }

    // ---- a user's hands ----

    /** From the 首页 tile to the calculator's page. */
    private CalculatorPage calculator(String tile) {
        Activity main = open(TKTabBarActivity.class, null);
        finger(find(main, tile));
        Activity page = next(main);
        if (page == null) throw new AssertionError("the tile " + tile + " opened nothing");
        return (CalculatorPage) page;
    }

    /** Taps 计算 and returns the texts of the result shown. */
    private static String calculate(CalculatorPage page) {
        finger(find(page, "计算"));
        until(() -> page.bottomView.resultContainer.getChildCount() > 0);
        settle(400);
        StringBuilder sb = new StringBuilder();
        shown(page.bottomView.resultContainer, sb);
        return sb.toString();
    }

    private static void shown(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** A finger's tap where the view shows, scrolled into sight first: the touch enters at its window's root. */
    private static void finger(View v) {
        fingerAt(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    private static void fingerAt(View v, float x, float y) {
        if (v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true)) settle(100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        settle(300);
    }

    /** Taps a mode's tab; its pager slides on the frames the screen draws. */
    private static void tab(Activity page, String title) {
        finger(find(page, title));
        View screen = page.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 8; i++) {
            screen.draw(frame);
            settle(50);
        }
    }

    /** Taps the number row titled so, types on the app's number keyboard, then 完成. */
    private static void type(Activity page, String title, String digits) {
        typeInto(page, input(page, title).numberTextField, digits);
    }

    /** Types into a line of the multi-line input titled so. */
    private static void typeLine(Activity page, String title, int index, String digits) {
        typeInto(page, line(page, title, index).numberField, digits);
    }

    private static TKSingleLineInput line(Activity page, String title, int index) {
        return row(page, TKMultiLineInput.class, title).inputs.get(index);
    }

    /** Taps the field and its keys: digits, "." and "-" (the sign key), then 完成. */
    private static void typeInto(Activity page, TKNumberTextField field, String keys) {
        finger(field);
        TKNumberKeyboard keyboard = KeyboardManager.getInstance().keyboard;
        for (char c : (keys + "完").toCharArray()) {
            for (int k = 0; k < keyboard.keys.length; k++) {
                TKNumberKeyboard.KeyEntry key = keyboard.keys[k];
                if (key.value != null ? key.value.charAt(0) == c : c == '-' && key.type == TKNumberKeyboard.KeyType.Negative) {
                    finger(keyboard.keysContainer.findViewWithTag(k));
                }
            }
        }
    }

    /** TVM: taps 算 beside the n-th field (1 = 现值), types the others given and checks the result. */
    private static void solve(CalculatorPage page, int field, String expected, String... values) {
        TVMCalculatorParamView view = (TVMCalculatorParamView) page.paramContainerView.getCurrentParamView();
        finger(view.calculateTypeSelector.checkboxButtons.get(field - 1));
        for (int i = 0; i < values.length; i += 2) type(page, values[i], values[i + 1]);
        String result = calculate(page);
        assertTrue(field + ": " + result, result.contains(expected));
    }

    /** Opens the select of the row titled so, turns its wheel by a number of rows and confirms. */
    private static void pick(Activity page, String title, int rows) {
        TKSelect select = row(page, TKSelectInput.class, title).select;
        finger(select);
        turn(first(select.dialog.getContentView(), WheelView.class), rows);
        tap(page, "确定");
    }

    /** A tap on the wheel that many rows below its middle row. */
    private static void turn(WheelView wheel, int rows) {
        float row = ReflectionHelpers.<Float>callInstanceMethod(wheel, "itemHeight");
        fingerAt(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + rows * row);
        settle(400);
    }

    private static TKNumberInput input(Activity page, String title) {
        return row(page, TKNumberInput.class, title);
    }

    /** The input row of this type and title on the page's current tab. */
    private static <T extends View> T row(Activity page, Class<T> cls, String title) {
        for (View root : windows(page)) {
            T found = row(root, cls, title);
            if (found != null) return found;
        }
        throw new AssertionError("no " + cls.getSimpleName() + " " + title + ":\n" + texts(page));
    }

    private static <T extends View> T row(View v, Class<T> cls, String title) {
        if (!v.isShown()) return null;
        if (cls.isInstance(v)) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            String t = v instanceof TKNumberInput ? ((TKNumberInput) v).title : v instanceof TKSelectInput ? ((TKSelectInput) v).title
                    : v instanceof TKMultiLineInput ? ((TKMultiLineInput) v).title : v instanceof TKEvraVexInput ? ((TKEvraVexInput) v).title : null;
            if (title.equals(t) && at[0] >= 0 && at[0] < v.getRootView().getWidth()) return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = row(((ViewGroup) v).getChildAt(i), cls, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The alert shown over the page. */
    private static TKAlertView alert(Activity page) {
        for (View root : windows(page)) {
            TKAlertView alert = first(root, TKAlertView.class);
            if (alert != null && alert.isShown()) return alert;
        }
        throw new AssertionError("no alert:\n" + texts(page));
    }

    /** The label showing exactly this text. */
    private static TextView label(Activity page, String text) {
        for (View root : windows(page)) {
            TextView found = label(root, text);
            if (found != null) return found;
        }
        throw new AssertionError("no \"" + text + "\" on screen:\n" + texts(page));
    }

    /** The first view of this type whose title is so (a DefinitionLabel's). */
    private static <T extends View> T first(View v, Class<T> cls, String title) {
        if (v instanceof DefinitionLabel && title.equals(((DefinitionLabel) v).title)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
