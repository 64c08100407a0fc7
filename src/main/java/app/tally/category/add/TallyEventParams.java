/*
 * Map of analytics parameters for adding a category: icon and type come from the model, and inOut
 * is "income" or "expenditure" according to the page's isIncome flag. All entries are filled in
 * the constructor, and the page and model are also kept as fields.
 */
package app.tally.category.add;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.pages.TallyCategoryAdd.TallyCategoryAddPage;

import java.util.HashMap;

public class TallyEventParams extends HashMap<String, Object> {
    public final TallyCategoryAddPage page;
    public final TallyCategoryModel model;

    public TallyEventParams(TallyCategoryAddPage tallyCategoryAddPage, TallyCategoryModel tallyCategoryModel) {
        this.page = tallyCategoryAddPage;
        this.model = tallyCategoryModel;
        put("icon", tallyCategoryModel.getIcon());
        put("type", tallyCategoryModel.getType());
        put("inOut", tallyCategoryAddPage.isIncome ? "income" : "expenditure");
    }
}
