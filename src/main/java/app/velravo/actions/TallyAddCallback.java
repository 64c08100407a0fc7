/*
 * Shared, stateless listener for the add-tally request. On a zero result code it hands the
 * returned tally to the tally manager and plays the success sound; otherwise it only plays the
 * error sound. It holds no page or other state, so the single INSTANCE can serve every request.
 */
package app.velravo.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyAdd.TallyAddRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;

public final class TallyAddCallback implements ApiClient.ResponseListener {
    public static final TallyAddCallback INSTANCE = new TallyAddCallback();

    @Override
    public final void onResponse(TKRes res) {
        int defaultIndex = VelraVoPage.DEFAULT_INDEX;
        TallyAddRes addRes = (TallyAddRes) res;
        if (addRes.getCode() == 0) {
            TallyManager.sharedManager().addTally(addRes.getData(), true);
            SoundManager.sharedManager().playSound(SoundManager.Sound.Success);
        } else {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        }
    }
}
