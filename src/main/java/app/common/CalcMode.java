/*
 * Lists the calculation modes that split some categories into variants, each with an integer code
 * and a display label. Codes run from 10 to 90 in steps of ten.
 */
package app.common;

public enum CalcMode implements CodeValue {
    IRRSimple(10, "快速简版"),
    IRRNormal(20, "按期详版"),
    NPVSimple(30, "快速简版"),
    NPVNormal(40, "按期详版"),
    HousingBusiness(50, "商业贷款"),
    HousingCombined(60, "组合贷款"),
    HousingProvidentFund(70, "公积金贷款"),
    LoanSimple(80, "每月等额"),
    LoanNormal(90, "每月不等额");

    private final int value;
    private final String name;

    private CalcMode(int value, String name) {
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
