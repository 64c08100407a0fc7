// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.WhaleCostBackend.bad;
import static backend.WhaleCostBackend.m;

/**
 * The calculator endpoints, the calculations they produce (kept, saved with a remark, listed,
 * counted, shared by id), the instructions and parameter definitions, and the rate tables.
 */
final class Calculations {

    /** One computed result: CalcCategory and CalcMode codes, the request as param, the result. */
    static final class Calc {
        String calculationId, ownerId, remark;
        int calculator, mode;
        JsonObject param;
        Map<String, Object> result;
        boolean saved;
        long createdAt;
    }

    static final Map<String, Integer> CALC_CATEGORY = new HashMap<>();

    static {
        String[] names = {"ALL", "IRR", "InterestExchange", "Leasing", "Insurance", "DreamFund", "SavingPlan", "NPV",
                "Loan", "XIRR", "Housing", "CompoundInterest", "TVM"};
        for (int k = 0; k < names.length; k++) CALC_CATEGORY.put(names[k], k * 10);
    }

    final WhaleCostBackend backend;
    final Map<String, Calc> calcs = new LinkedHashMap<>();
    private int nextId = 1;

    Calculations(WhaleCostBackend b) {
        backend = b;
        calculator(b, "housing-business", 100, 50, Calculators::housing);
        calculator(b, "housing-combined", 100, 60, Calculators::housingCombined);
        calculator(b, "housing-provident-fund", 100, 70, Calculators::housing);
        calculator(b, "loan", 80, 80, Calculators::loan);
        calculator(b, "loan-normal", 80, 90, Calculators::loanNormal);
        calculator(b, "irr-simple", 10, 10, Calculators::irrSimple);
        calculator(b, "irr-normal", 10, 20, Calculators::irrNormal);
        calculator(b, "npv-simple", 70, 30, Calculators::npvSimple);
        calculator(b, "npv-normal", 70, 40, Calculators::npvNormal);
        calculator(b, "xirr", 90, 0, Calculators::xirr);
        calculator(b, "tvm", 120, 0, Calculators::tvm);
        calculator(b, "compound-interest", 110, 0, Calculators::compoundInterest);
        calculator(b, "saving-plan", 60, 0, Calculators::savingPlan);
        calculator(b, "dream-fund", 50, 0, Calculators::dreamFund);
        calculator(b, "interest-exchange", 20, 0, Calculators::interestExchange);
        calculator(b, "leasing", 30, 0, Calculators::leasing);
        calculator(b, "insurance", 40, 0, Calculators::insurance);
        b.route(c -> model(find(c.s("calculationId")), c.viewer()), "/calculation");
        b.route(this::add, "/calculation/add");
        b.route(this::delete, "/calculation/delete");
        b.route(this::batchDelete, "/calculation/batch-delete");
        b.route(this::update, "/calculation/update");
        b.route(this::list, "/calculation/list");
        b.route(c -> m("calculationNumber", saved(c.user(), c.code("calculator", CALC_CATEGORY)).size()), "/calculation/count");
        b.route(c -> m("savedCalculationNumber", saved(c.user(), 0).size()), "/account/saved-calculation/count");
        b.route(c -> m("contents", Texts.instruction(c.code("calculator", CALC_CATEGORY))), "/calculator/instruction");
        b.route(c -> m("contents", Texts.definition(c.code("parameter", null))), "/calculator/parameter-definition");
        b.route(c -> rates(), "/third-party");
        // The route always answers 0.03 whatever is sent, while the published LPR it stands for is
        // revised over time.
        b.route(c -> m("lpr", "0.03"), "/third-party/lpr");
    }

    /** A compute endpoint: the result is kept as a calculation of the caller (if signed in). */
    private void calculator(WhaleCostBackend b, String name, int category, int mode, Function<Params, Map<String, Object>> sum) {
        b.route(c -> {
            Map<String, Object> result = sum.apply(c);
            Calc calc = new Calc();
            calc.calculationId = String.valueOf(nextId++);
            Accounts.Account viewer = c.viewer();
            calc.ownerId = viewer == null ? null : viewer.accountId;
            calc.calculator = category;
            calc.mode = mode;
            calc.param = c.json.deepCopy();
            if (calc.param.has("dueRepayment")) calc.param.add("isDueRepayment", calc.param.get("dueRepayment"));
            calc.result = result;
            calc.createdAt = System.currentTimeMillis();
            calcs.put(calc.calculationId, calc);
            return m("calculationId", calc.calculationId, "result", result);
        }, "/calculator/" + name + "/calculate");
    }

