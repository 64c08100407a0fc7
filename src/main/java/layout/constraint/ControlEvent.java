/*
 * Control events as single-bit flags, so several can be OR-ed into one int mask through getValue()
 * and tested with AND.
 */
package layout.constraint;

public enum ControlEvent {
    TouchDown(1 << 0),
    TouchDownRepeat(1 << 1),
    TouchDragInside(1 << 3),
    TouchDragOutside(1 << 4),
    TouchDragEnter(1 << 5),
    TouchDragExit(1 << 6),
    TouchUpInside(1 << 7),
    TouchUpOutside(1 << 8),
    TouchCancel(1 << 9),
    ValueChanged(1 << 10);

    private final int value;

    ControlEvent(int newValue) {
        this.value = newValue;
    }

    public int getValue() {
        return value;
    }
}
