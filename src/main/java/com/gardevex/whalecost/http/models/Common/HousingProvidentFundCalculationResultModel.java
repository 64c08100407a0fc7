/*
 * Holds the output of a housing loan calculation as two alternative repayment schedules, each with
 * a summary and a per-period list. Both schedules may be set at once, and either may be null. The
 * four helper types are non-static inner classes, so code that builds one needs an enclosing
 * result instance. Every amount is text, passed through unparsed.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

public class HousingProvidentFundCalculationResultModel extends BaseCalculationResultModel {
    /**
     * The two schedules are independent fields; setting one leaves the other untouched, so a
     * result can carry both.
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
     * As a non-static inner class, an instance is made from an existing result, for example
     * result.new EqualLoan(), and keeps a hidden reference to that result.
     */
    public class EqualLoan implements Serializable {
        /**
         * Pinned to 1L, so Java serialization matches streams by this number rather than a hash of
         * the fields; the number must change for a field change to be treated as incompatible.
         */
        private static final long serialVersionUID = 1L;
        /**
         * One entry per period in list order. The list is stored by reference, so later changes to
         * the caller's list show here.
         */
        private List<EqualLoanListItem> list;
        /**
         * A single repayment value for the whole schedule, in contrast to EqualPrincipal, which
         * keeps a first value plus a decrement.
         */
        private String repayment;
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
     * One period of the EqualLoan schedule. It has the same four fields as EqualPrincipalListItem,
     * but the two are separate types and not interchangeable in the lists.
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
     * Summary and rows for the second schedule. It is also an inner class, so it needs an
     * enclosing result to be created.
     */
    public class EqualPrincipal implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Kept as text next to firstRepayment; any arithmetic between them is done by whoever
         * reads this model.
         */
        private String decrement;
        private String firstRepayment;
        private List<EqualPrincipalListItem> list;
        private String totalInterest;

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
     * One period of the EqualPrincipal schedule, with the same text fields as EqualLoanListItem.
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
