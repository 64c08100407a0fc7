/*
 * Names the calculation to delete by its string id, the only field added to TKReq; the id stays
 * null until set and is not checked here.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationDelete;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 删除计算
 **/
public class CalculationDeleteReq extends TKReq {

    /**
     * calculationId (string, optional): 计算ID
     */

    private String calculationId;

    public String getCalculationId() {
        return calculationId;
    }

    public void setCalculationId(String calculationId) {
        this.calculationId = calculationId;
    }
}
