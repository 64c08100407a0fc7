/*
 * Orders numeric strings from largest to smallest by their integer value.
 */
package app.tally.monthlydetail;

import java.util.Comparator;

public final class DescendingIntStringComparator implements Comparator {
    public static final DescendingIntStringComparator INSTANCE = new DescendingIntStringComparator();

    @Override
    public final int compare(Object a, Object b) {
        // Swapping b and a gives descending order, so "12" sorts before "3". Non-numeric input
        // throws NumberFormatException.
        return Integer.compare(Integer.parseInt((String) b), Integer.parseInt((String) a));
    }
}
