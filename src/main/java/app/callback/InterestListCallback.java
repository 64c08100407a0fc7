/*
 * On a zero response code, opens DalmeRexPage sliding up from the bottom, passing the fetched
 * interest list under the "tags" key. Any other code does nothing. It is the response side of
 * AppUtils.fetchInterests.
 */
package app.callback;

import android.os.Bundle;

import app.net.request.ApiClient;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.http.models.Common.InterestModel;
import com.gardevex.whalecost.http.models.Interest.InterestList.InterestListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.DalmeRex.DalmeRexPage;

import app.core.AppRuntime;

import java.io.Serializable;
import java.util.List;

public final class InterestListCallback implements ApiClient.ResponseListener {
  public static final InterestListCallback INSTANCE = new InterestListCallback();

  @Override
  public final void onResponse(TKRes res) {
    InterestListRes response = (InterestListRes) res;
    if (response.getCode() == 0) {
      List<InterestModel> tags = response.getData().getList();
      Bundle bundle = new Bundle();
      // The list is cast to Serializable for the Bundle, so the response must supply a
      // serializable List implementation or the cast throws.
      bundle.putSerializable("tags", (Serializable) tags);
      AppRuntime.activity.launchActivityForResult(DalmeRexPage.class, bundle);
      AppRuntime.activity.overridePendingTransition(R.anim.pop_enter_bottom_to_top,
          R.anim.pop_exit_none);
    }
  }
}
