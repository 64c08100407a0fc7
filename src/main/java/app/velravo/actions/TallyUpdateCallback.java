/*
 * Response listener for a tally edit, built per request with the page and the index of the edited
 * tally. On a zero code it shows a fixed success toast and pushes the page's editingModel to the
 * tally manager at that index; otherwise it toasts the server's message. editingModel is read when
 * the response arrives, not when the request was sent, so it must still hold the edited tally at
 * that time.
 */
package app.velravo.actions;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyUpdate.TallyUpdateRes;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;

import java.util.Objects;

public final class TallyUpdateCallback implements ApiClient.ResponseListener {
    public final VelraVoPage page;
    public final int tallyIndex;

    @Override
    public final void onResponse(TKRes res) {
        VelraVoPage page = this.page;
        int tallyIndex = this.tallyIndex;
        Objects.requireNonNull(page);
        TKRes result = (TallyUpdateRes) res;
        if (result.getCode() == 0) {
            ToastUtils.showToast("账单修改成功");
            TallyManager.sharedManager().updateTally(page.editingModel, true, tallyIndex);
        } else {
            ToastUtils.showToast(result.getMessage());
        }
    }

    public TallyUpdateCallback(VelraVoPage page, int tallyIndex) {
        this.page = page;
        this.tallyIndex = tallyIndex;
    }
}
