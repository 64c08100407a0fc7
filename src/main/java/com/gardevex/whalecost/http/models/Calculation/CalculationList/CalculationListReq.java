/*
 * Requests one page of calculations, optionally filtered by CalcCategory, with paging given by
 * limit and page on top of TKReq.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationList;

import com.google.gson.annotations.JsonAdapter;
import app.common.CalcCategory;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 计算列表
 **/


public class CalculationListReq extends TKReq {

    /**
     * calculator (optional): 用途 ,
     * limit (integer, optional): 每页数量 ,
     * page (integer, optional): 页数
     */


    @JsonAdapter(EnumTypeAdapter.class)
    private CalcCategory calculator;

    /**
     * limit and page are primitive ints, so they default to 0 and are always written; a request
     * built without calling the setters sends limit 0 and page 0.
     */
    private int limit;

    private int page;

    public CalcCategory getCalculator() {
        return calculator;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public void setCalculator(CalcCategory calculator) {
        this.calculator = calculator;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
