/*
 * Wraps one int, and the constructor's second argument is ignored.
 */
package layout.constraint;

public class IntValue {

    public int value;

    public IntValue(int newValue, int not_used) {
        this.value = newValue;
    }
}
