/*
 * After a category sync succeeds, clears the TALLY_CATEGORY_NEED_SYNCHRONIZE flag, then refetches
 * the category list so TallyCategoryManager reflects the server. On a non-zero code the flag is
 * left as it was.
 */
package app.callback;

import app.net.request.ApiClient;

import app.core.AppRuntime;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategorySynchronize.TallyCategorySynchronizeRes;

public final class TallySyncCallback implements ApiClient.ResponseListener {
  public static final TallySyncCallback INSTANCE = new TallySyncCallback();

  @Override
  public final void onResponse(TKRes res) {
    TallyCategorySynchronizeRes response = (TallyCategorySynchronizeRes) res;
    if (response.getCode() == 0) {
      AppRuntime.putPreference("TALLY_CATEGORY_NEED_SYNCHRONIZE", Boolean.FALSE);
      AppUtils.fetchTallyCategories();
    }
  }
}
