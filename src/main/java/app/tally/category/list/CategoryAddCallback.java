/*
 * Handles the response to adding a tally category. On code 0 it adds the model to
 * TallyCategoryManager's shared list for the captured income flag and reloads the page's table. On
 * any other code it shows the server message in a toast.
 */
package app.tally.category.list;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd.TallyCategoryAddRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;

public final class CategoryAddCallback implements ApiClient.ResponseListener {
    public final TallyCategoryListPage page;
    public final TallyCategoryModel model;
    /**
     * Captured when the callback is built, at request time, so switching tabs before the response
     * arrives still adds the category to the list the request targeted.
     */
    private final boolean income;

    public CategoryAddCallback(TallyCategoryListPage page, TallyCategoryModel model) {
        this.page = page;
        this.model = model;
        this.income = page.showingIncome;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        TallyCategoryAddRes res = (TallyCategoryAddRes) tkRes;
        if (res.getCode() == 0) {
            TallyCategoryManager.sharedManager().addTallyCategory(model, income);
            page.tableView.reloadData();
        } else {
            ToastUtils.showToast(res.getMessage());
        }
    }
}
