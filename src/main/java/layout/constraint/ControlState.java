/*
 * Control states as bit values, where Normal is 0, meaning no state bit is set.
 */
package layout.constraint;

public enum ControlState {
    Normal(0),
    Highlighted(1),
    Disabled(2),
    Selected(4);

    private final int value;

    ControlState(int newValue) {
        this.value = newValue;
    }

    public int getValue() {
        return value;
    }
}
