/*
 * Carries the id of a calculation to add, together with a free-text remark, extending TKReq with
 * two string fields.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationAdd;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 添加计算
 **/
public class CalculationAddReq extends TKReq {

    /**
     * calculationId (string, optional): 计算ID
     * remark (string, optional): 备注
     */

    private String calculationId;
    /**
     * The remark is stored as given; null and empty strings both pass through unchanged.
     */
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
