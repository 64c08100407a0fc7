package app.common;

/**
 * 付租方式 of the leasing calculator. NotEqual takes the rent flows entered line by line.
 */
public enum RepaymentMethod implements CodeValue {
    /**
     * 等额
     */
    Equal(10, "等额"),

    /**
     * 不等额
     */
    NotEqual(20, "不等额");

    private final int value;

    private final String name;

    RepaymentMethod(int value, String name) {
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
