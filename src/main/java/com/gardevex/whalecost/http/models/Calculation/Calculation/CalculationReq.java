/*
 * Asks for one calculation's details by id; the id is the only field added to TKReq and stays null
 * until setCalculationId is called.
 */
package com.gardevex.whalecost.http.models.Calculation.Calculation;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 计算详情
 **/
public class CalculationReq extends TKReq {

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
