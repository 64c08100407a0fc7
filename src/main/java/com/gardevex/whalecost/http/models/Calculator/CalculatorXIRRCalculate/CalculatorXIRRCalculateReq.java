/*
 * Request body that carries a list of cash flows, each holding an amount as a String and a long
 * timestamp.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorXIRRCalculate;

import com.gardevex.whalecost.http.models.TKReq;
import java.util.List;

/**
 * 描述: XIRR计算。Each cash flow is dated by epoch milliseconds.
 **/
public class CalculatorXIRRCalculateReq extends TKReq {

    private List<CashFlow> cashFlows;

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setCashFlows(List<CashFlow> cashFlows) {
        this.cashFlows = cashFlows;
    }

    public static class CashFlow {
        /**
         * The amount is held as text, so its number format is whatever the caller puts in.
         */
        private String cashFlow;
        /**
         * Two cash flows one day apart differ by 86,400,000 here.
         */
        private long timestamp;

        public void setCashFlow(String cashFlow) {
            this.cashFlow = cashFlow;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
