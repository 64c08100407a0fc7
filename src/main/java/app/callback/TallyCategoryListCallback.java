/*
 * Handles the /tally/category/list response. On a zero code it copies the shown and deleted lists
 * for income and expenditure into a new TallyCategory. That object replaces the manager's current
 * category whole rather than being merged into it. Other codes leave the manager untouched.
 */
package app.callback;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyCategoryList.TallyCategoryListRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;

import java.util.List;

public final class TallyCategoryListCallback implements ApiClient.ResponseListener {
  public static final TallyCategoryListCallback INSTANCE = new TallyCategoryListCallback();

  @Override
  public final void onResponse(TKRes res) {
    TallyCategoryListRes response = (TallyCategoryListRes) res;
    if (response.getCode() == 0) {
      TallyCategoryManager.TallyCategory category = new TallyCategoryManager.TallyCategory();
      // Both the income and expenditure sections must be present; a missing one throws
      // NullPointerException before anything is stored.
      List<TallyCategoryModel> incomeShowList = response.getData().getIncome().getShowList();
      List<TallyCategoryModel> incomeDeletedList = response.getData().getIncome().getDeletedList();
      List<TallyCategoryModel> expenditureShowList = response.getData().getExpenditure()
          .getShowList();
      List<TallyCategoryModel> expenditureDeletedList = response.getData().getExpenditure()
          .getDeletedList();
      category.setIncomeShowList(incomeShowList);
      category.setIncomeDeletedList(incomeDeletedList);
      category.setExpenditureShowList(expenditureShowList);
      category.setExpenditureDeletedList(expenditureDeletedList);
      TallyCategoryManager.sharedManager().setCurrentTallyCategory(category);
    }
  }
}
