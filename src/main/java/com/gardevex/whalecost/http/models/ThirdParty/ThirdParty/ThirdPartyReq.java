/*
 * Request model that adds no fields of its own to TKReq.
 */
package com.gardevex.whalecost.http.models.ThirdParty.ThirdParty;

import com.gardevex.whalecost.http.models.TKReq;

public class ThirdPartyReq extends TKReq {
}
