package app.tally.list;

import com.gardevex.whalecost.pages.TallyList.components.TallyListMonthlyView;

import java.math.BigDecimal;
import java.util.Comparator;

public final class MonthlyAmountSorter implements Comparator {
    public final TallyListMonthlyView monthlyView;

    public MonthlyAmountSorter(TallyListMonthlyView tallyListMonthlyView) {
        this.monthlyView = tallyListMonthlyView;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // Same descending order as MonthlyAmountComparator. The amounts are parsed as BigDecimal,
        // and each key needs an entry in categoryEntries.
        BigDecimal second = new BigDecimal(this.monthlyView.categoryEntries.get((String) obj2).volume);
        return second.compareTo(new BigDecimal(this.monthlyView.categoryEntries.get((String) obj).volume));
    }
}
