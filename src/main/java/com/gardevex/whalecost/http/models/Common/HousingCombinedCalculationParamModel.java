/*
 * Inputs for the combined housing calculation. At the top level are a house price, principal,
 * principal ratio and principal method; beneath them sit a Business part and a ProvidentFund part,
 * each with its own principal, rate and years. Business also carries bp, lpr and an interest
 * method. Both parts are non-static inner classes, created through an instance of this class.
 * Nothing here checks that the two parts' principals add up to the top-level principal.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.InterestCalculationMethod;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

import java.io.Serializable;

public class HousingCombinedCalculationParamModel extends BaseCalculationParamModel {
    /**
     * Null until setBusiness is called; the getter returns the stored part itself, so edits made
     * through it show up here.
     */
    private Business                        business;
    private String                          housePrice;
    private String                          principal;
    /**
     * Only the principal method sits at this level; the interest method lives inside Business, and
     * ProvidentFund has none.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private PrincipalCalculationMethod principalCalculationMethod;
    private String                          principalRatio;
    /**
     * Same rules as business: null until set and returned by reference.
     */
    private ProvidentFund                   providentFund;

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
     * Business portion of the loan. As an inner class it needs an outer instance, for example
     * params.new Business(). Serializing it also writes the enclosing params object through the
     * hidden outer reference.
     */
    public class Business implements Serializable {
        private static final long serialVersionUID = 1L;
        private String bp;
        /**
         * Per-field EnumTypeAdapter, as on the top-level principal method.
         */
        @JsonAdapter(EnumTypeAdapter.class)
        private InterestCalculationMethod interestCalculationMethod;
        private String interestRate;
        private String lpr;
        /**
         * This part's own principal, stored apart from the enclosing class's principal.
         */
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

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setYearsNumber(String yearsNumber) {
            this.yearsNumber = yearsNumber;
        }
    }

    /**
     * Provident fund portion, with only rate, principal and years: no enum fields and no bp or
     * lpr. It is built and serialized the same way as Business.
     */
    public class ProvidentFund implements Serializable {
        private static final long serialVersionUID = 1L;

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
