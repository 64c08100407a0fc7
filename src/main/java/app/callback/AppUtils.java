/*
 * Static helpers shared by screens and callbacks: tap debouncing, network and touch checks, a
 * login gate, and requests whose results go to the callbacks in this package. The fetch methods
 * only start a request; TallyCategoryListCallback, TallyCategoryExtraCallback and
 * InterestListCallback store or show the data when it arrives. syncInterestsToServer rebuilds the
 * interests saved as a preference and hands them to AccountInterestCallback, which clears that
 * preference on success.
 */
package app.callback;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.api.account.AccountApi;
import app.net.request.api.ApiRequest;
import app.common.FormatUtils;
import app.core.AppRuntime;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.http.models.Common.InterestModel;
import com.gardevex.whalecost.http.models.Interest.InterestList.InterestListReq;
import com.gardevex.whalecost.http.models.Interest.InterestList.InterestListRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryExtraList.TallyCategoryExtraListReq;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryExtraList.TallyCategoryExtraListRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryList.TallyCategoryListReq;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryList.TallyCategoryListRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.Login.LoginPage;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
  public static boolean inProgress = false;
  public static long lastClickTime;

  /**
   * Returns true for a tap within 500 ms of the last one let through.
   */
  public static boolean isFastClick() {
    long now = System.currentTimeMillis();
    // lastClickTime starts at 0, so the first call passes. Example: taps at 1000, 1300 and 1600 ms
    // return false, true, false. The blocked tap at 1300 does not move the window, so 1600 is
    // measured from 1000.
    if (now - lastClickTime < 500) {
      return true;
    }
    lastClickTime = now;
    return false;
  }

  public static boolean isNetworkAvailable(Context context) {
    if (context != null) {
      android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      android.net.NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
      if (netWorkInfo != null) {
        return netWorkInfo.isAvailable();
      }
    }
    return false;
  }

  public static boolean isTouchInView(View view, MotionEvent event) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Builds the view's screen rectangle from its on-screen origin and measured size, then tests
    // the raw screen coordinates truncated to int. Example: origin (100, 200) and size 50x30 give
    // 100..150 by 200..230. Rect.contains includes the left and top edges but not the right and
    // bottom ones, so raw (149.7, 229.9) becomes (149, 229) and counts as inside.
    Rect rect = new Rect();
    rect.left = location[0];
    rect.top = location[1];
    rect.right = location[0] + view.getMeasuredWidth();
    rect.bottom = location[1] + view.getMeasuredHeight();
    return rect.contains((int) event.getRawX(), (int) event.getRawY());
  }

  public static void fetchTallyCategories() {
    TallyCategoryListReq tallyCategoryListReq = new TallyCategoryListReq();
    new ApiRequest().get("/tally/category/list", false, tallyCategoryListReq,
        TallyCategoryListRes.class, null, TallyCategoryListCallback.INSTANCE, null);
  }

  public static void fetchTallyCategoryExtras() {
    TallyCategoryExtraListReq tallyCategoryExtraListReq = new TallyCategoryExtraListReq();
    new ApiRequest().get("/tally/category/extra/list", false, tallyCategoryExtraListReq,
        TallyCategoryExtraListRes.class, null, TallyCategoryExtraCallback.INSTANCE, null);
  }

  public static void fetchInterests() {
    // An absent key reads as false, so the list is fetched unless the flag was stored as true.
    boolean upgrade = (boolean) AppRuntime.getPreference("SHOW_INTEREST_PAGE", Boolean.class);
    if (upgrade == true) {
      return;
    }

    //fetch interest list
    InterestListReq interestListReq = new InterestListReq();
    new ApiRequest()
        .get("/interest/list", false, interestListReq, InterestListRes.class, null, InterestListCallback.INSTANCE, null);
  }

  public static boolean requireLogin() {
    // True means the login page was opened, sliding up from the bottom, instead of proceeding.
    if (AccountManager.sharedManager().getCurrentAccount() == null) {
      AppRuntime.activity.launchActivityForResult(LoginPage.class, null);
      AppRuntime.activity.overridePendingTransition(R.anim.pop_enter_bottom_to_top, R.anim.pop_exit_none);
      return true;
    } else {
      return false;
    }
  }

  public static void syncInterestsToServer() {
    // sync locally saved interests to the server
    String interests = (String) AppRuntime.getPreference("interests", String.class);
    // The preference holds comma-separated id:name entries; for example "3:Travel,7:Food" becomes
    // ids [3, 7] plus two InterestModel objects. A string of only commas splits to nothing and
    // returns here. An empty string splits to one empty entry and returns in the loop.
    if (interests == null || interests.split(",").length == 0) {
      return;
    } else {
      AccountUpdateReq accountUpdateReq = new AccountUpdateReq();
      String[] arr = interests.split(",");
      List<InterestModel> list = new ArrayList<>();
      List<String> requests = new ArrayList<>();
      for (String string : arr) {
        // Any entry that does not split into exactly two parts, such as "3" or "3:a:b", ends the
        // whole sync with nothing sent.
        if (string.split(":").length != 2) {
          return;
        }
        String id = string.split(":")[0];
        String name = string.split(":")[1];
        InterestModel interestModel = new InterestModel();
        interestModel.setInterestId(id);
        interestModel.setName(name);
        requests.add(interestModel.getInterestId());
        list.add(interestModel);
      }

      String deviceToken = AppRuntime.deviceToken;
      // Without a device token no request is made, and the preference stays for a later call.
      if (FormatUtils.isNullOrEmpty(deviceToken)) {
        return;
      }
      accountUpdateReq.setDeviceToken(deviceToken);
      accountUpdateReq.setInterestIds(requests);
      new AccountApi().updateAccount(accountUpdateReq, false, new AccountInterestCallback(list),
          null);
    }
  }

}
