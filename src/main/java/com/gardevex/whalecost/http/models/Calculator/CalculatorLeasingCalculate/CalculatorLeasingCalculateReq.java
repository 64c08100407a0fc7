/*
 * Request body for a leasing calculation, adding ten fields to TKReq. Amounts, rates and the year
 * count arrive as strings and are not parsed or range-checked here. With Gson, leaseCycle and
 * repaymentMethod are enums handled by EnumTypeAdapter, and repaymentFlows is a list of strings
 * kept by reference.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorLeasingCalculate;

import app.common.LeaseCycle;
import app.common.RepaymentMethod;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class CalculatorLeasingCalculateReq extends TKReq {
    /**
     * Every String field here stays null when the JSON leaves it out, so code that reads them has
     * to handle null before parsing.
     */
    private String apr;
    private String brokerageFeeRate;
    private String capital;
    private String depositRate;
    /**
     * Gson uses EnumTypeAdapter for this field instead of its default enum handling; the same
     * holds for repaymentMethod.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private LeaseCycle leaseCycle;
    /**
     * The getter returns this same list and the setter stores the caller's list without copying,
     * so both sides share later changes. Null until set.
     */
    private List<String> repaymentFlows;
    @JsonAdapter(EnumTypeAdapter.class)
    private RepaymentMethod repaymentMethod;
    private String salvageValue;
    private String serviceFeeRate;
    /**
     * Held as text like the other numeric values, so a count such as "5" needs converting by
     * whatever reads it.
     */
    private String yearsNumber;

    public String getApr() {
        return this.apr;
    }

    public String getBrokerageFeeRate() {
        return this.brokerageFeeRate;
    }

    public String getCapital() {
        return this.capital;
    }

    public String getDepositRate() {
        return this.depositRate;
    }

    public LeaseCycle getLeaseCycle() {
        return this.leaseCycle;
    }

    public List<String> getRepaymentFlows() {
        return this.repaymentFlows;
    }

    public RepaymentMethod getRepaymentMethod() {
        return this.repaymentMethod;
    }

    public String getSalvageValue() {
        return this.salvageValue;
    }

    public String getServiceFeeRate() {
        return this.serviceFeeRate;
    }

    public String getYearsNumber() {
        return this.yearsNumber;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setBrokerageFeeRate(String brokerageFeeRate) {
        this.brokerageFeeRate = brokerageFeeRate;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setDepositRate(String depositRate) {
        this.depositRate = depositRate;
    }

    public void setLeaseCycle(LeaseCycle leaseCycle) {
        this.leaseCycle = leaseCycle;
    }

    public void setRepaymentFlows(List<String> repaymentFlows) {
        this.repaymentFlows = repaymentFlows;
    }

    public void setRepaymentMethod(RepaymentMethod repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public void setSalvageValue(String salvageValue) {
        this.salvageValue = salvageValue;
    }

    public void setServiceFeeRate(String serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }

    public void setYearsNumber(String yearsNumber) {
        this.yearsNumber = yearsNumber;
    }
}
