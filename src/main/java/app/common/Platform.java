/*
 * Platform codes for CodeValue. Android is the only platform, with code 20.
 */
package app.common;

public enum Platform implements CodeValue {
    Android(20);

    private final int value;

    private Platform(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
