/*
 * Holds three rate figures as plain strings, each null until set, with no conversion or
 * cross-checking.
 */
package com.gardevex.whalecost.http.models.Common;

public class IRRSimpleCalculationResultModel extends BaseCalculationResultModel {
    private String apr;
    private String ear;
    private String irr;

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
