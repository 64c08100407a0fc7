/*
 * Handles the response started by AppUtils.fetchTallyCategoryExtras. On a zero code it hands the
 * returned icons to TallyCategoryManager; on any other code the manager keeps its current icons.
 */
package app.callback;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryExtraList.TallyCategoryExtraListRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;

public final class TallyCategoryExtraCallback implements ApiClient.ResponseListener {
  public static final TallyCategoryExtraCallback INSTANCE = new TallyCategoryExtraCallback();

  @Override
  public final void onResponse(TKRes res) {
    TallyCategoryExtraListRes response = (TallyCategoryExtraListRes) res;
    if (response.getCode() == 0) {
      TallyCategoryManager.sharedManager().setExtraIcons(response.getData().getIcons());
    }
  }
}
