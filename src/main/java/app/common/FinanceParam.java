/*
 * Five financial calculation parameters, each pairing a numeric code from 10 to 50 with a Chinese
 * name read through getName.
 */
package app.common;

public enum FinanceParam implements CodeValue {

    /**
     * 现值
     */
    PresentValue(10,"现值"),

    /**
     * 终值
     */
    FutureValue(20,"终值"),

    /**
     * 每期利率
     */
    InterestRate(30,"每期利率"),

    /**
     * 期数
     */
    PeriodsNumber(40,"期数"),

    /**
     * 每期追加
     */
    Additional(50,"每期追加");

    private final int value;

    /**
     * Chinese label returned by getName, kept apart from the numeric code that getValue returns.
     */
    private final String name;

    FinanceParam(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getValue() {
        return value;
    }
}
