/*
 * Lists the calculator categories, each pairing an integer code with a Chinese display label. ALL
 * has code 0 and the rest step up by ten. getValue returns the code for CodeValue and getName
 * returns the label.
 */
package app.common;

/**
 * Declaration order and code order agree, running from ALL at 0 to TVM at 120.
 */
public enum CalcCategory implements CodeValue  {
    ALL(0, "全部"),
    IRR(10, "IRR"),
    InterestExchange(20, "利率换算"),
    Leasing(30, "融资租赁"),
    Insurance(40, "理财型保险"),
    DreamFund(50, "梦想基金"),
    SavingPlan(60, "攒钱计划"),
    NPV(70, "NPV"),
    Loan(80, "贷款利率"),
    XIRR(90, "XIRR"),
    Housing(100, "房贷"),
    CompoundInterest(110, "复利"),
    TVM(120, "TVM");

    private final int value;
    private final String name;

    private CalcCategory(int value, String name) {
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
