/*
 * Request body that lists, by String id, the calculations to delete.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationBatchDelete;

import com.gardevex.whalecost.http.models.TKReq;
import java.util.List;

/**
 * 描述: 批量删除计算
 **/
public class CalculationBatchDeleteReq extends TKReq {

    private List<String> calculationIds;

    public List<String> getCalculationIds() {
        return calculationIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * request.
     */
    public void setCalculationIds(List<String> calculationIds) {
        this.calculationIds = calculationIds;
    }
}
