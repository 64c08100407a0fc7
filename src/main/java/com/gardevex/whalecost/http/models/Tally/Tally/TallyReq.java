/*
 * Request body extending TKReq with a single tallyId held as a primitive long, so an unset id
 * reads as 0 rather than null.
 */
package com.gardevex.whalecost.http.models.Tally.Tally;

import com.gardevex.whalecost.http.models.TKReq;

public class TallyReq extends TKReq {

    private long tallyId;

    public long getTallyId() {
        return this.tallyId;
    }

    public void setTallyId(long tallyId) {
        this.tallyId = tallyId;
    }
}
