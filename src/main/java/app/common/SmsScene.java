/*
 * SMS scene codes 10 to 40 for the four constants, stored as a boxed Integer and unboxed by
 * getValue.
 */
package app.common;

public enum SmsScene implements CodeValue {
    Login(10),

    SmsBind(20),

    SmsChange(30),

    SmsChangeNew(40);

    private final Integer value;

    SmsScene(Integer value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
