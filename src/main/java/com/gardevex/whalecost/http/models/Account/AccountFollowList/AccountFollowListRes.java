/*
 * Wraps a follow list in a nested Data object. getList returns the stored list itself, not a copy,
 * so a caller that changes it also changes this response.
 */
package com.gardevex.whalecost.http.models.Account.AccountFollowList;

import com.gardevex.whalecost.http.models.Common.FollowModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 关注列表
 **/
public class AccountFollowListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<FollowModel> list;

        public List<FollowModel> getList() {
            return list;
        }
    }
}
