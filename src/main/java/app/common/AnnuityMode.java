package app.common;

/**
 * 年金模式, shared by the TVM and insurance calculators. The option lists take the constants in
 * declaration order.
 */
public enum AnnuityMode implements CodeValue {
    /**
     * 期初
     */
    Beginning(10, "期初"),

    /**
     * 期末
     */
    End(20, "期末");

    private final int value;

    private final String name;

    AnnuityMode(int value, String name) {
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
