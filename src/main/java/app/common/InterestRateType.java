package app.common;

/**
 * 利率类型 of the rate exchange. Day comes first; a daily rate is entered in ‱, a monthly one in %.
 */
public enum InterestRateType implements CodeValue {
    /**
     * 日利率
     */
    Day(10, "日利率"),

    /**
     * 月利率
     */
    Month(20, "月利率");

    private final int value;

    private final String name;

    InterestRateType(int value, String name) {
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
