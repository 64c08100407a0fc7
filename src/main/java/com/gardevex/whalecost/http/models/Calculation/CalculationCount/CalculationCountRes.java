/*
 * Wraps one long count in a nested Data object. With no setter the value is read-only, and it
 * defaults to 0.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationCount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算数
 **/
public class CalculationCountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long calculationNumber;

        public long getCalculationNumber() {
            return calculationNumber;
        }
    }
}
