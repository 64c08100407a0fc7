/*
 * Four payment cycles, each pairing a CodeValue code, rising by 10 from 10 to 40, with the label
 * that getName returns. Declaration order runs from monthly to yearly.
 */
package app.common;

/**
 * 付租周期 of the leasing calculator.
 */
public enum LeaseCycle implements CodeValue {
    /**
     * 月付
     */
    Month(10, "月付"),

    /**
     * 季付
     */
    Quarter(20, "季付"),

    /**
     * 半年付
     */
    HalfYear(30, "半年付"),

    /**
     * 年付
     */
    Year(40, "年付");

    private final int value;

    private final String name;

    LeaseCycle(int value, String name) {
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
