package app.tally.list;

import com.gardevex.whalecost.pages.TallyList.components.TallyListMonthlyView;

import java.math.BigDecimal;
import java.util.Comparator;

public final class MonthlyAmountComparator implements Comparator {
    public final TallyListMonthlyView monthlyView;

    public MonthlyAmountComparator(TallyListMonthlyView tallyListMonthlyView) {
        this.monthlyView = tallyListMonthlyView;
    }

    // Sorts entries by amount, largest first
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // The arguments are swapped to give descending order. BigDecimal compares by value, so 10
        // ranks above 9.5. Each key needs an entry in categoryEntries.
        BigDecimal second = new BigDecimal(this.monthlyView.categoryEntries.get((String) obj2).volume);
        return second.compareTo(new BigDecimal(this.monthlyView.categoryEntries.get((String) obj).volume));
    }
}
