/*
 * Handles the add button on the category-add page. It checks three things in order, network, a
 * chosen icon and a non-empty name, and shows a toast and stops at the first one that fails. When
 * all pass, it builds the request from the page's icon, income flag, name and section, and a
 * matching local TallyCategoryModel. It then logs an analytics event and posts to
 * /tally/category/add, with TallyCategoryAddCallback handling the reply.
 */
package app.tally.category.add;

import app.callback.AppUtils;
import app.net.request.api.ApiRequest;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd.TallyCategoryAddReq;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd.TallyCategoryAddRes;
import com.gardevex.whalecost.pages.TallyCategoryAdd.TallyCategoryAddPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public final class TallyCategoryAddClick implements TKControl.ActionHandler {
    public final TallyCategoryAddPage page;

    public TallyCategoryAddClick(TallyCategoryAddPage tallyCategoryAddPage) {
        this.page = tallyCategoryAddPage;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public final void handle(Object obj) {
        TallyCategoryAddPage tallyCategoryAddPage = this.page;
        float screenWidth = TallyCategoryAddPage.screenWidth;
        Objects.requireNonNull(tallyCategoryAddPage);
        if (!AppUtils.isNetworkAvailable(tallyCategoryAddPage)) {
            ToastUtils.showToast("网络不可用");
            return;
        }
        // Only the zero case is checked, so any name measuring one or more passes.
        int textLength = tallyCategoryAddPage.textLength(tallyCategoryAddPage.categoryNameField.getTxt());
        if (!tallyCategoryAddPage.iconSelected) {
            ToastUtils.showToast("请选择图标");
        } else if (textLength == 0) {
            ToastUtils.showToast("请至少输入一个字符");
        } else {
            TallyCategoryAddReq tallyCategoryAddReq = new TallyCategoryAddReq();
            tallyCategoryAddReq.setIcon(tallyCategoryAddPage.selectedIcon);
            tallyCategoryAddReq.setInout(tallyCategoryAddPage.isIncome);
            tallyCategoryAddReq.setName(tallyCategoryAddPage.categoryNameField.getTxt());
            tallyCategoryAddReq.setType(tallyCategoryAddPage.selectedSection);
            // The order is always sent as 1, whatever categories already exist.
            tallyCategoryAddReq.setOrder(1);
            // The model mirrors the request but leaves categoryId unset. The callback fills it in
            // from the reply before storing the model.
            TallyCategoryModel tallyCategoryModel = new TallyCategoryModel();
            tallyCategoryModel.setName(tallyCategoryAddPage.categoryNameField.getTxt());
            tallyCategoryModel.setIcon(tallyCategoryAddPage.selectedIcon);
            tallyCategoryModel.setType(tallyCategoryAddPage.selectedSection);
            // The analytics event is logged before the request is sent, so it is recorded whether
            // or not the add succeeds.
            MobclickAgent.onEventObject(tallyCategoryAddPage, "0075", new TallyEventParams(tallyCategoryAddPage, tallyCategoryModel));
            // The error listener is null, so this class adds no handling of its own for a failed
            // request.
            new ApiRequest().post("/tally/category/add", true, tallyCategoryAddReq, TallyCategoryAddRes.class, null, new TallyCategoryAddCallback(tallyCategoryAddPage, tallyCategoryModel), null);
        }
    }
}
