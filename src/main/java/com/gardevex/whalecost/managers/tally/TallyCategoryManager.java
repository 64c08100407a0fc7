/*
 * Keeps the user's income and expenditure categories as one TallyCategory object mirrored to the
 * "tally_category" JSON preference. Each kind has a shown list and a deleted list. Delete and add
 * move a category whose type is "0" between the two lists; other categories are only dropped or
 * appended. Every mutator writes the whole object back through synchronize and then posts a
 * BooleanHolder on the default EventBus. getCurrentTallyCategory clears stored data when the
 * current account has no token, and asks for a fetch when any list is null. A separate preference
 * holds the spare icon list.
 */
package com.gardevex.whalecost.managers.tally;

import com.google.gson.Gson;
import app.idea.holder.BooleanHolder;
import app.core.AppRuntime;
import app.callback.AppUtils;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.managers.account.AccountManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TallyCategoryManager {

    /**
     * volatile so the double-checked lazy creation in sharedManager publishes a fully built
     * instance.
     */
    private static volatile TallyCategoryManager tallyCategoryManager;

    private TallyCategory currentTallyCategory;


    private TallyCategoryManager() {
        init();
    }

    private void init() {
        String json = (String) AppRuntime.getPreference("tally_category", String.class);
        if (json != null) {
            currentTallyCategory = new Gson().fromJson(json, TallyCategory.class);
        }
        // Covers both a missing preference and JSON that parses to null; the result is four empty
        // lists.
        if (currentTallyCategory == null) {
            currentTallyCategory = new TallyCategory();
        }
    }

    private void reloadAll() {
        // Called only after synchronize has saved the new state, so subscribers that reload see
        // it.
        EventBus.getDefault().post(new BooleanHolder());
    }

    public static TallyCategoryManager sharedManager() {
        if (tallyCategoryManager == null) {
            synchronized (TallyManager.class) {
                if (tallyCategoryManager == null) {
                    tallyCategoryManager = new TallyCategoryManager();
                }
            }
        }

        return tallyCategoryManager;
    }


    /**
     * Example: adding a type "0" income category removes an equal entry from incomeDeletedList and
     * appends it to incomeShowList. No duplicate check is made, so adding a category already shown
     * lists it twice.
     */
    public void addTallyCategory(TallyCategoryModel tallyCategory, boolean isIncome) {
        if (isIncome) {
            // Only type "0" categories are ever put in a deleted list, so only they need taking
            // out of it.
            if ("0".equals(tallyCategory.getType())) {
                currentTallyCategory.getIncomeDeletedList().remove(tallyCategory);
            }
            currentTallyCategory.getIncomeShowList().add(tallyCategory);
        } else {
            if ("0".equals(tallyCategory.getType())) {
                currentTallyCategory.getExpenditureDeletedList().remove(tallyCategory);
            }
            currentTallyCategory.getExpenditureShowList().add(tallyCategory);
        }

        synchronize();
        reloadAll();
    }

    public void deleteTallyCategory(TallyCategoryModel tallyCategory, boolean isIncome) {
        // A null category is ignored: nothing is saved and no event is posted.
        if (tallyCategory == null) {
            return;
        }

        if (isIncome) {
            currentTallyCategory.getIncomeShowList().remove(tallyCategory);
            // Recorded as deleted only for type "0", so addTallyCategory can restore it later;
            // other types are simply removed.
            if ("0".equals(tallyCategory.getType())) {
                currentTallyCategory.getIncomeDeletedList().add(tallyCategory);
            }
        } else {
            currentTallyCategory.getExpenditureShowList().remove(tallyCategory);
            if ("0".equals(tallyCategory.getType())) {
                currentTallyCategory.getExpenditureDeletedList().add(tallyCategory);
            }
        }

        synchronize();
        reloadAll();
    }


    public TallyCategory getCurrentTallyCategory() {
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        // An account that exists but has a null token clears the stored categories and triggers
        // AppUtils.requireLogin. The in-memory object is still returned below.
        if (account != null && account.getToken() == null) {
            removeCurrentTallyCategory();
            AppUtils.requireLogin();
        }

        // Any null list, for instance from stored JSON that held null, triggers
        // AppUtils.fetchTallyCategories. The current object is returned in either case.
        if (currentTallyCategory.getExpenditureShowList() == null
                || currentTallyCategory.getExpenditureDeletedList() == null
                || currentTallyCategory.getIncomeShowList() == null
                || currentTallyCategory.getIncomeDeletedList() == null) {

            AppUtils.fetchTallyCategories();
        }

        return currentTallyCategory;
    }

    public List<String> getExtraIcons() {
        String json = (String) AppRuntime.getPreference("tally_category_extra", String.class);
        // Before setExtraIcons has stored a value under "tally_category_extra", an empty list is returned.
        CategoryExtraModel extraModel = new Gson().fromJson(json, CategoryExtraModel.class);
        if (extraModel == null) {
            return new ArrayList<>();
        }
        return extraModel.getIcons();
    }

    /**
     * Overwrites the preference with four empty lists; currentTallyCategory in memory is not
     * changed, and no event is posted.
     */
    public void removeCurrentTallyCategory() {
        Gson jsonBuilder = new Gson();
        AppRuntime.putPreference("tally_category", jsonBuilder.toJson(new TallyCategory()));
    }


    public void setCurrentTallyCategory(TallyCategory tallyCategory) {
        // The given object's lists are used directly, then saved and announced.
        currentTallyCategory = tallyCategory;

        synchronize();
        reloadAll();
    }

    /**
     * 設定擴充的分類圖示
     * @param icons 可利用的空閒圖示
     */
    public void setExtraIcons(List<String> icons) {
        // Wrapping the list stores a JSON object with an icons field, which getExtraIcons parses
        // back into CategoryExtraModel.
        CategoryExtraModel extraModel = new CategoryExtraModel();
        extraModel.setIcons(icons);
        AppRuntime.putPreference("tally_category_extra", new Gson().toJson(extraModel));
    }


    /**
     * Public so a caller that edited lists obtained from the getters can save them. It posts no
     * event, unlike the mutators.
     */
    public void synchronize() {
        Gson jsonBuilder = new Gson();
        AppRuntime.putPreference("tally_category", jsonBuilder.toJson(currentTallyCategory));
    }


    /**
     * 分類擴充表
     */
    public static class CategoryExtraModel {

        /**
         * 所有的空閒圖示
         */
        private List<String> icons;


        public List<String> getIcons() {
            return icons;
        }

        public void setIcons(List<String> icons) {
            this.icons = icons;
        }

    }


    /**
     * 本機分類表
     */
    public static class TallyCategory {

        /**
         * 即時存在之收入分類清單
         */
        private List<TallyCategoryModel> incomeShowList;

        /**
         * 使用者曾刪除之收入分類清單，可復原
         */
        private List<TallyCategoryModel> incomeDeletedList;

        /**
         * 即時存在之支出分類清單
         */
        private List<TallyCategoryModel> expenditureShowList;

        /**
         * 使用者曾刪除之支出分類清單，可復原
         */
        private List<TallyCategoryModel> expenditureDeletedList;


        /**
         * All four lists start empty; Gson builds through this no-argument constructor, so lists
         * absent from stored JSON stay empty.
         */
        public TallyCategory() {
            incomeShowList = new ArrayList<>();
            incomeDeletedList = new ArrayList<>();
            expenditureShowList = new ArrayList<>();
            expenditureDeletedList = new ArrayList<>();
        }


        public List<TallyCategoryModel> getExpenditureDeletedList() {
            return expenditureDeletedList;
        }

        public List<TallyCategoryModel> getExpenditureShowList() {
            return expenditureShowList;
        }

        public List<TallyCategoryModel> getIncomeDeletedList() {
            return incomeDeletedList;
        }

        public List<TallyCategoryModel> getIncomeShowList() {
            return incomeShowList;
        }


        public void setExpenditureDeletedList(List<TallyCategoryModel> expenditureDeletedList) {
            // Each setter turns null into a new empty list, so lists set through them are never
            // null.
            this.expenditureDeletedList = expenditureDeletedList == null ? new ArrayList<TallyCategoryModel>() : expenditureDeletedList;
        }

        public void setExpenditureShowList(List<TallyCategoryModel> expenditureShowList) {
            this.expenditureShowList = expenditureShowList == null ? new ArrayList<TallyCategoryModel>() : expenditureShowList;
        }

        public void setIncomeDeletedList(List<TallyCategoryModel> incomeDeletedList) {
            this.incomeDeletedList = incomeDeletedList == null ? new ArrayList<TallyCategoryModel>() : incomeDeletedList;
        }

        public void setIncomeShowList(List<TallyCategoryModel> incomeShowList) {
            this.incomeShowList = incomeShowList == null ? new ArrayList<TallyCategoryModel>() : incomeShowList;
        }

    }

}
