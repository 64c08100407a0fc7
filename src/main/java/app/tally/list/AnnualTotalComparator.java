/*
 * Orders category name keys of a TallyListAnnualView by the total stored for each key in its
 * categoryStats.
 */
package app.tally.list;

import com.gardevex.whalecost.pages.TallyList.components.TallyListAnnualView;

import java.util.Comparator;

public final class AnnualTotalComparator implements Comparator {
    public final TallyListAnnualView listView;

    public AnnualTotalComparator(TallyListAnnualView tallyListAnnualView) {
        this.listView = tallyListAnnualView;
    }

    // Sorts categories by total, largest first
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // Comparing obj2's total against obj's gives descending order. With totals 10 for a and 3
        // for b, compare(a, b) is negative, so a sorts first. Every key must be present in
        // categoryStats.
        return this.listView.categoryStats.get((String) obj2).total.compareTo(this.listView.categoryStats.get((String) obj).total);
    }
}
