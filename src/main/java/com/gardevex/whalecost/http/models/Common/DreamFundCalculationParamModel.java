/*
 * Dream fund inputs: an apr, a future amount and a number of years, each a string kept verbatim.
 * The three fields are independent, and this class does no validation or unit conversion.
 */
package com.gardevex.whalecost.http.models.Common;

public class DreamFundCalculationParamModel extends BaseCalculationParamModel {
    private String apr;
    private String futureAmount;
    private String yearsNumber;

    public String getApr() {
        return apr;
    }

    public String getFutureAmount() {
        return futureAmount;
    }

    public String getYearsNumber() {
        return yearsNumber;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setFutureAmount(String futureAmount) {
        this.futureAmount = futureAmount;
    }

    public void setYearsNumber(String yearsNumber) {
        this.yearsNumber = yearsNumber;
    }
}
