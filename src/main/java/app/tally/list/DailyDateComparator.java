/*
 * A stateless comparator for numeric date-key strings, so the single shared INSTANCE can be reused
 * for any sort.
 */
package app.tally.list;

import java.util.Comparator;

public final class DailyDateComparator implements Comparator {
    public static final DailyDateComparator INSTANCE = new DailyDateComparator();

    // Sorts numeric date keys in descending order
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        String first = (String) obj;
        String second = (String) obj2;
        // Keys are parsed as int, so "12" sorts before "3". A non-numeric key throws
        // NumberFormatException.
        return Integer.compare(Integer.parseInt(second), Integer.parseInt(first));
    }
}
