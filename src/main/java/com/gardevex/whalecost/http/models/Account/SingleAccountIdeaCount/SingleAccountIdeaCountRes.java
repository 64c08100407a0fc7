/*
 * Wraps a single long count for one account in a nested Data object. The count has no setter and
 * defaults to 0.
 */
package com.gardevex.whalecost.http.models.Account.SingleAccountIdeaCount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 单个账号的鲸愿数
 **/
public class SingleAccountIdeaCountRes extends TKRes {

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
