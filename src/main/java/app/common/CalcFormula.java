/*
 * Lists the result formulas shown by the calculators, each with an integer code and a display
 * label. Constants are grouped by a prefix matching a CalcCategory or CalcMode, so IRRSimple*
 * follows the IRRSimple mode.
 */
package app.common;

/**
 * Codes run from 10 to 400 in steps of ten across all forty constants, so each code is unique.
 * Labels repeat: "IRR", "利息总额" and others appear several times. Only getValue can tell constants
 * apart, not getName.
 */
public enum CalcFormula implements CodeValue {
    IRRSimpleIRR(10, "IRR"),
    IRRSimpleAPR(20, "年化利率（单利）"),
    IRRSimpleEAR(30, "年化利率（复利）"),
    
    IRRNormalIRR(40, "IRR"),
    IRRNormalAPR(50, "年化利率（单利）"),
    IRRNormalEAR(60, "年化利率（复利）"),

    XIRRXIRR(70, "XIRR"),

    NPVSimpleNPV(80, "NPV"),
    NPVNormalNPV(90, "NPV"),

    TVMPresentValue(100, "现值"),
    TVMFutureValue(110, "终值"),
    TVMInterestRates(120, "每期利率"),
    TVMPeriodsNumber(130, "期数"),
    TVMAdditional(140, "每期追加"),

    LoanAPR(150, "年化利率"),
    LoanNormalAPR(160, "年化利率"),

    /**
     * The three housing groups each have the same five formulas, one group per housing CalcMode.
     * Equal-loan formulas give a fixed monthly payment; equal-principal ones give the first
     * month's amount and the monthly decrease.
     */
    HousingBusinessEqualLoanRepayment(170, "每月应还"),
    HousingBusinessEqualLoanTotalInterest(180, "利息总额"),
    HousingBusinessEqualPrincipalFirstRepayment(190, "首月应还"),
    HousingBusinessEqualPrincipalDecrement(200, "每月递减约"),
    HousingBusinessEqualPrincipalTotalInterest(210, "利息总额"),

    HousingCombinedEqualLoanRepayment(220, "每月应还"),
    HousingCombinedEqualLoanTotalInterest(230, "利息总额"),
    HousingCombinedEqualPrincipalFirstRepayment(240, "首月应还"),
    HousingCombinedEqualPrincipalDecrement(250, "每月递减约"),
    HousingCombinedEqualPrincipalTotalInterest(260, "利息总额"),

    HousingProvidentFundEqualLoanRepayment(270, "每月应还"),
    HousingProvidentFundEqualLoanTotalInterest(280, "利息总额"),
    HousingProvidentFundEqualPrincipalFirstRepayment(290, "首月应还"),
    HousingProvidentFundEqualPrincipalDecrement(300, "每月递减约"),
    HousingProvidentFundEqualPrincipalTotalInterest(310, "利息总额"),

    /**
     * The constant name is spelled "Exchanage" here, while CalcCategory uses "InterestExchange".
     * Keep this spelling when referring to it.
     */
    InterestExchanageAPR(320, "年化利率"),

    CompoundInterestTotalPrincipal(330, "本金总额"),
    CompoundInterestTotalInterest(340, "利息总额"),
    CompoundInterestPrincipalAndInterest(350, "本息和"),

    LeasingIRR(360, "IRR"),
    LeasingAPR(370, "年化利率（单利）"),
    LeasingEAR(380, "年化利率（复利）"),

    DreamFundAnnualAmount(390, "需每年存款"),
    SavingPlanFutureAmount(400, "本息和");

    private final int value;
    private final String name;

    private CalcFormula(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
