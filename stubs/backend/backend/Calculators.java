// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.WhaleCostBackend.bad;
import static backend.WhaleCostBackend.m;

/**
 * The calculators' sums, from the request's values, in the shapes of the app's
 * *CalculationResultModel classes. Rates come and go as fractions (3.5% is "0.035"), amounts in
 * yuan. Enum options come as the app's codes: AnnuityMode Beginning 10, End 20;
 * InterestCalculationMethod2 Simple 10, Compound 20; InterestRateType Day 10, Month 20; LeaseCycle
 * Month 10, Quarter 20, HalfYear 30, Year 40; RepaymentMethod Equal 10, NotEqual 20.
 */
final class Calculators {

    private Calculators() {
    }

    static String money(double x) {
        check(x);
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String rate(double x) {
        check(x);
        return BigDecimal.valueOf(x).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static void check(double x) {
        if (Double.isNaN(x) || Double.isInfinite(x)) throw bad("无法根据输入计算出结果，请检查参数");
    }

    // ---- discounting and rate solving ----

    static double npv(double r, double[] flows, double[] times) {
        double v = 0;
        for (int k = 0; k < flows.length; k++) v += flows[k] / Math.pow(1 + r, times[k]);
        return v;
    }

    static double[] periods(int n) {
        double[] t = new double[n];
        for (int k = 0; k < n; k++) t[k] = k;
        return t;
    }

    /** The rate that brings the flows to zero: Newton first, then a scan with bisection. */
    static double irr(double[] flows, double[] times) {
        java.util.TreeMap<Double, Double> net = new java.util.TreeMap<>(); // flows at the same time add up
        for (int k = 0; k < flows.length; k++) net.merge(times[k], flows[k], Double::sum);
        flows = net.values().stream().mapToDouble(Double::doubleValue).toArray();
        times = net.keySet().stream().mapToDouble(Double::doubleValue).toArray();
        boolean pos = false, neg = false;
        for (double f : flows) {
            pos |= f > 0;
            neg |= f < 0;
        }
        if (!pos || !neg) throw bad("现金流需同时包含流入和流出，无法计算收益率");
        double r = 0.1;
        for (int it = 0; it < 60; it++) {
            double v = 0, dv = 0;
            for (int k = 0; k < flows.length; k++) {
                v += flows[k] / Math.pow(1 + r, times[k]);
                dv -= times[k] * flows[k] / Math.pow(1 + r, times[k] + 1);
            }
            if (dv == 0 || Double.isNaN(v)) break;
            double next = r - v / dv;
            if (!(next > -1)) break;
            if (Math.abs(next - r) < 1e-12) return next;
            r = next;
        }
        double[] f = flows, t = times;
        return solve(x -> npv(x, f, t), "无法根据输入计算出收益率，请检查现金流");
    }

    static double irr(double[] flows) {
        return irr(flows, periods(flows.length));
    }

    /** capital, then one cash flow per period, with the capital back at the end when due. */
    static double[] flows(double first, double each, int n, double last) {
        if (n < 1) throw bad("期数需大于0");
        double[] f = new double[n + 1];
        f[0] = first;
        for (int k = 1; k <= n; k++) f[k] = each;
        f[n] += last;
        return f;
    }

    static double[] flows(double first, double[] each) {
        if (each.length == 0) throw bad("请输入现金流");
        double[] f = new double[each.length + 1];
        f[0] = first;
        System.arraycopy(each, 0, f, 1, each.length);
        return f;
    }

    /** IRR per period with its simple (x periods a year) and compound annual rates. */
    static Map<String, Object> irrResult(double irr, double perYear) {
        return m("irr", rate(irr), "apr", rate(irr * perYear), "ear", rate(Math.pow(1 + irr, perYear) - 1));
    }

    // ---- A4-A10: loan APR, IRR, NPV, XIRR ----

    static Map<String, Object> loan(Params p) {
        double capital = p.d("capital");
        double monthly = irr(flows(capital, -p.d("cashFlow"), p.i("periodsNumber"), p.b("dueRepayment") ? -capital : 0));
        return m("apr", rate(monthly * 12));
    }

    static Map<String, Object> loanNormal(Params p) {
        double[] each = p.ds("cashFlows");
        for (int k = 0; k < each.length; k++) each[k] = -each[k];
        return m("apr", rate(irr(flows(p.d("capital"), each)) * 12));
    }

    private static double perYear(Params p) {
        double span = p.d("periodSpan");
        if (span <= 0) throw bad("每期跨度需大于0");
        return 12 / span;
    }

    static Map<String, Object> irrSimple(Params p) {
        double capital = p.d("capital");
        double[] f = flows(-capital, p.d("cashFlow"), p.i("periodsNumber"), p.b("dueRepayment") ? capital : 0);
        return irrResult(irr(f), perYear(p));
    }

    static Map<String, Object> irrNormal(Params p) {
        return irrResult(irr(flows(-p.d("capital"), p.ds("cashFlows"))), perYear(p));
    }

    static Map<String, Object> npvSimple(Params p) {
        double capital = p.d("capital");
        boolean due = p.b("dueRepayment") || p.b("isDueRepayment");
        double[] f = flows(-capital, p.d("cashFlow"), p.i("periodsNumber"), due ? capital : 0);
        return m("npv", money(npv(p.d("discountRate"), f, periods(f.length))));
    }

    static Map<String, Object> npvNormal(Params p) {
        double[] f = flows(-p.d("capital"), p.ds("cashFlows"));
        return m("npv", money(npv(p.d("discountRate"), f, periods(f.length))));
    }

    /** Dated flows; time in years of 365 days from the earliest date. */
    static Map<String, Object> xirr(Params p) {
        List<Params> items = p.objs("cashFlows");
        if (items.size() < 2) throw bad("请至少输入两笔现金流");
        double[] f = new double[items.size()], t = new double[items.size()];
        long first = Long.MAX_VALUE;
        for (Params x : items) first = Math.min(first, x.l("timestamp"));
        for (int k = 0; k < f.length; k++) {
            f[k] = items.get(k).d("cashFlow");
            t[k] = (items.get(k).l("timestamp") - first) / 86_400_000d / 365;
        }
        return m("xirr", rate(irr(f, t)));
    }

    // ---- A11-A15: TVM, compound interest, saving plan, dream fund, rate conversion ----

    /** (1 + r)^n - 1 over r: the growth of 1 paid each period. */
    private static double annuity(double r, double n) {
        return r == 0 ? n : (Math.pow(1 + r, n) - 1) / r;
    }

    /**
     * FV = PV(1+r)^n + PMT(1+r*due)((1+r)^n-1)/r, solved for the field calculateType names
     * (FinanceParam 10 present value, 20 future value, 30 rate, 40 periods, 50 additional), or the
     * field sent as "0" when calculateType is missing.
     */
    static Map<String, Object> tvm(Params p) {
        double pv = p.d("presentValue"), fv = p.d("futureValue"), r = p.d("interestRate");
        double n = p.d("periodsNumber"), pmt = p.d("additional");
        boolean due = p.code("annuityMode", Map.of("Beginning", 10, "End", 20)) == 10;
        int target = p.code("calculateType", Map.of("PresentValue", 10, "FutureValue", 20, "InterestRate", 30,
                "PeriodsNumber", 40, "Additional", 50));
        if (target == 0) {
            String[] keys = {"presentValue", "futureValue", "interestRate", "periodsNumber", "additional"};
            for (int k = 0; k < keys.length && target == 0; k++) if (p.d(keys[k]) == 0) target = (k + 1) * 10;
        }
        switch (target) {
            case 10 -> pv = (fv - pmt * (1 + (due ? r : 0)) * annuity(r, n)) / Math.pow(1 + r, n);
            case 20 -> fv = pv * Math.pow(1 + r, n) + pmt * (1 + (due ? r : 0)) * annuity(r, n);
            case 50 -> pmt = (fv - pv * Math.pow(1 + r, n)) / ((1 + (due ? r : 0)) * annuity(r, n));
            case 40 -> {
                if (r == 0) n = (fv - pv) / pmt;
                else {
                    double k = pmt * (1 + (due ? r : 0)) / r;
                    n = Math.log((fv + k) / (pv + k)) / Math.log(1 + r);
                }
                if (!(n > 0) || Double.isInfinite(n)) throw bad("无法根据输入计算出期数，请检查参数");
            }
            case 30 -> {
                double pv0 = pv, fv0 = fv, pmt0 = pmt, n0 = n;
                r = solve(x -> pv0 * Math.pow(1 + x, n0) + pmt0 * (1 + (due ? x : 0)) * annuity(x, n0) - fv0,
                        "无法根据输入计算出利率，请检查参数");
            }
            default -> throw bad("请选择要计算的项目");
        }
        return m("presentValue", money(pv), "futureValue", money(fv), "interestRate", rate(r),
                "periodsNumber", BigDecimal.valueOf(n).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(),
                "additional", money(pmt), "calculateType", target);
    }

    /** A root of f between -99% and 10000% per period, by scan and bisection. */
    private static double solve(java.util.function.DoubleUnaryOperator f, String failure) {
        double lo = -0.99, flo = f.applyAsDouble(lo);
        for (double hi = -0.98; hi <= 100; hi = hi < 1 ? hi + 0.01 : hi * 1.1) {
            double fhi = f.applyAsDouble(hi);
            if (flo == 0) return lo;
            if (flo * fhi < 0) {
                for (int it = 0; it < 200; it++) {
                    double mid = (lo + hi) / 2, fm = f.applyAsDouble(mid);
                    if (flo * fm <= 0) hi = mid;
                    else {
                        lo = mid;
                        flo = fm;
                    }
                }
                return (lo + hi) / 2;
            }
            lo = hi;
            flo = fhi;
        }
        throw bad(failure);
    }

    /** Capital plus an addition at the end of each period, compounded per period. */
    static Map<String, Object> compoundInterest(Params p) {
        double capital = p.d("capital"), r = p.d("interestRate"), n = p.d("periodsNumber"), add = p.d("additional");
        double total = capital * Math.pow(1 + r, n) + add * annuity(r, n);
        double principal = capital + add * n;
        return m("totalPrincipal", money(principal), "totalInterest", money(total - principal), "principalAndInterest", money(total));
    }

    /** Saving the same amount at the start of each year. */
    static Map<String, Object> savingPlan(Params p) {
        double r = p.d("apr");
        return m("futureAmount", money(p.d("annualAmount") * annuity(r, p.d("yearsNumber")) * (1 + r)));
    }

    /** The yearly amount (saved at the start of each year) that grows to the target. */
    static Map<String, Object> dreamFund(Params p) {
        double r = p.d("apr"), years = p.d("yearsNumber");
        if (years <= 0) throw bad("年数需大于0");
        return m("annualAmount", money(p.d("futureAmount") / (annuity(r, years) * (1 + r))));
    }

    /** Day rate x 360 or month rate x 12 as the annual rate. */
    static Map<String, Object> interestExchange(Params p) {
        boolean day = p.code("interestRateType", Map.of("Day", 10, "Month", 20)) != 20;
        return m("apr", rate(p.d("interestRate") * (day ? 360 : 12)));
    }

    // ---- A1-A3: housing loans ----

    /** Month by month: repayment, interest, principal, remaining principal. */
    static double[][] schedule(double principal, double annualRate, int months, boolean equalPrincipal) {
        if (months < 1) throw bad("贷款年限需大于0");
        double r = annualRate / 12, balance = principal;
        double pay = r == 0 ? principal / months : principal * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        double[][] rows = new double[months][];
        for (int k = 0; k < months; k++) {
            double interest = balance * r;
            double part = equalPrincipal ? principal / months : pay - interest;
            if (k == months - 1) part = balance;
            balance -= part;
            rows[k] = new double[]{part + interest, interest, part, Math.max(0, balance)};
        }
        return rows;
    }

    private static double principal(Params p) {
        double principal = p.d("principal");
        if (principal <= 0) principal = p.d("housePrice") * p.d("principalRatio");
        if (principal <= 0) throw bad("请输入贷款金额");
        return principal;
    }

    /** The rate sent, or LPR plus basis points when only those were sent. */
    private static double housingRate(Params p) {
        return p.has("interestRate") && p.d("interestRate") != 0 ? p.d("interestRate") : p.d("lpr") + p.d("bp");
    }

    /** A business or provident-fund loan: both repayment methods. */
    static Map<String, Object> housing(Params p) {
        int months = (int) Math.round(p.d("yearsNumber") * 12);
        double principal = principal(p), rate = housingRate(p);
        return housingResult(new double[][][]{schedule(principal, rate, months, false)},
                new double[][][]{schedule(principal, rate, months, true)}, false);
    }

    static Map<String, Object> housingCombined(Params p) {
        Params business = p.o("business"), fund = p.o("providentFund");
        double bp = business.d("principal"), fp = fund.d("principal");
        if (bp <= 0 && fp <= 0) throw bad("请输入商贷和公积金贷款金额");
        int bm = (int) Math.round(business.d("yearsNumber") * 12), fm = (int) Math.round(fund.d("yearsNumber") * 12);
        double br = housingRate(business), fr = fund.d("interestRate");
        return housingResult(
                new double[][][]{bp > 0 ? schedule(bp, br, bm, false) : new double[0][], fp > 0 ? schedule(fp, fr, fm, false) : new double[0][]},
                new double[][][]{bp > 0 ? schedule(bp, br, bm, true) : new double[0][], fp > 0 ? schedule(fp, fr, fm, true) : new double[0][]},
                true);
    }

    /** equalLoan and equalPrincipal; for a combined loan each month also splits by loan. */
    private static Map<String, Object> housingResult(double[][][] loan, double[][][] principal, boolean combined) {
        return m("equalLoan", plan(loan, combined, false), "equalPrincipal", plan(principal, combined, true));
    }

    private static Map<String, Object> plan(double[][][] parts, boolean combined, boolean equalPrincipal) {
        int months = 0;
        for (double[][] part : parts) months = Math.max(months, part.length);
        List<Object> list = new ArrayList<>();
        double totalInterest = 0;
        double[] first = null, second = null;
        for (int k = 0; k < months; k++) {
            double[] sum = new double[4];
            double[] each = new double[parts.length];
            for (int j = 0; j < parts.length; j++) {
                if (k < parts[j].length) {
                    for (int x = 0; x < 4; x++) sum[x] += parts[j][k][x];
                    each[j] = parts[j][k][0];
                }
            }
            totalInterest += sum[1];
            if (k == 0) first = sum;
            if (k == 1) second = sum;
            list.add(m("repayment", money(sum[0]), "interest", money(sum[1]), "principal", money(sum[2]), "remnant", money(sum[3]),
                    "businessRepayment", combined ? money(each[0]) : null, "providentFundRepayment", combined ? money(each[1]) : null));
        }
        if (first == null) throw bad("请输入贷款金额");
        if (!equalPrincipal) return m("list", list, "repayment", money(first[0]), "totalInterest", money(totalInterest));
        return m("list", list, "firstRepayment", money(first[0]),
                "decrement", money(second == null ? 0 : first[0] - second[0]), "totalInterest", money(totalInterest));
    }

    // ---- A16-A17: leasing, insurance ----

    /**
     * The lessee gets the capital less deposit, fee and brokerage, pays rent each cycle (equal rents
     * at apr, or the repaymentFlows sent) and at the end gets the deposit back and pays the salvage
     * value; IRR per cycle and its annual rates.
     */
    static Map<String, Object> leasing(Params p) {
        int cycle = switch (p.code("leaseCycle", Map.of("Month", 10, "Quarter", 20, "HalfYear", 30, "Year", 40))) {
            case 20 -> 3;
            case 30 -> 6;
            case 40 -> 12;
            default -> 1;
        };
        double perYear = 12.0 / cycle;
        double capital = p.d("capital"), salvage = p.d("salvageValue"), i = p.d("apr") / perYear;
        double deposit = capital * p.d("depositRate");
        double fees = capital * (p.d("serviceFeeRate") + p.d("brokerageFeeRate"));
        double[] rents = p.ds("repaymentFlows");
        if (p.code("repaymentMethod", Map.of("Equal", 10, "NotEqual", 20)) == 20) {
            if (rents.length == 0) throw bad("请输入还款流水");
        } else {
            int n = (int) Math.round(p.d("yearsNumber") * perYear);
            if (n < 1) throw bad("租赁期限需大于0");
            double financed = capital - salvage / Math.pow(1 + i, n);
            rents = new double[n];
            java.util.Arrays.fill(rents, i == 0 ? financed / n : financed * i / (1 - Math.pow(1 + i, -n)));
        }
        double[] f = new double[rents.length + 1];
        f[0] = capital - deposit - fees;
        for (int k = 0; k < rents.length; k++) f[k + 1] = -rents[k];
        f[rents.length] += deposit - salvage;
        return irrResult(irr(f), perYear);
    }

    /**
     * A policy account year by year: premiums in, incomes out (at the start or the end of the year
     * per annuity mode), interest at apr on the balance (compound) or on the net premiums (simple).
     * Each year's IRR counts the balance as what the policy is worth then.
     */
    static Map<String, Object> insurance(Params p) {
        double[] premiums = p.ds("premiums"), incomes = p.ds("incomes");
        int years = Math.max(premiums.length, incomes.length);
        if (years == 0) throw bad("请输入保费");
        double apr = p.d("apr");
        boolean compound = p.code("interestCalculationMethod", Map.of("Simple", 10, "Compound", 20)) == 20;
        boolean start = p.code("annuityMode", Map.of("Beginning", 10, "End", 20)) == 10;
        double balance = 0, principal = 0;
        List<Object> list = new ArrayList<>();
        for (int y = 0; y < years; y++) {
            double in = y < premiums.length ? premiums[y] : 0, out = y < incomes.length ? incomes[y] : 0;
            if (start) {
                balance += in - out;
                principal = Math.max(0, principal + in - out);
            }
            double interest = Math.max(0, compound ? balance : Math.min(principal, balance)) * apr;
            balance += interest;
            if (!start) {
                balance += in - out;
                principal = Math.max(0, principal + in - out);
            }
            double[] f = new double[y + 2], t = new double[y + 2];
            for (int k = 0; k <= y; k++) {
                f[k] = (k < incomes.length ? incomes[k] : 0) - (k < premiums.length ? premiums[k] : 0);
                t[k] = start ? k : k + 1;
            }
            f[y + 1] = balance;
            t[y + 1] = y + 1;
            String irr;
            try {
                irr = rate(irr(f, t));
            } catch (WhaleCostBackend.ApiError e) {
                irr = "";
            }
            list.add(m("policyBalance", money(balance), "apr", rate(apr), "interestIncome", money(interest), "irr", irr));
        }
        return m("list", list);
    }
}
