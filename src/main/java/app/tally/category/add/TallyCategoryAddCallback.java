/*
 * Handles the server reply to adding a tally category. On code 0 it stores the returned id in the
 * local model and adds the model to TallyCategoryManager under the page's income or expense side.
 * It then posts a BooleanHolder(true) event and closes the page. Any other code shows a
 * name-exists toast, posts the same event and leaves the page open.
 */
package app.tally.category.add;

import app.idea.holder.BooleanHolder;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd.TallyCategoryAddRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.pages.TallyCategoryAdd.TallyCategoryAddPage;

import java.util.Objects;

public final class TallyCategoryAddCallback implements ApiClient.ResponseListener {
    public final TallyCategoryAddPage page;
    public final TallyCategoryModel model;

    public TallyCategoryAddCallback(TallyCategoryAddPage tallyCategoryAddPage, TallyCategoryModel tallyCategoryModel) {
        this.page = tallyCategoryAddPage;
        this.model = tallyCategoryModel;
    }

    @Override // app.net.request.ApiClient.ResponseListener
    public final void onResponse(TKRes res) {
        TallyCategoryAddPage tallyCategoryAddPage = this.page;
        TallyCategoryModel tallyCategoryModel = this.model;
        Objects.requireNonNull(tallyCategoryAddPage);
        if (((TallyCategoryAddRes) res).getCode() == 0) {
            // The reply data is the new id as a decimal string. A non-numeric value throws
            // NumberFormatException before anything is stored.
            tallyCategoryModel.setCategoryId(Long.parseLong(((TallyCategoryAddRes) res).getData()));
            TallyCategoryManager.sharedManager().addTallyCategory(tallyCategoryModel, tallyCategoryAddPage.isIncome);
            org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanHolder(true));
            tallyCategoryAddPage.finishWithResult(null);
            return;
        }
        ToastUtils.showToast("该类别名称已存在");
        // The event is posted on both paths, so subscribers hear of every reply whether or not the
        // add succeeded.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanHolder(true));
    }
}
