/*
 * Builds the analytics parameter map for adding a tally category. It holds the category's icon and
 * type, plus "inOut", which is "income" or "expenditure" according to page.showingIncome.
 */
package app.tally.category.list;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;

import java.util.HashMap;

public class AddEventParams extends HashMap<String, Object> {
    public final TallyCategoryModel model;
    public final TallyCategoryListPage page;

    public AddEventParams(TallyCategoryListPage page, TallyCategoryModel model) {
        super();
        this.page = page;
        this.model = model;
        put("icon", this.model.getIcon());
        put("type", model.getType());
        String str;
        // Read at construction, so the map records the tab that is showing when the params are
        // built.
        if (this.page.showingIncome) {
            str = "income";
        } else {
            str = "expenditure";
        }
        put("inOut", str);
    }
}
