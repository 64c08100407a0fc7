/*
 * Output of the combined housing calculation in the same shape as the housing business result:
 * equalLoan and equalPrincipal schedules, each with summary strings and a list of rows. The rows
 * here add businessRepayment and providentFundRepayment beside the overall repayment. All nested
 * types are non-static inner classes tied to an instance of this class, and every value is a
 * string stored as given.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

public class HousingCombinedCalculationResultModel extends BaseCalculationResultModel {
    /**
     * Both schedules are null until set; they can exist at the same time and are independent of
     * each other.
     */
    private EqualLoan equalLoan;
    private EqualPrincipal equalPrincipal;

    public EqualLoan getEqualLoan() {
        return equalLoan;
    }

    public EqualPrincipal getEqualPrincipal() {
        return equalPrincipal;
    }

    public void setEqualLoan(EqualLoan equalLoan) {
        this.equalLoan = equalLoan;
    }

    public void setEqualPrincipal(EqualPrincipal equalPrincipal) {
        this.equalPrincipal = equalPrincipal;
    }

    /**
     * Same shape as the business result's EqualLoan but a distinct type, so an object from one
     * result class cannot be assigned into the other.
     */
    public class EqualLoan implements Serializable {
        /**
         * Serializing an instance also writes the enclosing result through the hidden outer
         * reference, because the outer class is Serializable.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Stored and returned by reference, never copied; null until setList is called.
         */
        private List<EqualLoanListItem> list;
        private String                  repayment;

        private String totalInterest;

        public List<EqualLoanListItem> getList() {
            return list;
        }

        public String getRepayment() {
            return repayment;
        }

        public String getTotalInterest() {
            return totalInterest;
        }

        public void setList(List<EqualLoanListItem> list) {
            this.list = list;
        }

        public void setRepayment(String repayment) {
            this.repayment = repayment;
        }

        public void setTotalInterest(String totalInterest) {
            this.totalInterest = totalInterest;
        }
    }

    /**
     * One row of the combined EqualLoan schedule. No code here derives repayment from
     * businessRepayment and providentFundRepayment; each is stored exactly as set.
     */
    public class EqualLoanListItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String businessRepayment;
        private String interest;
        private String principal;
        private String providentFundRepayment;
        private String remnant;
        private String repayment;

        public String getBusinessRepayment() {
            return businessRepayment;
        }

        public String getInterest() {
            return interest;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getProvidentFundRepayment() {
            return providentFundRepayment;
        }

        public String getRemnant() {
            return remnant;
        }

        public String getRepayment() {
            return repayment;
        }

        public void setBusinessRepayment(String businessRepayment) {
            this.businessRepayment = businessRepayment;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setProvidentFundRepayment(String providentFundRepayment) {
            this.providentFundRepayment = providentFundRepayment;
        }

        public void setRemnant(String remnant) {
            this.remnant = remnant;
        }

        public void setRepayment(String repayment) {
            this.repayment = repayment;
        }
    }

    /**
     * Schedule summarised by decrement, firstRepayment and totalInterest, with its rows in list;
     * it is built through an outer instance, like EqualLoan.
     */
    public class EqualPrincipal implements Serializable {
        private static final long serialVersionUID = 1L;

        private String                    decrement;
        private String                    firstRepayment;
        /**
         * Holds only EqualPrincipalListItem rows; the list is shared with callers, not copied.
         */
        private List<EqualPrincipalListItem> list;
        private String                    totalInterest;

        public String getDecrement() {
            return decrement;
        }

        public String getFirstRepayment() {
            return firstRepayment;
        }

        public List<EqualPrincipalListItem> getList() {
            return list;
        }

        public String getTotalInterest() {
            return totalInterest;
        }

        public void setDecrement(String decrement) {
            this.decrement = decrement;
        }

        public void setFirstRepayment(String firstRepayment) {
            this.firstRepayment = firstRepayment;
        }

        public void setList(List<EqualPrincipalListItem> list) {
            this.list = list;
        }

        public void setTotalInterest(String totalInterest) {
            this.totalInterest = totalInterest;
        }
    }

    /**
     * Row type for EqualPrincipal with the same six string fields as EqualLoanListItem. It is kept
     * as a separate class so the two lists stay typed apart.
     */
    public class EqualPrincipalListItem implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The per-part repayments sit beside the overall repayment, and none of them is computed
         * from the others here.
         */
        private String businessRepayment;
        private String interest;
        private String principal;
        private String providentFundRepayment;
        private String remnant;
        private String repayment;

        public String getBusinessRepayment() {
            return businessRepayment;
        }

        public String getInterest() {
            return interest;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getProvidentFundRepayment() {
            return providentFundRepayment;
        }

        public String getRemnant() {
            return remnant;
        }

        public String getRepayment() {
            return repayment;
        }

        public void setBusinessRepayment(String businessRepayment) {
            this.businessRepayment = businessRepayment;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setProvidentFundRepayment(String providentFundRepayment) {
            this.providentFundRepayment = providentFundRepayment;
        }

        public void setRemnant(String remnant) {
            this.remnant = remnant;
        }

        public void setRepayment(String repayment) {
            this.repayment = repayment;
        }
    }
}
