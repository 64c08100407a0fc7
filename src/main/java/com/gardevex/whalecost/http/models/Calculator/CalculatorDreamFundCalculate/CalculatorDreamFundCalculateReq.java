/*
 * Holds the three inputs of a dream-fund request, apr, futureAmount and yearsNumber, all as
 * strings left unparsed.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorDreamFundCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorDreamFundCalculateReq extends TKReq {

    private String apr;
    private String futureAmount;
    /**
     * yearsNumber is text too, so a value such as "10" or a malformed one is only checked by the
     * code that parses it.
     */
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
