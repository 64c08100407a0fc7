/*
 * Response extending TKRes that nests category lists two levels deep: data holds an Expenditure
 * and an Income, and each of those holds a showList and a deletedList of TallyCategoryModel. A
 * reader walks getData, then getExpenditure or getIncome, then one of the two lists. Any step can
 * return null if the matching setter was never called, so each level needs a null check. Lists are
 * stored and returned as the same references, with no copying.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryList;

import com.gardevex.whalecost.http.models.Common.TallyCategoryModel;
import com.gardevex.whalecost.http.models.TKRes;

import java.util.List;

public class TallyCategoryListRes extends TKRes {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private Expenditure expenditure;

        private Income income;

        public Expenditure getExpenditure() {
            return this.expenditure;
        }

        public Income getIncome() {
            return this.income;
        }

        public void setExpenditure(Expenditure expenditure) {
            this.expenditure = expenditure;
        }

        public void setIncome(Income income) {
            this.income = income;
        }
    }

    /**
     * Has the same two list fields as Income but is a separate class, so an Expenditure object
     * cannot be stored in the income field.
     */
    public static class Expenditure {
        private List<TallyCategoryModel> deletedList;

        private List<TallyCategoryModel> showList;

        public List<TallyCategoryModel> getDeletedList() {
            return this.deletedList;
        }

        public List<TallyCategoryModel> getShowList() {
            return this.showList;
        }

        public void setDeletedList(List<TallyCategoryModel> deletedList) {
            this.deletedList = deletedList;
        }

        public void setShowList(List<TallyCategoryModel> showList) {
            this.showList = showList;
        }
    }

    public static class Income {
        private List<TallyCategoryModel> deletedList;

        private List<TallyCategoryModel> showList;

        public List<TallyCategoryModel> getDeletedList() {
            return this.deletedList;
        }

        public List<TallyCategoryModel> getShowList() {
            return this.showList;
        }

        public void setDeletedList(List<TallyCategoryModel> deletedList) {
            this.deletedList = deletedList;
        }

        public void setShowList(List<TallyCategoryModel> showList) {
            this.showList = showList;
        }
    }
}
