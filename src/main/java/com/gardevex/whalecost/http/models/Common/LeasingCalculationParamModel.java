/*
 * Carries the inputs of a leasing calculation as a plain mutable bean, alongside whatever
 * BaseCalculationParamModel adds. Amounts and rates are held as strings, the lease cycle and
 * repayment method as enums, and the rental payments as a list of strings. Every getter returns
 * its field unchanged and every setter overwrites it without validation, so whatever the caller or
 * the JSON reader supplies is passed on exactly as given.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.LeaseCycle;
import app.common.RepaymentMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

import java.util.List;

public class LeasingCalculationParamModel extends BaseCalculationParamModel {
    private String apr; // 年化收益率
    private String brokerageFeeRate; // 居间服务费率
    private String capital;
    private String depositRate; // 保证金费率
    /**
     * Gson reads and writes this enum through EnumTypeAdapter rather than its default enum
     * handling. Removing the annotation would hand the field back to the default handling, which
     * may change its JSON form.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private LeaseCycle leaseCycle; // 租赁周期
    private List<String> repaymentFlows; // 租金支付流
    /**
     * Uses the same adapter rule as leaseCycle, so both enums in this model are read and written
     * the same way.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private RepaymentMethod repaymentMethod; // 还款计算方法
    private String salvageValue; // 残值
    private String serviceFeeRate; // 服务费率
    private String yearsNumber; // 租赁期限(年)

    public String getApr() {
        return apr;
    }

    public String getBrokerageFeeRate() {
        return brokerageFeeRate;
    }

    public String getCapital() {
        return capital;
    }

    public String getDepositRate() {
        return depositRate;
    }

    public LeaseCycle getLeaseCycle() {
        return leaseCycle;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes through it show up in
     * this model.
     */
    public List<String> getRepaymentFlows() {
        return repaymentFlows;
    }

    public RepaymentMethod getRepaymentMethod() {
        return repaymentMethod;
    }

    public String getSalvageValue() {
        return salvageValue;
    }

    public String getServiceFeeRate() {
        return serviceFeeRate;
    }

    public String getYearsNumber() {
        return yearsNumber;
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

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible here.
     */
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
