/*
 * Carries the two string values of a calculation-update request, the target calculationId and a
 * new remark, on top of whatever TKReq supplies; both stay null until set.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationUpdate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculationUpdateReq extends TKReq {

    private String calculationId;
    private String remark;

    public String getCalculationId() {
        return calculationId;
    }

    public String getRemark() {
        return remark;
    }

    public void setCalculationId(String calculationId) {
        this.calculationId = calculationId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
