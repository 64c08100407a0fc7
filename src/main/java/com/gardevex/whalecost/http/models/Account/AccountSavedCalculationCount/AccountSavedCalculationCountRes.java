/*
 * Wraps one count in a nested Data object. savedCalculationNumber is a long with no setter, so it
 * can only be read and defaults to 0.
 */
package com.gardevex.whalecost.http.models.Account.AccountSavedCalculationCount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 我保存的计算数
 **/
public class AccountSavedCalculationCountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long savedCalculationNumber;

        public long getSavedCalculationNumber() {
            return savedCalculationNumber;
        }
    }
}
