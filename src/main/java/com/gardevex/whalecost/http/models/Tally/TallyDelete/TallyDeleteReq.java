/*
 * Request body extending TKReq with one tallyId held as a String, unlike the long id in TallyReq.
 */
package com.gardevex.whalecost.http.models.Tally.TallyDelete;

import com.gardevex.whalecost.http.models.TKReq;

public class TallyDeleteReq extends TKReq {

    private String tallyId;

    public String getTallyId() {
        return this.tallyId;
    }

    public void setTallyId(String tallyId) {
        this.tallyId = tallyId;
    }
}