    private Calc find(String id) {
        Calc calc = id == null ? null : calcs.get(id);
        if (calc == null) throw bad("计算结果不存在");
        return calc;
    }

    /** BaseCalculationModel with its param and result (calculatorMode 0 when it has none). */
    Map<String, Object> model(Calc calc, Accounts.Account viewer) {
        Accounts.Account owner = calc.ownerId == null ? null : backend.accounts.byId.get(calc.ownerId);
        return m("calculationId", calc.calculationId, "calculator", calc.calculator, "calculatorMode", calc.mode,
                "createdAt", calc.createdAt, "remark", calc.remark == null ? "" : calc.remark,
                "saved", calc.saved && viewer != null && viewer.accountId.equals(calc.ownerId),
                "avatar", owner == null ? null : owner.avatar, "nickname", owner == null ? null : owner.nickname,
                "param", calc.param, "result", calc.result);
    }

    private List<Calc> saved(Accounts.Account a, int category) {
        List<Calc> out = new ArrayList<>();
        for (Calc calc : calcs.values()) {
            if (calc.saved && a.accountId.equals(calc.ownerId) && (category == 0 || calc.calculator == category)) out.add(calc);
        }
        out.sort(Comparator.comparingLong((Calc x) -> x.createdAt).reversed());
        return out;
    }

    /** Saves with a remark; someone else's (shared) calculation is saved as the caller's copy. */
    private Object add(Call c) {
        Accounts.Account a = c.user();
        Calc calc = find(c.s("calculationId"));
        if (calc.ownerId != null && !calc.ownerId.equals(a.accountId)) {
            Calc copy = new Calc();
            copy.calculationId = String.valueOf(nextId++);
            copy.calculator = calc.calculator;
            copy.mode = calc.mode;
            copy.param = calc.param.deepCopy();
            copy.result = calc.result;
            calcs.put(copy.calculationId, copy);
            calc = copy;
        }
        calc.ownerId = a.accountId;
        calc.saved = true;
        calc.remark = c.s("remark");
        calc.createdAt = System.currentTimeMillis();
        return m("calculationId", calc.calculationId);
    }

    private Calc own(Call c, String id) {
        Calc calc = find(id);
        if (!c.user().accountId.equals(calc.ownerId)) throw bad("无权操作该计算结果");
        return calc;
    }

    private Object delete(Call c) {
        own(c, c.s("calculationId")).saved = false;
        return null;
    }

    private Object batchDelete(Call c) {
        List<String> ids = c.strs("calculationIds");
        if (ids.isEmpty() && c.has("calculationIds")) ids = List.of(c.s("calculationIds").split(","));
        for (String id : ids) own(c, id).saved = false;
        return null;
    }

    private Object update(Call c) {
        own(c, c.s("calculationId")).remark = c.s("remark");
        return null;
    }

    private Object list(Call c) {
        Accounts.Account a = c.user();
        List<Object> rows = new ArrayList<>();
        for (Calc calc : saved(a, c.code("calculator", CALC_CATEGORY))) rows.add(model(calc, a));
        return WhaleCostBackend.page(rows, c);
    }

    /**
     * Rate tables (fractions): the loan-term minimum years each rate starts from. LPR as
     * published: 1 year 3.0%, over 5 years 3.5%; the former PBOC benchmark rates; provident fund
     * 2.6% up to 5 years, 3.1% over 5 years.
     */
    private static Map<String, Object> rates() {
        return m("lpr", "0.035", "lprInterestRates", List.of(m("minYearsNumber", 0, "interestRate", "0.03"),
                        m("minYearsNumber", 6, "interestRate", "0.035")),
                "housingBenchmarkInterestRate", "0.049", "housingBenchmarkInterestRates", List.of(
                        m("minYearsNumber", 0, "interestRate", "0.0435"), m("minYearsNumber", 2, "interestRate", "0.0475"),
                        m("minYearsNumber", 6, "interestRate", "0.049")),
                "providentFundInterestRate", "0.031", "providentFundInterestRates", List.of(
                        m("minYearsNumber", 0, "interestRate", "0.026"), m("minYearsNumber", 6, "interestRate", "0.031")));
    }
}
