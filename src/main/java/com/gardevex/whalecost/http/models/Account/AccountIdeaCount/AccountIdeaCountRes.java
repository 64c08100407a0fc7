/*
 * Carries one count in a nested Data object. The count is a long with no setter, so it is
 * read-only and reads 0 if never filled.
 */
package com.gardevex.whalecost.http.models.Account.AccountIdeaCount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 我的鲸愿数
 **/
public class AccountIdeaCountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long ideaNumber;

        public long getIdeaNumber() {
            return ideaNumber;
        }
    }
}
