/*
 * Response for the bill list, holding TallyModel entries inside a nested data object next to
 * TKRes's shared result fields.
 */
package com.gardevex.whalecost.http.models.Tally.TallyList;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 账单列表
 **/
public class TallyListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TallyModel> list;

        public List<TallyModel> getList() {
            return list;
        }
    }
}
