/*
 * Response carrying the LPR rate as an unparsed string inside a nested data object.
 */
package com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: LPR利率
 **/
public class ThirdPartyLprRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String lpr;

        public String getLpr() {
            return lpr;
        }
    }
}
