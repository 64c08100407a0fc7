/*
 * Two 计息方式 values, each pairing a CodeValue code of 10 or 20 with the label that getName returns.
 * The ordinal order is Simple, then Compound.
 */
package app.common;

/**
 * 计息方式 of the insurance calculator.
 */
public enum InterestCalculationMethod2 implements CodeValue {
    /**
     * 单利
     */
    Simple(10, "单利"),

    /**
     * 复利
     */
    Compound(20, "复利");

    private final int value;

    private final String name;

    InterestCalculationMethod2(int value, String name) {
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
