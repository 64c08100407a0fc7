/*
 * Handles a tap on a category cell's button. When the cell has a host and the network is
 * available, it builds an add or delete request from cell.category, logs an analytics event
 * through MobclickAgent and posts the request. The callback of that request updates
 * TallyCategoryManager and reloads the table. cell.isAdd chooses between add and delete. With no
 * network, only a toast is shown and nothing is sent.
 */
package app.tally.category.list.cell;

import app.net.request.api.ApiRequest;
import app.callback.AppUtils;
import app.tally.category.list.AddEventParams;
import app.tally.category.list.CategoryAddCallback;
import app.tally.category.list.CategoryDeleteCallback;
import app.tally.category.list.DeleteEventParams;

import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd.TallyCategoryAddReq;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd.TallyCategoryAddRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryDelete.TallyCategoryDeleteReq;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryDelete.TallyCategoryDeleteRes;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;
import com.umeng.analytics.MobclickAgent;

public final class CategoryCellClickListener implements TKControl.ActionHandler {
    public final TallyCategoryCell cell;

    public CategoryCellClickListener(TallyCategoryCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object obj) {
        // A null host means the cell is not attached to a list page, so the tap does nothing.
        TallyCategoryCell.CategoryListHost host = cell.host;
        if (host != null) {
            // isAdd is read at tap time, so it must already be set when the cell is bound to its
            // row.
            if (cell.isAdd) {
                TallyCategoryModel category = cell.category;
                // The host must be a TallyCategoryListPage; any other CategoryListHost makes this
                // cast throw ClassCastException.
                TallyCategoryListPage page = (TallyCategoryListPage) host;
                if (!AppUtils.isNetworkAvailable(page)) {
                    ToastUtils.showToast("网络不可用");
                } else {
                    TallyCategoryAddReq req = new TallyCategoryAddReq();
                    req.setCategoryId(category.getCategoryId());
                    req.setName(category.getName());
                    req.setType(category.getType());
                    req.setIcon(category.getIcon());
                    // inout carries the tab showing at tap time; the callback keeps that tab for
                    // when the response arrives.
                    req.setInout(page.showingIncome);
                    // The params map is built from the same page and category as the request, so
                    // its inOut matches the inout that is sent.
                    MobclickAgent.onEventObject(page, "0074", new AddEventParams(page, category));
                    new ApiRequest()
                            .post("/tally/category/add", true, req, TallyCategoryAddRes.class, null,
                            new CategoryAddCallback(page, category), null);
                }
            } else {
                // Mirrors the add branch, using the delete request, endpoint and callback.
                TallyCategoryModel category = cell.category;
                TallyCategoryListPage page = (TallyCategoryListPage) host;
                if (!AppUtils.isNetworkAvailable(page)) {
                    ToastUtils.showToast("网络不可用");
                } else {
                    TallyCategoryDeleteReq req = new TallyCategoryDeleteReq();
                    req.setCategoryId(category.getCategoryId());
                    req.setName(category.getName());
                    req.setType(category.getType());
                    req.setIcon(category.getIcon());
                    req.setInout(page.showingIncome);
                    // Add and delete are logged under different event ids, each with its own
                    // params map.
                    MobclickAgent.onEventObject(page, "0073", new DeleteEventParams(page, category));
                    new ApiRequest()
                            .post("/tally/category/delete", true, req, TallyCategoryDeleteRes.class, null,
                            new CategoryDeleteCallback(page, category), null);
                }
            }
        }
    }
}
