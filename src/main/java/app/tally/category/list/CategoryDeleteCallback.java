/*
 * Handles the response to deleting a tally category. On code 0 it removes the model from
 * TallyCategoryManager's shared list for the captured income flag and reloads the page's table. On
 * any other code it shows the server message in a toast.
 */
package app.tally.category.list;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryDelete.TallyCategoryDeleteRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;

public final class CategoryDeleteCallback implements ApiClient.ResponseListener {
    public final TallyCategoryListPage page;
    public final TallyCategoryModel model;
    /**
     * Captured at request time, so a tab switch before the response arrives does not change which
     * list the category is deleted from.
     */
    private final boolean income;

    public CategoryDeleteCallback(TallyCategoryListPage page, TallyCategoryModel model) {
        this.page = page;
        this.model = model;
        this.income = page.showingIncome;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        TallyCategoryDeleteRes res = (TallyCategoryDeleteRes) tkRes;
        if (res.getCode() == 0) {
            TallyCategoryManager.sharedManager().deleteTallyCategory(model, income);
            page.tableView.reloadData();
        } else {
            ToastUtils.showToast(res.getMessage());
        }
    }
}
