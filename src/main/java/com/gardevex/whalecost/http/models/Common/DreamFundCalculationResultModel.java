/*
 * Dream fund output: one annual amount, held as text and never computed or validated here.
 */
package com.gardevex.whalecost.http.models.Common;

/**
 * @desc   : 寻梦基金计算
 */
public class DreamFundCalculationResultModel extends BaseCalculationResultModel {
    private String annualAmount;

    public String getAnnualAmount() {
        return annualAmount;
    }

    public void setAnnualAmount(String annualAmount) {
        this.annualAmount = annualAmount;
    }
}
