/*
 * Mutable start-and-length holder, used in this package as a row position.
 */
package app.table.drag;

public class IntRange {
    public int start;
    public int length;

    public IntRange(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
