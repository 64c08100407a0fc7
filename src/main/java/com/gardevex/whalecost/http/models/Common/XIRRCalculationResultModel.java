/*
 * Carries the XIRR result as a string, stored and returned exactly as set.
 */
package com.gardevex.whalecost.http.models.Common;

public class XIRRCalculationResultModel extends BaseCalculationResultModel {
    private String xirr; // 计算出的XIRR结果

    public String getXirr() {
        return xirr;
    }

    public void setXirr(String xirr) {
        this.xirr = xirr;
    }
}
