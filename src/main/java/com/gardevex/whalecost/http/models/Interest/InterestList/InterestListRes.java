/*
 * Response body for the interest list: TKRes supplies the shared result fields, and a nested data
 * object holds the list of InterestModel entries.
 */
package com.gardevex.whalecost.http.models.Interest.InterestList;

import com.gardevex.whalecost.http.models.Common.InterestModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 兴趣列表
 **/
public class InterestListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<InterestModel> list;

        public List<InterestModel> getList() {
            return list;
        }
    }
}
