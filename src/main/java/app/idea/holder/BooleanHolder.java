/*
 * Mutable box around one boolean; the no-argument constructor leaves it false.
 */
package app.idea.holder;

public class BooleanHolder {
    public boolean flag;

    public BooleanHolder() {
    }

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
