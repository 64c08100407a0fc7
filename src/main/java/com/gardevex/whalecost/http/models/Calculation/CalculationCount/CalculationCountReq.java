/*
 * Asks for the total number of calculations, optionally narrowed by a CalcCategory, on top of
 * TKReq; unlike the list request, the category has no custom Gson adapter.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationCount;

import app.common.CalcCategory;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 计算数量总计
 **/
public class CalculationCountReq extends TKReq {

    /**
     * calculator (optional): 用途 ,
     */

    private CalcCategory calculator;

    public CalcCategory getCalculator() {
        return calculator;
    }

    public void setCalculator(CalcCategory calculator) {
        this.calculator = calculator;
    }
}
