/*
 * Mutable box for one int, set by the constructor and writable afterwards through the public
 * field.
 */
package app.idea.holder;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
