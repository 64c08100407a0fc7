/*
 * Request model that adds no fields of its own to TKReq.
 */
package com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr;

import com.gardevex.whalecost.http.models.TKReq;

public class ThirdPartyLprReq extends TKReq {
}
