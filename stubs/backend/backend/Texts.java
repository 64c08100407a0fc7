// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.WhaleCostBackend.m;

/** The calculators' instructions (by CalcCategory code) and result definitions (by CalcFormula code). */
final class Texts {

    private Texts() {
    }

    private static final String IRR = "内部收益率：使各期现金流折现后的净现值为零的每期收益率。";
    private static final String APR = "年化利率（单利）：每期利率乘以一年的期数，不计利滚利。";
    private static final String EAR = "年化利率（复利）：每期利率按一年的期数复利滚动后的实际年化收益率。";
    private static final String REPAY = "等额本息方式下每月还款额相同，其中利息逐月减少、本金逐月增加。";
    private static final String TOTAL = "整个贷款期限内所付利息之和。";
    private static final String FIRST = "等额本金方式下第一个月的还款额，即每月本金加上首月利息。";
    private static final String DECREMENT = "等额本金方式下每月还款额的减少量，约为每月本金乘以月利率。";

    static List<Object> instruction(int calculator) {
        String[][] rows = switch (calculator) {
            case 10 -> new String[][]{{"用途", "计算一项投资的内部收益率（IRR）及其年化利率。"},
                    {"快速简版", "初期投入一笔资金，之后每期收回相同金额；开启“到期还本”时最后一期收回本金。"},
                    {"按期详版", "逐期录入现金流，适合每期金额不同的情况。每期跨度为一期包含的月数。"}};
            case 20 -> new String[][]{{"用途", "把日利率或月利率换算为年利率。"},
                    {"换算方法", "年利率 = 日利率 × 360，或 月利率 × 12。日利率以万分比（‱）输入。"}};
            case 30 -> new String[][]{{"用途", "计算融资租赁的实际融资成本。"},
                    {"计算方法", "以融资金额扣除保证金、手续费和居间服务费后的实收金额为流入，各期租金为流出，期末退还保证金并支付残值，求内部收益率。"}};
            case 40 -> new String[][]{{"用途", "测算理财型保险每年的保单余额、利息收入和内部收益率。"},
                    {"计算方法", "按年录入保费和领取金额，按所选计息方式与年金模式逐年结算；IRR 以当年保单余额作为退保价值计算。"}};
            case 50 -> new String[][]{{"用途", "已知目标金额、年限和年化利率，计算每年需要存入的金额。"},
                    {"计算方法", "每年年初存入相同金额，按年复利增长至目标金额。"}};
            case 60 -> new String[][]{{"用途", "每年年初存入固定金额，计算若干年后的本息和。"},
                    {"计算方法", "按年化利率逐年复利。"}};
            case 70 -> new String[][]{{"用途", "按给定折现率计算一项投资的净现值（NPV）。"},
                    {"计算方法", "NPV = 各期现金流按折现率折现后的总和 − 初期投入；NPV 大于 0 说明收益高于折现率。"}};
            case 80 -> new String[][]{{"用途", "根据借款金额和每月还款额，计算借款的真实年化利率。"},
                    {"每月等额", "每月还款额相同；开启“到期还本”时每月只还利息，最后一个月归还本金。"},
                    {"每月不等额", "逐月录入每月的还款额。"}};
            case 90 -> new String[][]{{"用途", "按实际日期录入现金流，计算年化内部收益率（XIRR）。"},
                    {"计算方法", "以第一笔现金流的日期为起点，按每年 365 天折现，求使净现值为零的年化收益率。"}};
            case 100 -> new String[][]{{"用途", "计算商业贷款、公积金贷款和组合贷款的月供与利息。"},
                    {"等额本息", "每月还款额相同。"}, {"等额本金", "每月归还相同本金，利息随剩余本金减少，月供逐月递减。"},
                    {"利率", "商业贷款可按 LPR 加基点或基准利率乘倍数计算。"}};
            case 110 -> new String[][]{{"用途", "计算本金加每期追加投入的复利本息和。"},
                    {"计算方法", "本息和 = 本金 ×（1 + 每期利率）^期数 + 每期追加 × [（1 + 每期利率）^期数 − 1] ÷ 每期利率。"}};
            case 120 -> new String[][]{{"用途", "货币时间价值：在现值、终值、每期利率、期数、每期追加中已知四项，求第五项。"},
                    {"年金模式", "期末：每期追加发生在每期期末；期初：发生在每期期初。"}};
            default -> new String[][]{{"说明", "选择一个计算器查看说明。"}};
        };
        List<Object> out = new ArrayList<>();
        for (String[] row : rows) out.add(m("title", row[0], "detail", row[1]));
        return out;
    }

    static List<Object> definition(int parameter) {
        String[] row = switch (parameter) {
            case 10, 40 -> new String[]{"IRR", IRR};
            case 20, 50, 370 -> new String[]{"年化利率（单利）", APR};
            case 30, 60, 380 -> new String[]{"年化利率（复利）", EAR};
            case 70 -> new String[]{"XIRR", "按实际日期计算的年化内部收益率。"};
            case 80, 90 -> new String[]{"NPV", "净现值：各期现金流按折现率折现后的总和减去初期投入。"};
            case 100 -> new String[]{"现值", "未来一系列现金流在当前时点的价值。"};
            case 110 -> new String[]{"终值", "当前资金及每期追加在若干期后的价值。"};
            case 120 -> new String[]{"每期利率", "每一期的利率，期数以月计时为月利率。"};
            case 130 -> new String[]{"期数", "计息的总期数。"};
            case 140 -> new String[]{"每期追加", "每期投入或支付的固定金额。"};
            case 150, 160 -> new String[]{"年化利率", "借款的实际年化利率：月内部收益率乘以 12。"};
            case 170, 220, 270 -> new String[]{"每月应还", REPAY};
            case 180, 210, 230, 260, 280, 310 -> new String[]{"利息总额", TOTAL};
            case 190, 240, 290 -> new String[]{"首月应还", FIRST};
            case 200, 250, 300 -> new String[]{"每月递减约", DECREMENT};
            case 320 -> new String[]{"年利率", "日利率 × 360 或月利率 × 12。"};
            case 330 -> new String[]{"本金总额", "本金加上各期追加的总和。"};
            case 340 -> new String[]{"利息总额", "本息和减去本金总额。"};
            case 350 -> new String[]{"本息和", "期末本金与利息之和。"};
            case 360 -> new String[]{"IRR", "以每个付租周期为一期的内部收益率。"};
            case 390 -> new String[]{"需每年存款", "为在目标年限达到目标金额，每年年初需要存入的金额。"};
            case 400 -> new String[]{"本息和", "按计划每年年初存入，到期时的本金与利息之和。"};
            default -> new String[]{"", "暂无该参数的说明。"};
        };
        return List.of(m("title", row[0], "detail", row[1]));
    }
}
