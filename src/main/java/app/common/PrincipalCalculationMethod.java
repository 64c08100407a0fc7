package app.common;

/**
 * 计算方式 of the housing calculators. Option i is values()[i]: Principal first, HousePrice second.
 */
public enum PrincipalCalculationMethod implements CodeValue {
    /**
     * 按贷款总额
     */
    Principal(10, "按贷款总额"),

    /**
     * 按房屋总价
     */
    HousePrice(20, "按房屋总价");

    private final int value;

    private final String name;

    PrincipalCalculationMethod(int value, String name) {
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
