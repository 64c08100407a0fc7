/*
 * Holds the rates produced by a leasing calculation as strings, next to whatever
 * BaseCalculationResultModel adds. Each is set and read back unchanged, and nothing links apr, ear
 * and irr to one another.
 */
package com.gardevex.whalecost.http.models.Common;

public class LeasingCalculationResultModel extends BaseCalculationResultModel {
    private String apr; // 年化收益率
    private String ear; // 实际年化收益率
    private String irr; // 内部收益率

    public String getApr() {
        return apr;
    }

    public String getEar() {
        return ear;
    }

    public String getIrr() {
        return irr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setEar(String ear) {
        this.ear = ear;
    }

    public void setIrr(String irr) {
        this.irr = irr;
    }
}
