/*
 * Sorts TallyModel objects by volume, largest first, comparing the volumes as BigDecimal values.
 */
package app.ui.page.feature.tally;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.pages.TallyAnnualDetail.TallyAnnualDetailPage;

import java.math.BigDecimal;
import java.util.Comparator;

public final class VolumeDescComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        TallyModel model2 = (TallyModel) first;
        // The arguments are swapped so the order is descending: first=5 and second=12 gives
        // 12.compareTo(5) = 1, so 12 sorts ahead of 5.
        TallyModel model1 = (TallyModel) second;
        int i = TallyAnnualDetailPage.DEFAULT_VALUE;
        return (new BigDecimal(model1.getVolume())).compareTo(new BigDecimal(model2.getVolume()));
    }

    /**
     * The comparator holds no state, so this one instance can be shared by every sort.
     */
    public static final VolumeDescComparator INSTANCE = new VolumeDescComparator();
}
