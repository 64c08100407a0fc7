package app.common;

/**
 * 利率方式 of the business housing loan. Option i is values()[i]: LPR first, Benchmark second.
 */
public enum InterestCalculationMethod implements CodeValue {
    /**
     * LPR
     */
    LPR(10, "LPR"),

    /**
     * 基准利率
     */
    Benchmark(20, "基准利率");

    private final int value;

    private final String name;

    InterestCalculationMethod(int value, String name) {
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
