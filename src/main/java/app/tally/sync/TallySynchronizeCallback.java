/*
 * Completes a tally sync. A reply with code 0 clears the stored pending-sync flag and reloads the
 * tally list through the TallyManager given at construction.
 */
package app.tally.sync;

import app.net.request.ApiClient;
import app.core.AppRuntime;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallySynchronize.TallySynchronizeRes;
import com.gardevex.whalecost.managers.tally.TallyManager;

// 记账数据同步成功后，清除本地待同步标记并重载记账列表。
public final class TallySynchronizeCallback implements ApiClient.ResponseListener {

    public final TallyManager tallyManager;

    public TallySynchronizeCallback(TallyManager tallyManager) {
        this.tallyManager = tallyManager;
    }

    @Override
    public final void onResponse(TKRes data) {
        TallyManager mgr = this.tallyManager;
        // A non-zero code leaves the flag unchanged, so the data still counts as needing a sync.
        if (((TallySynchronizeRes) data).getCode() == 0) {
            AppRuntime.putPreference("TALLY_NEED_SYNCHRONIZE", Boolean.FALSE);
            mgr.reloadTallyList();
        }
    }
}
