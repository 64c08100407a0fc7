/*
 * Output of the housing business calculation as two schedules, equalLoan and equalPrincipal, each
 * holding summary strings and a list of rows. The schedule and row types are non-static inner
 * classes, so every instance is bound to an enclosing result object and must be created from one.
 * Nothing here sums the rows or checks the totals against them.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

public class HousingBusinessCalculationResultModel extends BaseCalculationResultModel {
    /**
     * Either schedule is null until it is set. The getters return the stored object itself, so
     * changes made through it change this result.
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
     * Schedule summarised by one repayment string and totalInterest, with its rows in list. As an
     * inner class it needs an outer instance, for example result.new EqualLoan().
     */
    public class EqualLoan implements Serializable {
        /**
         * Serializing an instance also writes its enclosing result through the hidden outer
         * reference, because that class is Serializable.
         */
        private static final long serialVersionUID = 1L;

        /**
         * getList returns this same list rather than a copy, so callers share it and can mutate
         * it. It is null until setList is called.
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
     * One row of the EqualLoan schedule: interest, principal, remnant and repayment strings, with
     * nothing here relating the four values to each other.
     */
    public class EqualLoanListItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String interest;
        private String principal;
        private String remnant;
        private String repayment;

        public String getInterest() {
            return interest;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getRemnant() {
            return remnant;
        }

        public String getRepayment() {
            return repayment;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setRemnant(String remnant) {
            this.remnant = remnant;
        }

        public void setRepayment(String repayment) {
            this.repayment = repayment;
        }
    }

    /**
     * Schedule described by decrement, firstRepayment and totalInterest, with its rows in list;
     * like EqualLoan, it is tied to an outer result.
     */
    public class EqualPrincipal implements Serializable {
        private static final long serialVersionUID = 1L;

        private String                    decrement;
        private String                    firstRepayment;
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
     * Row type for EqualPrincipal. It has the same fields as EqualLoanListItem but is a separate
     * class, so a row of one kind cannot go into the other schedule's list.
     */
    public class EqualPrincipalListItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String interest;
        private String principal;
        private String remnant;
        private String repayment;

        public String getInterest() {
            return interest;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getRemnant() {
            return remnant;
        }

        public String getRepayment() {
            return repayment;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setRemnant(String remnant) {
            this.remnant = remnant;
        }

        public void setRepayment(String repayment) {
            this.repayment = repayment;
        }
    }
}
