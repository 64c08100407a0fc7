package app.common;

/**
 * 性别. The server sends 10, 20 or 30; getName is the label shown on the profile.
 */
public enum Sex implements CodeValue {
    /**
     * 未知
     */
    Unknown(10, "未知"),

    /**
     * 男
     */
    Male(20, "男"),

    /**
     * 女
     */
    Female(30, "女");

    private final int value;

    private final String name;

    Sex(int value, String name) {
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
