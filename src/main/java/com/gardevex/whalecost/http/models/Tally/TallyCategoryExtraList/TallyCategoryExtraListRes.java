/*
 * Response listing the icons a category can use, as strings inside a nested data object next to
 * TKRes's shared result fields.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryExtraList;

import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 可选类别图标
 **/
public class TallyCategoryExtraListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> icons;

        public List<String> getIcons() {
            return icons;
        }
    }
}
