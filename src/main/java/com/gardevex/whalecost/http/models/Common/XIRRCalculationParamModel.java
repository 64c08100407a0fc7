/*
 * A read-only parameter model that extends BaseCalculationParamModel. Its CashFlow has the same
 * two fields as the XIRR request's CashFlow, but with getters instead of setters.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

/**
 * XIRR input: dated cash flows, each dated by epoch milliseconds.
 **/
public class XIRRCalculationParamModel extends BaseCalculationParamModel {

    private List<CashFlow> cashFlows;

    public List<CashFlow> getCashFlows() {
        return cashFlows;
    }

    /**
     * CashFlow is Serializable so that Java serialization of an object graph holding this list can
     * write its elements.
     */
    public static class CashFlow implements Serializable {
        private String cashFlow;
        private long timestamp;

        public String getCashFlow() {
            return cashFlow;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
