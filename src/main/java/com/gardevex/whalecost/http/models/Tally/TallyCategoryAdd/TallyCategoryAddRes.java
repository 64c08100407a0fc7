package com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 添加类别。data is the new category id as text.
 **/
public class TallyCategoryAddRes extends TKRes {

    private String data;

    public String getData() {
        return data;
    }
}
