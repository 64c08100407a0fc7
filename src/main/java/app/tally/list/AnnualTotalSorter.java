/*
 * Gives the same descending-by-total order as AnnualTotalComparator, over category name keys
 * looked up in the view's categoryStats.
 */
package app.tally.list;

import com.gardevex.whalecost.pages.TallyList.components.TallyListAnnualView;

import java.util.Comparator;

public final class AnnualTotalSorter implements Comparator {
    public final TallyListAnnualView listView;

    public AnnualTotalSorter(TallyListAnnualView tallyListAnnualView) {
        this.listView = tallyListAnnualView;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // obj2's total is compared against obj's, so larger totals come first. Any key without an
        // entry cannot be compared.
        return this.listView.categoryStats.get((String) obj2).total.compareTo(this.listView.categoryStats.get((String) obj).total);
    }
}
