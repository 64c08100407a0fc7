/*
 * Holds an insurance calculation's output as an ordered list of rows, each with four text figures.
 * The row type is a non-static inner class, so building a row needs an enclosing result.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

public class InsuranceCalculationResultModel extends BaseCalculationResultModel {
    /**
     * Held by reference and may be null. Row order is the order the producer set.
     */
    private List<ListItemModel> list;

    public List<ListItemModel> getList() {
        return list;
    }

    public void setList(List<ListItemModel> list) {
        this.list = list;
    }

    /**
     * As an inner class, a row is created from an existing result, for example result.new
     * ListItemModel(), and keeps a hidden reference to it.
     */
    public class ListItemModel implements Serializable {
        private String apr;
        private String interestIncome;
        private String irr;
        private String policyBalance;

        public String getApr() {
            return apr;
        }

        public String getInterestIncome() {
            return interestIncome;
        }

        public String getIrr() {
            return irr;
        }

        public String getPolicyBalance() {
            return policyBalance;
        }

        public void setApr(String apr) {
            this.apr = apr;
        }

        public void setInterestIncome(String interestIncome) {
            this.interestIncome = interestIncome;
        }

        public void setIrr(String irr) {
            this.irr = irr;
        }

        public void setPolicyBalance(String policyBalance) {
            this.policyBalance = policyBalance;
        }
    }
}
