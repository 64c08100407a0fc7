/*
 * Describes a combined housing-loan request that splits the borrowing into two nested parts, a
 * Business block and a ProvidentFund block, next to shared top-level house price, principal,
 * principal ratio and principal method. Each nested block carries its own principal, rate and term
 * strings, so the two parts can differ in amount and length. The enum fields go through
 * EnumTypeAdapter via Gson's field-level JsonAdapter annotation. Nothing here relates the
 * top-level principal to the two nested principals; any such check belongs to the reader of the
 * request.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorHousingCombinedCalculate;

import com.google.gson.annotations.JsonAdapter;

import app.common.PrincipalCalculationMethod;
import app.common.InterestCalculationMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorHousingCombinedCalculateReq extends TKReq {

    /**
     * Null when the request has no business block, since nothing creates a default instance;
     * callers must check before calling its getters.
     */
    private Business business;
    private String housePrice;
    private String principal;
    @JsonAdapter(EnumTypeAdapter.class)
    private PrincipalCalculationMethod principalCalculationMethod;
    private String principalRatio;
    /**
     * Same as business: left null unless the JSON supplies it or setProvidentFund is called.
     */
    private ProvidentFund providentFund;

    public Business getBusiness() {
        return business;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public String getPrincipal() {
        return principal;
    }

    public PrincipalCalculationMethod getPrincipalCalculationMethod() {
        return principalCalculationMethod;
    }

    public String getPrincipalRatio() {
        return principalRatio;
    }

    public ProvidentFund getProvidentFund() {
        return providentFund;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalCalculationMethod(PrincipalCalculationMethod principalCalculationMethod) {
        this.principalCalculationMethod = principalCalculationMethod;
    }

    public void setPrincipalRatio(String principalRatio) {
        this.principalRatio = principalRatio;
    }

    public void setProvidentFund(ProvidentFund providentFund) {
        this.providentFund = providentFund;
    }

    /**
     * Business-loan part of the combination, holding the rate inputs bp, lpr, Multiple and
     * interestRate alongside its own principal and term.
     */
    public static class Business {

        private String bp;
        @JsonAdapter(EnumTypeAdapter.class)
        private InterestCalculationMethod interestCalculationMethod;
        private String interestRate;
        private String lpr;
        /**
         * Declared with a capital M while its accessors are getMultiple and setMultiple; under
         * Gson's default field naming the JSON key is therefore "Multiple", unlike the lowercase
         * multiple in the standalone business request.
         */
        private String Multiple;
        private String principal;
        private String yearsNumber;

        public String getBp() {
            return bp;
        }

        public InterestCalculationMethod getInterestCalculationMethod() {
            return interestCalculationMethod;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public String getLpr() {
            return lpr;
        }

        public String getMultiple() {
            return Multiple;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getYearsNumber() {
            return yearsNumber;
        }

        public void setBp(String bp) {
            this.bp = bp;
        }

        public void setInterestCalculationMethod(InterestCalculationMethod interestCalculationMethod) {
            this.interestCalculationMethod = interestCalculationMethod;
        }

        public void setInterestRate(String interestRate) {
            this.interestRate = interestRate;
        }

        public void setLpr(String lpr) {
            this.lpr = lpr;
        }

        public void setMultiple(String Multiple) {
            this.Multiple = Multiple;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setYearsNumber(String yearsNumber) {
            this.yearsNumber = yearsNumber;
        }
    }

    /**
     * Provident-fund part, which has no interest-method enum and no bp, lpr or multiple inputs,
     * only a rate, a principal and a term.
     */
    public static class ProvidentFund {

        private String interestRate;
        private String principal;
        private String yearsNumber;

        public String getInterestRate() {
            return interestRate;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getYearsNumber() {
            return yearsNumber;
        }

        public void setInterestRate(String interestRate) {
            this.interestRate = interestRate;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setYearsNumber(String yearsNumber) {
            this.yearsNumber = yearsNumber;
        }
    }
}
