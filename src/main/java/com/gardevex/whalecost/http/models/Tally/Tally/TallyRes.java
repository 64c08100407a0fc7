/*
 * Response extending TKRes that wraps one TallyModel in data, which is null until setData is
 * called and is returned as the same object.
 */
package com.gardevex.whalecost.http.models.Tally.Tally;

import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.TKRes;

public class TallyRes extends TKRes {

    private TallyModel data;

    public TallyModel getData() {
        return this.data;
    }

    public void setData(TallyModel data) {
        this.data = data;
    }
}
