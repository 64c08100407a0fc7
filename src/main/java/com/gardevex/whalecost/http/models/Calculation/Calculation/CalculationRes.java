/*
 * Wraps a single BaseCalculationModel as the data payload of a TKRes for the calculation detail
 * call.
 */
package com.gardevex.whalecost.http.models.Calculation.Calculation;

import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算详情
 **/

public class CalculationRes extends TKRes {

    /**
     * data (BaseCalculationModel): 计算model
     */

    private BaseCalculationModel data;

    /**
     * Returns null when no data was set or received.
     */
    public BaseCalculationModel getData() {
        return data;
    }

    public void setData(BaseCalculationModel data) {
        this.data = data;
    }
}
