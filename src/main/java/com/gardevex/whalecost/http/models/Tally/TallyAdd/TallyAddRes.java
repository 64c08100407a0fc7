/*
 * Response extending TKRes whose data field holds one TallyModel, stored and returned by reference
 * with no copy.
 */
package com.gardevex.whalecost.http.models.Tally.TallyAdd;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.TKRes;

public class TallyAddRes extends TKRes {

    private TallyModel data;

    public TallyModel getData() {
        return this.data;
    }

    public void setData(TallyModel data) {
        this.data = data;
    }
}
